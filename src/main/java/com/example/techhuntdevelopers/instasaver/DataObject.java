package com.example.techhuntdevelopers.instasaver;

/**
 * One row of the saver's lists: an account (url is null) or one of its story items.
 */
public class DataObject {
    public String id, username, fullName, picture, url;
    public boolean video;
}
