/*
 * Declares a DBFlow database through its annotation, giving it a name and schema version 2.
 */
package com.example.aanibrothers.imedia.StickersLib.data;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

  public static final String NAME = "AppDatabase";

  public static final int VERSION = 2;
}
