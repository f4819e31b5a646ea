package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Sends a downloaded video to another app with ACTION_SEND, through the app's FileProvider.
 */
public class ShareVideoUtils {

    public static void shareWhatsapp(Activity activity, File file) {
        share(activity, file, "com.whatsapp", "Whatsapp");
    }

    public static void shareFacebook(Activity activity, File file) {
        share(activity, file, "com.facebook.katana", "Facebook");
    }

    public static void shareInstagram(Activity activity, File file) {
        share(activity, file, "com.instagram.android", "Instagram");
    }

    public static void shareVideoViaChooser(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(videoIntent(activity, file), "Share via"));
    }

    private static Intent videoIntent(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void share(Activity activity, File file, String packageName, String appName) {
        Intent intent = videoIntent(activity, file);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Utils.MToast(activity, appName + " not installed");
        }
    }
}
