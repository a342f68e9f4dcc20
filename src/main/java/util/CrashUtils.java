/*
 * Crash-reporting entry point that checks both arguments for null and logs any exception thrown by
 * those checks before reporting false.
 */
package util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import j3.Keep;
import app.connection.Preconditions;

@Keep
public final class CrashUtils {
    public static final String[] IGNORED_PREFIXES = {"android.", "com.android.", "dalvik.", "java.", "javax."};

    @Keep
    public static boolean addToDropBox(@NonNull Context context, @NonNull Throwable throwable) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
        // False is returned on every path, whether or not the checks above threw.
        return false;
    }
}
