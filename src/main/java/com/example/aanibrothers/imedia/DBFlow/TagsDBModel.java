package com.example.aanibrothers.imedia.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the `tags` table, shaped like CaptionDBModel; status is its primary key.
 */
public class TagsDBModel extends BaseModel {

    public String cat = "";
    public String status = "";
    public String lang = "";

    public TagsDBModel() {
    }
}
