/*
 * Gives the running app's package name, read from the context it is given.
 */
package com.weltazo.tool;

import android.content.Context;

/**
 * App facts for the upload header.
 */
public class AppUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
