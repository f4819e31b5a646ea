/*
 * Small UI helpers: a short toast on any Context, and setting the fullscreen window flag so an
 * activity hides the status bar.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

public class Utils {

    public static void MToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideStatusBar(Activity activity) {
        // Using the flag as both value and mask changes only that bit and leaves the window's
        // other flags as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
