/*
 * Shares a name and link as plain text, pinned to one messaging app's package. When that app is
 * missing, a toast reports it instead of the activity failing.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Sends a video's name and link as text to WhatsApp.
 */
public class ShareUtils {

    public static void shareWhatsapp(Activity activity, String name, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        // The name and url go on separate lines of a single text message.
        intent.putExtra(Intent.EXTRA_TEXT, name + "\n" + url);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Utils.MToast(activity, "Whatsapp not installed");
        }
    }
}
