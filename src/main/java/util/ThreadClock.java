/*
 * Returns the calling thread's running time in milliseconds, read from SystemClock.
 */
package util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import j3.Keep;

public final class ThreadClock {

    @Keep
    public static long threadTimeMillis(@NonNull TimeSource timeSource) {
        return SystemClock.currentThreadTimeMillis();
    }
}
