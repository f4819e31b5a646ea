package com.example.aanibrothers.imedia.Pojo;

/**
 * A navigation drawer row: type 1 is a screen with a local icon resource, type 2 a promoted app
 * with its package name and icon URL.
 */
public class DataModel {
    int icon;
    String name;
    int type;
    String packageName;
    String urls;

    public DataModel(int icon, String name, int type, String packageName, String urls) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.packageName = packageName;
        this.urls = urls;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrls() {
        return urls;
    }
}
