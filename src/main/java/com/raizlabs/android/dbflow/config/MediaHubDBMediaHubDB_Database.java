/*
 * Describes the MediaHubDB database to DBFlow. The constructor registers every model table with
 * the holder, and the getters pass on the class, name and version that MediaHubDB declares, with
 * foreign keys, consistency checks and backup all turned off.
 */
package com.raizlabs.android.dbflow.config;

import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.MediaHubDB;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.TagsDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.TagsMainDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel_Table;

/**
 * This is a generated class and is not supposed to be edited. It registers the model adapter
 * of each table of the {@link MediaHubDB} database.
 */
public final class MediaHubDBMediaHubDB_Database extends DatabaseDefinition {

  /**
   * Each of the nine table adapters is built with this definition as its database and handed to
   * addModelAdapter together with holder.
   */
  public MediaHubDBMediaHubDB_Database(DatabaseHolder holder) {

    addModelAdapter(new CaptionDBModel_Table(this), holder);
    addModelAdapter(new FavoriteModel_Table(this), holder);
    addModelAdapter(new GifDBModel_Table(this), holder);
    addModelAdapter(new PhotosDBModel_Table(this), holder);
    addModelAdapter(new QuotesDBModel_Table(this), holder);
    addModelAdapter(new TagsDBModel_Table(this), holder);
    addModelAdapter(new TagsMainDBModel_Table(this), holder);
    addModelAdapter(new VideosDBModel_Table(this), holder);
    addModelAdapter(new WallpapersDBModel_Table(this), holder);

  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // DBFlow matches this definition to the MediaHubDB class through this value.
    return MediaHubDB.class;
  }

  @Override
  public final String getDatabaseName() {
    return MediaHubDB.NAME;
  }


  @Override
  public final int getDatabaseVersion() {
    // Read from MediaHubDB, so a schema version change is made there rather than here.
    return MediaHubDB.VERSION;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // With false, DBFlow does not enable SQLite foreign key enforcement for this database.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }
}
