// Stand-in for the small preferences library com.pritelor.preferencemanager (not served by any
// registry): ints and strings kept in the app's SharedPreferences.
package com.pritelor.preferencemanager;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
    private static PreferenceManager instance;
    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        prefs = context.getSharedPreferences("preferencemanager", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    /** 0 when the key was never put. */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** "" when the key was never put. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
