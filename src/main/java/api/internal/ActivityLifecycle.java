/*
 * Abstract public entry point for running code once when an activity stops. getInstance wraps the
 * activity's shared StopRunnableFragment in an ActivityLifecycleImpl.
 */
package api.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import j3.PublicApi;

@PublicApi
public abstract class ActivityLifecycle {
    @PublicApi
    @NonNull
    public static final ActivityLifecycle getInstance(@NonNull Activity activity) {
        return new ActivityLifecycleImpl(StopRunnableFragment.forActivity(activity));
    }

    @PublicApi
    @NonNull
    public abstract ActivityLifecycle onStopCallOnce(@NonNull Runnable runnable);
}
