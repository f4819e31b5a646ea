package com.example.aanibrothers.imedia.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the `gif_status` table; url is its primary key (see GifDBModel_Table).
 */
public class GifDBModel extends BaseModel {

    public String url = "";

    public GifDBModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
