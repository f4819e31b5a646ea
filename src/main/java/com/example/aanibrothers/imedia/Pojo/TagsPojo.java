package com.example.aanibrothers.imedia.Pojo;

/**
 * A row of the hashtag list: type 1 is a category header, type 2 a sub-category with its tags (status).
 */
public class TagsPojo {
    int type;
    String cat;
    String subCat;
    String status;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public String getCat() {
        return cat;
    }
    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSubCat() {
        return subCat;
    }
    public void setSubCat(String subCat) {
        this.subCat = subCat;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
