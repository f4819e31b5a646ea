/*
 * Holds a category's name and thumb strings plus an int typeView through plain getters and
 * setters; typeView is 0 and the strings are null until set.
 */
package com.example.aanibrothers.imedia.Pojo;

public class VideoCatPojo {
    String catName;
    String catThumb;
    int typeView;

    public int getTypeView() {
        return typeView;
    }
    public void setTypeView(int typeView) {
        this.typeView = typeView;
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
}
