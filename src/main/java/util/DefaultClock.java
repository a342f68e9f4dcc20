/*
 * Implements the Clock interface by forwarding each method to the matching System or SystemClock
 * call, handed out through one static instance.
 */
package util;

import android.os.SystemClock;

import com.google.android.gms.common.util.Clock;

import androidx.annotation.NonNull;

import j3.Keep;

@Keep
public class DefaultClock implements Clock {
    /**
     * Single instance returned by getInstance; the class keeps no fields of its own.
     */
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Keep
    @NonNull
    public static Clock getInstance() {
        return INSTANCE;
    }

    @Override
    public final long currentThreadTimeMillis() {
        return SystemClock.currentThreadTimeMillis();
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        // Counts since boot including deep sleep, so unlike currentTimeMillis it does not jump
        // when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
