package com.example.aanibrothers.imedia.Pojo;

/**
 * A row of a caption or status category list: type 1 is an ad row, type 2 a category.
 */
public class CaptionCatPojo {
    String catName;
    int type;

    public String getCatName() {
        return catName;
    }
    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
