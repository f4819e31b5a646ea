/*
 * Holds one video entry's seven string fields so it can be stored as a DBFlow model and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order, and CREATOR rebuilds instances through that constructor. Fields
 * start as empty strings, but a setter or a null read from a Parcel can make any of them null,
 * which the table adapter then stores as SQL NULL.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class VideosDBModel extends BaseModel implements Parcelable {

    /**
     * Fields are public and also have getters and setters; VideosDBModel_Table reads and writes
     * them only through the accessors.
     */
    public String catName = "";
    public String catThumb = "";
    public String vidName = "";
    public String vidUrl = "";
    public String vidThumb = "";
    public String vidLang = "";
    public String vidResolution = "";

    public VideosDBModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. All seven values are strings, so a swapped
     * line would not fail but would put values into the wrong fields.
     */
    protected VideosDBModel(Parcel in) {
        catName = in.readString();
        catThumb = in.readString();
        vidName = in.readString();
        vidUrl = in.readString();
        vidThumb = in.readString();
        vidLang = in.readString();
        vidResolution = in.readString();
    }


    /**
     * Android looks up this static field by the name CREATOR to unparcel objects; newArray
     * supplies typed arrays.
     */
    public static final Creator<VideosDBModel> CREATOR = new Creator<VideosDBModel>() {
        @Override
        public VideosDBModel createFromParcel(Parcel in) {
            return new VideosDBModel(in);
        }

        @Override
        public VideosDBModel[] newArray(int size) {
            return new VideosDBModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, catName first and vidResolution last.
        dest.writeString(catName);
        dest.writeString(catThumb);
        dest.writeString(vidName);
        dest.writeString(vidUrl);
        dest.writeString(vidThumb);
        dest.writeString(vidLang);
        dest.writeString(vidResolution);
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatThumb() {
        return catThumb;
    }

    public void setCatThumb(String catThumb) {
        this.catThumb = catThumb;
    }

    public String getVidName() {
        return vidName;
    }

    public void setVidName(String vidName) {
        this.vidName = vidName;
    }

    /**
     * vidUrl is the table's primary key, so changing it on a stored object makes later updates and
     * deletes target a different row.
     */
    public String getVidUrl() {
        return vidUrl;
    }

    public void setVidUrl(String vidUrl) {
        this.vidUrl = vidUrl;
    }

    public String getVidThumb() {
        return vidThumb;
    }

    public void setVidThumb(String vidThumb) {
        this.vidThumb = vidThumb;
    }

    public String getVidLang() {
        return vidLang;
    }

    public void setVidLang(String vidLang) {
        this.vidLang = vidLang;
    }

    public String getVidResolution() {
        return vidResolution;
    }

    public void setVidResolution(String vidResolution) {
        this.vidResolution = vidResolution;
    }

}
