package com.example.aanibrothers.imedia.Pojo;

/**
 * A row of a caption or status list: type 1 is an ad row, type 2 a caption with its category.
 */
public class CaptionPojo {
    String caption;
    String cat;
    int type;

    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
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
