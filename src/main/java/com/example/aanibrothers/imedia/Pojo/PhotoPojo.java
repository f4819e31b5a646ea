package com.example.aanibrothers.imedia.Pojo;

/**
 * An image known by its name.
 */
public class PhotoPojo {
    String name;

    public String getName() {
        return name;
    }
}
