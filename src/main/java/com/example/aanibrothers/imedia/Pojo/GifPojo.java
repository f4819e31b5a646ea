package com.example.aanibrothers.imedia.Pojo;

/**
 * A row of the GIF grid: type 1 is an ad row, type 2 a GIF with its url.
 */
public class GifPojo {
    String url;
    int type;

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
