/*
 * Thin wrappers around Android logging that write only while the shared isDebug flag is true; the
 * one-argument form logs under the tag "Gamer".
 */
package com.weltazo.tool;

import android.util.Log;

/**
 * Log helper of the game-data SDK; isDebug also turns on the periodic clean-up of sent events.
 */
public class Logd {
    /**
     * Public and mutable; nothing is logged until a caller sets it true.
     */
    public static boolean isDebug = false;

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e("Gamer", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }
}
