/*
 * Keeps a single eagerly created tracker and exposes wake lock logging methods that accept event
 * details but do nothing with them. Calls return at once with no side effects. Because no argument
 * is read, passing null does not fail here, even where a parameter is annotated NonNull.
 */
package stats;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * This class is no longer supported. These methods are no-ops.
 */
@Deprecated
@KeepForSdk
public class WakeLockTracker {
    /**
     * The instance is created at class load. The field is not final, so getInstance returns
     * whatever is stored in it at the time of the call.
     */
    public static WakeLockTracker instance = new WakeLockTracker();

    @NonNull
    @KeepForSdk
    public static WakeLockTracker getInstance() {
        return instance;
    }

    /**
     * Every argument is ignored; nothing is recorded, checked or forwarded.
     */
    @KeepForSdk
    public void logEvent(
            @NonNull Context context,
            @NonNull Intent intent,
            @NonNull String type,
            @NonNull String timeoutName,
            @NonNull String callingApp,
            int wakeLockUid,
            @NonNull String wakeLockName) {
        // Not supported
    }

    /**
     * Does nothing, so the timeout and the reset flag have no effect.
     */
    @KeepForSdk
    public void logEventWithTimeout(
            @NonNull Context context,
            @NonNull String type,
            @NonNull String timeoutName,
            @NonNull String callingApp,
            int wakeLockUid,
            @NonNull List<String> workSourceNames,
            boolean resetEvent,
            long timeout) {
        // Not supported
    }

    /**
     * Does nothing with the work source names or the wake lock type.
     */
    @KeepForSdk
    public void logEventWorkSource(
            @NonNull Context context,
            @NonNull String type,
            int wakeLockType,
            @NonNull String wakeLockName,
            @NonNull String timeoutName,
            @NonNull String callingApp,
            int wakeLockUid,
            @NonNull List<String> workSourceNames) {
        // Not supported
    }

    /**
     * Does nothing, whatever timeout or work source is passed.
     */
    @KeepForSdk
    public void logEventWorkSourceTimeout(
            @NonNull Context context,
            @NonNull String type,
            int wakeLockUid,
            @NonNull String wakeLockName,
            @NonNull String timeoutName,
            @NonNull String callingApp,
            int wakeLockType,
            @NonNull List<String> workSourceNames,
            long timeout) {
        // Not supported
    }

    /**
     * Does nothing with the context or the intent.
     */
    @KeepForSdk
    public void logEventIntent(@NonNull Context context, @NonNull Intent intent) {
        // Not supported
    }
}
