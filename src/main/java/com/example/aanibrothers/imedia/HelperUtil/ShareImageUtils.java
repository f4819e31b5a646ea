/*
 * Builds one ACTION_SEND intent that carries the file as a FileProvider content uri, then either
 * pins it to one app's package or wraps it in a chooser. The share and sendIntent helpers are
 * package-private so ShareVideoUtils can reuse them with a video MIME type.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Sends a downloaded image to another app with ACTION_SEND, through the app's FileProvider.
 * ShareVideoUtils sends videos the same way.
 */
public class ShareImageUtils {

    public static void shareWhatsapp(Activity activity, File file) {
        share(activity, file, "image/*", "com.whatsapp", "Whatsapp");
    }

    public static void shareFacebook(Activity activity, File file) {
        share(activity, file, "image/*", "com.facebook.katana", "Facebook");
    }

    public static void shareInstagram(Activity activity, File file) {
        share(activity, file, "image/*", "com.instagram.android", "Instagram");
    }

    public static void shareViaChooser(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(sendIntent(activity, file, "image/*"), "Share via"));
    }

    static Intent sendIntent(Activity activity, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. FileProvider throws IllegalArgumentException for a file outside
        // that provider's paths.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // The receiving app gets temporary read access to this one uri, without needing storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * setPackage sends the intent straight to that app. If it is not installed, startActivity
     * throws ActivityNotFoundException, which becomes the "<appName> not installed" toast.
     */
    static void share(Activity activity, File file, String type, String packageName, String appName) {
        Intent intent = sendIntent(activity, file, type);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Utils.MToast(activity, appName + " not installed");
        }
    }
}
