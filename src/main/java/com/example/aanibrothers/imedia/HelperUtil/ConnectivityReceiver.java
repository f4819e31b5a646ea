/*
 * Reports every connectivity broadcast to at most one listener, passing the current state from
 * isConnected. That state comes from the active network as seen through the application context,
 * so the check also works outside the receiver.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered in the manifest for connectivity changes; tells the one listener that AppUtils holds.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and single, so each assignment replaces the last listener; while it is null,
     * broadcasts are dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        // The application context from AppUtils stands in for a caller's Context, so this works
        // from any code.
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected; no active network gives
        // false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
