package com.example.aanibrothers.imedia.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A row of the `quotes` table, shaped like CaptionDBModel; status is its primary key. It is
 * Serializable so that a list of rows can travel in TextStatusFragment's arguments.
 */
public class QuotesDBModel extends BaseModel implements Serializable {

    public String cat = "";
    public String status = "";
    public String lang = "";

    public QuotesDBModel() {
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
