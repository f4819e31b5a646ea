/*
 * Holds one video's name, url, thumb, lang and resolution as plain strings, plus an int typeView,
 * with a getter and setter for each and no checks.
 */
package com.example.aanibrothers.imedia.Pojo;

public class SingleVideoPojo {
    String vidName;
    String vidUrl;
    String vidThumb;
    String vidLang;
    String vidResolution;
    /**
     * If never set, typeView is 0 and the strings are null; the fields are package-private, so
     * classes in the Pojo package can also read them without the accessors.
     */
    int typeView;

    public String getVidName() {
        return vidName;
    }
    public void setVidName(String vidName) {
        this.vidName = vidName;
    }

    public String getVidUrl() {
        return vidUrl;
    }
    public void setVidUrl(String vidUrl) {
        this.vidUrl = vidUrl;
    }

    public String getVidThumb() {
        return vidThumb;
    }
    public void setVidThumb(String vidThumb) {
        this.vidThumb = vidThumb;
    }

    public String getVidLang() {
        return vidLang;
    }
    public void setVidLang(String vidLang) {
        this.vidLang = vidLang;
    }

    public String getVidResolution() {
        return vidResolution;
    }
    public void setVidResolution(String vidResolution) {
        this.vidResolution = vidResolution;
    }

    public int getTypeView() {
        return typeView;
    }
    public void setTypeView(int typeView) {
        this.typeView = typeView;
    }
}
