// Stand-in for the ad library sollebex.nikunj.nikads: the DBFlow database `nikads` that holds its
// promoted-apps table.
package com.raizlabs.android.dbflow.config;

import sollebex.nikunj.nikads.view.model.AdsResponce_Table;

public final class NikadsDatabase extends DatabaseDefinition {
  public NikadsDatabase(DatabaseHolder holder) {
    addModelAdapter(new AdsResponce_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return NikadsDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "nikads";
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
