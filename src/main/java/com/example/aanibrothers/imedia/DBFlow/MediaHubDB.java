/*
 * Holds a database name and version number as shared constants.
 */
package com.example.aanibrothers.imedia.DBFlow;

public class MediaHubDB {

    public static final String NAME = "MediaHubDB";

    public static final int VERSION = 1;

}
