// Stand-in for the ad library sollebex.nikunj.nikads: its DBFlow holder, registering the promoted-apps
// table AdsResponce.
package com.raizlabs.android.dbflow.config;

public final class nikadsGeneratedDatabaseHolder extends DatabaseHolder {
  public nikadsGeneratedDatabaseHolder() {
    new NikadsDatabase(this);
  }
}
