/*
 * Answers one question, whether the active network is connected, through a single static check;
 * the three other methods only forward to it, so all four always agree.
 */
package com.rennotix.autochesstools.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection, as the web pages, the splash and the version poll
 * ask before they load.
 */
public class NetCheckUtils {

    /** True when the active network is connected; false with none or without a context. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // Taken from the application context, so any context, even an activity's, yields the same
        // manager; a missing service counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that is still
        // connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }
}
