/*
 * Carries a wallpaper's thumb, name and url strings with accessors and packs them into an Android
 * Parcel, so an instance can travel in an Intent or Bundle. The three writes in writeToParcel and
 * the three reads in the Parcel constructor pair up by position, so reordering either side swaps
 * field values.
 */
package com.example.aanibrothers.imedia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperItem implements Parcelable {

	private String thumb;
	private String name;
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
			"WallpaperItem{" + 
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
        parcel.writeString(thumb);
        parcel.writeString(name);
        parcel.writeString(url);
    }

    protected WallpaperItem(Parcel in) {
        thumb = in.readString();
        name = in.readString();
        url = in.readString();
    }

    /**
     * Parcelable requires this field; the system calls createFromParcel to rebuild each instance.
     */
    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };
}
