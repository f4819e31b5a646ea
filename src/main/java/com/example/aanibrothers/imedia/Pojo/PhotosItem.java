/*
 * Carries a photo's thumb, name and url strings, which Gson maps from JSON keys of the same names,
 * and lets Android pass an instance between components as a Parcel. The write order in
 * writeToParcel and the read order in the Parcel constructor must match, because a Parcel returns
 * values by position, not by key.
 */
package com.example.aanibrothers.imedia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotosItem implements Parcelable {

	@SerializedName("thumb")
	private String thumb;

	@SerializedName("name")
	private String name;

	@SerializedName("url")
	private String url;


	public void setThumb(String thumb){
		this.thumb = thumb;
	}

	public String getThumb(){
		return thumb;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	@Override
 	public String toString(){
		return 
			"PhotosItem{" + 
			"thumb = '" + thumb + '\'' + 
			",name = '" + name + '\'' + 
			",url = '" + url + '\'' + 
			"}";
		}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor.
        parcel.writeString(thumb);
        parcel.writeString(name);
        parcel.writeString(url);
    }

    protected PhotosItem(Parcel in) {
        thumb = in.readString();
        name = in.readString();
        url = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<PhotosItem> CREATOR = new Creator<PhotosItem>() {
        @Override
        public PhotosItem createFromParcel(Parcel in) {
            return new PhotosItem(in);
        }

        @Override
        public PhotosItem[] newArray(int size) {
            return new PhotosItem[size];
        }
    };
}
