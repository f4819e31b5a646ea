package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Sends a downloaded video to another app with ACTION_SEND, as ShareImageUtils does for images.
 */
public class ShareVideoUtils {

    public static void shareWhatsapp(Activity activity, File file) {
        // Only the MIME type differs from the image version, so receiving apps treat the file as a
        // video.
        ShareImageUtils.share(activity, file, "video/*", "com.whatsapp", "Whatsapp");
    }

    public static void shareFacebook(Activity activity, File file) {
        ShareImageUtils.share(activity, file, "video/*", "com.facebook.katana", "Facebook");
    }

    public static void shareInstagram(Activity activity, File file) {
        ShareImageUtils.share(activity, file, "video/*", "com.instagram.android", "Instagram");
    }

    public static void shareVideoViaChooser(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(ShareImageUtils.sendIntent(activity, file, "video/*"), "Share via"));
    }
}
