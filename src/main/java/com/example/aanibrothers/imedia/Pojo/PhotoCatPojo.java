package com.example.aanibrothers.imedia.Pojo;

/**
 * A row of a photo or wallpaper category list: type 1 is an ad row, type 2 a category with its thumb.
 */
public class PhotoCatPojo {
    String name;
    String thumb;
    int type;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
