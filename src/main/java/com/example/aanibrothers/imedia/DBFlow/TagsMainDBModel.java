/*
 * Holds a category, subcategory and tag string as a DBFlow model that can also travel between
 * Android components inside a Parcel. TagsMainDBModel_Table reads and writes the public fields
 * directly, while the Parcel path uses writeToParcel and the Parcel constructor.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TagsMainDBModel extends BaseModel implements Parcelable {


    public TagsMainDBModel() {
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other would
     * shift values into the wrong fields.
     */
    protected TagsMainDBModel(Parcel in) {
        cat = in.readString();
        subcat = in.readString();
        tags = in.readString();
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSubcat() {
        return subcat;
    }

    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Public so the table adapter can set them without the setters; they start as empty strings,
     * not null.
     */
    public String cat = "";
    public String subcat = "";
    public String tags = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat);
        dest.writeString(subcat);
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Needed by Parcelable to rebuild instances; createFromParcel hands off to the Parcel
     * constructor.
     */
    public static final Creator<TagsMainDBModel> CREATOR = new Creator<TagsMainDBModel>() {
        @Override
        public TagsMainDBModel createFromParcel(Parcel in) {
            return new TagsMainDBModel(in);
        }

        @Override
        public TagsMainDBModel[] newArray(int size) {
            return new TagsMainDBModel[size];
        }
    };
}
