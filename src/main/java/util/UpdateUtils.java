/*
 * Opens a URL through an ACTION_VIEW intent, so the system picks the app that handles it.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Sends the user to where the new version is downloaded (the store page or the apk address the
 * version check gives).
 */
public class UpdateUtils {

    /** Opens url in the app that handles it; an empty url or no such app does nothing. */
    public static void openDownload(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Uri.parse does not check the URL, and only a missing handler is caught, so any other
            // start failure still propagates.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
