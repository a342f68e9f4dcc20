package api.internal;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-activity lifecycle callback, registered under "LifecycleObserverOnStop", that runs each
 * queued runnable once in onStop.
 */
@VisibleForTesting(otherwise = 2)
public final class StopRunnableFragment extends LifecycleCallback {
    public List<Runnable> pendingRunnables;

    public StopRunnableFragment(LifecycleFragment fragment) {
        super(fragment);
        this.pendingRunnables = new ArrayList<>();
        // Registering in the constructor is what lets forActivity find this instance on later
        // calls.
        mLifecycleFragment.addCallback("LifecycleObserverOnStop", this);
    }

    public static StopRunnableFragment forActivity(Activity activity) {
        // Locking on the activity keeps two callers from each creating and registering an instance
        // for the same activity.
        synchronized (activity) {
            LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
            StopRunnableFragment lifecycleOnStop = fragment.getCallbackOrNull("LifecycleObserverOnStop", StopRunnableFragment.class);
            if (lifecycleOnStop == null) {
                return new StopRunnableFragment(fragment);
            }
            return lifecycleOnStop;
        }
    }

    // Takes the queued runnables under the lock and runs them outside it.
    @Override
    @MainThread
    public final void onStop() {
        List<Runnable> oldList;
        synchronized (this) {
            oldList = pendingRunnables;
            // Swapping in a fresh list means each runnable runs once. Runnables added while the
            // loop runs wait for the next onStop.
            pendingRunnables = new ArrayList<>();
        }
        for (Runnable runnable : oldList) {
            runnable.run();
        }
    }

    public static void queueRunnable(StopRunnableFragment fragment, Runnable runnable) {
        fragment.addRunnable(runnable);
    }

    /**
     * Synchronized to match the list swap in onStop.
     */
    public final synchronized void addRunnable(Runnable runnable) {
        pendingRunnables.add(runnable);
    }
}
