package com.example.aanibrothers.imedia.StickersLib.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One stored file of a sticker pack (table Category of AppDatabase): filename is the file's name,
 * name its absolute path; type 0 = downloaded, 1 = unzipped sticker, 2 = tray icon, 3 = thumb.
 */
public class Category extends BaseModel {

    int id;
    String identifier;
    String filename;
    String name;
    int type;

    public Category() {
    }

    public Category(String identifier, String filename, String name, int type) {
        this.identifier = identifier;
        this.filename = filename;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
