package com.example.aanibrothers.imedia.Pojo;

/**
 * A cell of a photo or wallpaper grid: type 1 is an ad cell, type 2 an image with its thumb, original and category.
 */
public class PhotosPojo {
    String name;
    String thumb;
    String original;
    String cat;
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

    public String getOriginal() {
        return original;
    }
    public void setOriginal(String original) {
        this.original = original;
    }

    public String getCat() {
        return cat;
    }
    public void setCat(String cat) {
        this.cat = cat;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
