package com.example.aanibrothers.imedia.HelperUtil;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's host part: it picks "Test" + the manifest's application class by itself. Under
 * Robolectric nativeLibraryDir is null, so Fresco's SoLoader.init fails unless in test mode.
 */
public class TestAppUtils extends AppUtils {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
