/*
 * Carries one favorite that DBFlow saves, queries and deletes, holding its title, thumbnail, uri,
 * resolution, language, category and type. The string fields start as "" so a column that is never
 * set is stored empty rather than null.
 */
package com.example.aanibrothers.imedia.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the `favorites` table. id is 0 until the first save, which writes back the id the
 * database assigned; type is "video", "photo", "wallpaper" or "gif".
 */
public class FavoriteModel extends BaseModel {

    /**
     * Read and written directly by DBFlow; there are no accessors for it here.
     */
    public int id;
    public String title = "";
    public String thumb = "";
    public String uri = "";
    public String resolution = "";
    public String language = "";
    public String category = "";
    public String type = "";

    public FavoriteModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Queries such as ViewGifsFragment's filter on this value, so it must be one of the fixed type
     * strings.
     */
    public void setType(String type) {
        this.type = type;
    }
}
