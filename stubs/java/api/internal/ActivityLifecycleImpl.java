// Stand-in for play-services-base's activity lifecycle implementation (the library's own is
// obfuscated), as the tree's api.internal.ActivityLifecycle names it: hands each runnable to the
// activity's StopRunnableFragment, which runs it once at the next onStop.
package api.internal;

import androidx.annotation.NonNull;

final class ActivityLifecycleImpl extends ActivityLifecycle {
    private final StopRunnableFragment fragment;

    ActivityLifecycleImpl(StopRunnableFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ActivityLifecycle onStopCallOnce(@NonNull Runnable runnable) {
        StopRunnableFragment.queueRunnable(fragment, runnable);
        return this;
    }
}
