package com.raizlabs.android.dbflow.config;

import com.example.aanibrothers.imedia.StickersLib.data.AppDatabase;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;

/**
 * Written by hand as DBFlow would generate it. It registers the model adapter of each table of
 * the {@link AppDatabase} database (the stickers' Category).
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {

  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new Category_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return AppDatabase.VERSION;
  }
}
