package com.raizlabs.android.dbflow.config;

/**
 * This is a generated class and is not supposed to be edited. FlowManager.init loads it by name
 * and registers each database it creates.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    new MediaHubDBMediaHubDB_Database(this);
    new AppDatabaseAppDatabase_Database(this);
  }
}
