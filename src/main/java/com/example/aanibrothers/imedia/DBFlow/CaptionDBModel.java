/*
 * Carries a caption record of three strings (cat, status and lang) and lets it pass between
 * Android components as a Parcel. The Parcel constructor reads the fields back in the same order
 * that writeToParcel writes them.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CaptionDBModel extends BaseModel implements Parcelable {

    /**
     * Fields start as empty strings, so a new instance holds no nulls until a setter or a parcel
     * read supplies one.
     */
    public String cat = "";
    public String status = "";
    public String lang = "";

    public CaptionDBModel() {
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay cat, status, lang to match the reads in the Parcel constructor, or
        // values land in the wrong fields.
        dest.writeString(this.cat);
        dest.writeString(this.status);
        dest.writeString(this.lang);
    }

    protected CaptionDBModel(Parcel in) {
        this.cat = in.readString();
        this.status = in.readString();
        this.lang = in.readString();
    }

    public static final Parcelable.Creator<CaptionDBModel> CREATOR = new Parcelable.Creator<CaptionDBModel>() {
        @Override
        public CaptionDBModel createFromParcel(Parcel source) {
            return new CaptionDBModel(source);
        }

        @Override
        public CaptionDBModel[] newArray(int size) {
            return new CaptionDBModel[size];
        }
    };
}
