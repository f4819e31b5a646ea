/*
 * Holds one wallpaper entry's five string fields so it can be stored as a DBFlow model and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order. Fields start empty, but setters or a null read from a Parcel can leave any
 * of them null.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class WallpapersDBModel extends BaseModel implements Parcelable {

    public String catName = "";
    public String catThumb = "";
    public String wallpaperName = "";
    public String wallpaperThumb = "";
    public String wallpaperOriginal = "";

    public WallpapersDBModel() {
    }

    /**
     * Reads in writeToParcel's order: catName, catThumb, wallpaperName, wallpaperThumb,
     * wallpaperOriginal. Since every value is a string, a mismatch would not fail and would
     * instead mix up the fields.
     */
    protected WallpapersDBModel(Parcel in) {
        catName = in.readString();
        catThumb = in.readString();
        wallpaperName = in.readString();
        wallpaperThumb = in.readString();
        wallpaperOriginal = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeString(catThumb);
        dest.writeString(wallpaperName);
        dest.writeString(wallpaperThumb);
        dest.writeString(wallpaperOriginal);
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding objects from a Parcel.
     */
    public static final Creator<WallpapersDBModel> CREATOR = new Creator<WallpapersDBModel>() {
        @Override
        public WallpapersDBModel createFromParcel(Parcel in) {
            return new WallpapersDBModel(in);
        }

        @Override
        public WallpapersDBModel[] newArray(int size) {
            return new WallpapersDBModel[size];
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

    public String getWallpaperName() {
        return wallpaperName;
    }

    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public String getWallpaperThumb() {
        return wallpaperThumb;
    }

    public void setWallpaperThumb(String wallpaperThumb) {this.wallpaperThumb = wallpaperThumb;}

    /**
     * wallpaperOriginal is the primary key in WallpapersDBModel_Table, so changing it on a stored
     * object redirects later updates and deletes to another row.
     */
    public String getWallpaperOriginal() {
        return wallpaperOriginal;
    }

    public void setWallpaperOriginal(String wallpaperOriginal) {
        this.wallpaperOriginal = wallpaperOriginal;
    }
}
