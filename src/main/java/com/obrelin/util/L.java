/*
 * Every method checks the mutable static flag log first, and String.valueOf turns a null msg into
 * the text null before it reaches Log.
 */
package com.obrelin.util;

import android.util.Log;

/**
 * Log helper of the IM client.
 */
public class L {
    public static boolean log = true;

    public static void e(String tag, String msg) {
        if (log) Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (log) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (log) Log.i(tag, String.valueOf(msg));
    }
}
