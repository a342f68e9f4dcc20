/*
 * Checks whether the caller runs on the main thread by comparing loopers; a thread with no looper
 * gets false.
 */
package util;

import android.os.Looper;

public final class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
