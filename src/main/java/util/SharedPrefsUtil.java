/*
 * Provides one entry point for world-readable preference writes. It always throws
 * IllegalStateException and never reads its context, editor or key, so nothing is written.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

@Keep
public class SharedPrefsUtil {

    @Deprecated
    @Keep
    public static void editWorldReadable(
            @NonNull Context context, @NonNull SharedPreferences.Editor editor, @NonNull String key) {
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
