/*
 * Holds five string fields and moves them between Android components as a Parcel. The Parcel
 * constructor reads them in the same order that writeToParcel writes them, catName through
 * picOriginal.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PhotosDBModel extends BaseModel implements Parcelable {

    /**
     * Each field starts as an empty string, so a fresh instance holds no nulls until a setter or a
     * parcel read changes it.
     */
    public String catName = "";

    public String catThumb = "";

    public String picName = "";

    public String picThumb = "";

    public String picOriginal = "";

    public PhotosDBModel() {
    }

    protected PhotosDBModel(Parcel in) {
        this.catName = in.readString();
        this.catThumb = in.readString();
        this.picName = in.readString();
        this.picThumb = in.readString();
        this.picOriginal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the reads in the Parcel constructor; swapping two
        // lines would put values into the wrong fields.
        dest.writeString(this.catName);
        dest.writeString(this.catThumb);
        dest.writeString(this.picName);
        dest.writeString(this.picThumb);
        dest.writeString(this.picOriginal);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PhotosDBModel> CREATOR = new Creator<PhotosDBModel>() {
        @Override
        public PhotosDBModel createFromParcel(Parcel in) {
            return new PhotosDBModel(in);
        }

        @Override
        public PhotosDBModel[] newArray(int size) {
            return new PhotosDBModel[size];
        }
    };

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

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicThumb() {
        return picThumb;
    }

    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }

    public String getPicOriginal() {
        return picOriginal;
    }

    public void setPicOriginal(String picOriginal) {
        this.picOriginal = picOriginal;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }
}
