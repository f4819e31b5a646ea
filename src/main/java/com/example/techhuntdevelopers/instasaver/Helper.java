package com.example.techhuntdevelopers.instasaver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * String preferences, toasts and the network check of the story saver.
 */
public class Helper {

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("instasaver", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads "".
     */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Note the order: the value comes before the key.
     */
    public static void setStringPreference(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static boolean isNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
