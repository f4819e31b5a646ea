/*
 * Stores eight boolean flags under the keys below in the private preferences file
 * "androidexamples-welcome". Each getter returns true until its key has been written. Each setter
 * commits at once through one editor shared by all writes of this instance.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * These key strings are what is stored on disk; renaming one makes existing installs read its
     * default true again.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_Photo = "IsFirstTimePhoto";
    private static final String IS_FIRST_TIME_Video = "IsFirstTimeVideo";
    private static final String IS_FIRST_TIME_Wallpapers = "IsFirstTimeWallpapers";
    private static final String IS_FIRST_TIME_Quotes = "IsFirstTimeQuotes";
    private static final String IS_FIRST_TIME_Tags = "IsFirstTimeTags";
    private static final String IS_FIRST_TIME_Gifs = "IsFirstTimeGifs";
    private static final String IS_FIRST_TIME_Privacy = "IsFirstTimePrivacy";
    // Shared preferences file name
    private static final String PREF_NAME = "androidexamples-welcome";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public PrefManager(Context context) {
        this._context = context;
        // Instances built with any context of the same app share this file, so a flag written
        // through one instance is visible through the others.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single editor is created here and reused; each commit writes whatever was put since
        // the previous commit.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously on the calling thread; its boolean result is not read.
        editor.commit();
    }

    public void setFirstTimeVideo(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Video, isFirstTime);
        editor.commit();
    }

    public void setFirstTimePhoto(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Photo, isFirstTime);
        editor.commit();
    }

    public void setFirstTimeWallpapers(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Wallpapers, isFirstTime);
        editor.commit();
    }

    public void setFirstTimeQuotes(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Quotes, isFirstTime);
        editor.commit();
    }

    public void setFirstTimeTags(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Tags, isFirstTime);
        editor.commit();
    }

    public void setFirstTimeGifs(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Gifs, isFirstTime);
        editor.commit();
    }

    public void setFirstTimePrivacy(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Privacy, isFirstTime);
        editor.commit();
    }

    /**
     * Default true: on a fresh install or after app data is cleared, this returns true until
     * setFirstTimeLaunch(false) is called.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Writes the same key as setFirstTimeVideo, so either method can change the flag read by
     * isFirstTimeVideo().
     */
    public void isFirstTimeVideo(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Video, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeVideo() {
        return pref.getBoolean(IS_FIRST_TIME_Video, true);
    }

    /**
     * Writes the same key as setFirstTimePhoto; the two methods are interchangeable.
     */
    public void isFirstTimePhoto(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_Photo, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimePhoto() {
        return pref.getBoolean(IS_FIRST_TIME_Photo, true);
    }

    public boolean isFirstTimeWallpapers() {
        return pref.getBoolean(IS_FIRST_TIME_Wallpapers, true);
    }

    public boolean isFirstTimeQuotes() {
        return pref.getBoolean(IS_FIRST_TIME_Quotes, true);
    }

    public boolean isFirstTimeTags() {
        return pref.getBoolean(IS_FIRST_TIME_Tags, true);
    }

    public boolean isFirstTimeGifs() {
        return pref.getBoolean(IS_FIRST_TIME_Gifs, true);
    }

    public boolean isFirstTimePrivacy() {
        return pref.getBoolean(IS_FIRST_TIME_Privacy, true);
    }
}
