/*
 * Tracks outstanding BasePendingResults and TaskCompletionSources, each with a cancelFailures
 * flag, so they can all be failed in one sweep. Each add method stores the entry and attaches a
 * callback that removes the entry when it completes. onConnectionLost builds a message and fails
 * every entry with status code 20. failAll works on copies of both maps.
 */
package api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.GoogleApiManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultTracker {
    /**
     * Keys are held weakly, so a result that nothing else references can drop out without ever
     * completing. The synchronized wrapper guards single calls, while failAll locks each map
     * itself to copy it.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults;
    public final Map<TaskCompletionSource<?>, Boolean> pendingApiResults;

    public PendingResultTracker() {
        this.pendingResults = Collections.synchronizedMap(new WeakHashMap<>());
        this.pendingApiResults = Collections.synchronizedMap(new WeakHashMap<>());
    }

    public final void addPendingResult(BasePendingResult<? extends Result> result, boolean cancelFailures) {
        this.pendingResults.put(result, Boolean.valueOf(cancelFailures));
        result.addStatusListener(new PendingResultCallback(this, result));
    }

    public final <TResult> void addPendingApiResult(TaskCompletionSource<TResult> result, boolean cancelFailures) {
        this.pendingApiResults.put(result, Boolean.valueOf(cancelFailures));
        result.getTask().addOnCompleteListener(new PendingApiResultCallback(this, result));
    }

    /**
     * Example: reason 1 with message "m" gives "The connection to Google Play services was lost
     * due to service disconnection. Last reason for disconnect: m". Any reason other than 1 or 3
     * adds no cause clause.
     */
    public final void onConnectionLost(int reason, @Nullable String errorMessage) {
        StringBuilder errorScribbler = new StringBuilder("The connection to Google Play services was lost");
        if (reason == 1) {
            errorScribbler.append(" due to service disconnection.");
        } else if (reason == 3) {
            errorScribbler.append(" due to dead object exception.");
        }
        if (errorMessage != null) {
            errorScribbler.append(" Last reason for disconnect: ").append(errorMessage);
        }
        // Passing true fails every entry regardless of its flag.
        failAll(true, new Status(20, errorScribbler.toString()));
    }

    public final void failAll(boolean uncompletedOnly, Status status) {
        Map<BasePendingResult<?>, Boolean> pendingResultsCopy;
        synchronized (this.pendingResults) {
            // Iterating a synchronized map needs its own lock. Working on the copy also lets
            // removal callbacks change the live map during the sweep without a
            // ConcurrentModificationException.
            pendingResultsCopy = new HashMap<>(this.pendingResults);
        }
        Map<TaskCompletionSource<?>, Boolean> pendingApiResultsCopy;
        synchronized (this.pendingApiResults) {
            pendingApiResultsCopy = new HashMap<>(this.pendingApiResults);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : pendingResultsCopy.entrySet()) {
            // Example: when uncompletedOnly is false, an entry stored with false is skipped and an
            // entry stored with true is failed.
            if (uncompletedOnly || entry.getValue().booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry2 : pendingApiResultsCopy.entrySet()) {
            if (uncompletedOnly || entry2.getValue().booleanValue()) {
                TaskCompletionSource<?> taskCompletionSource = (TaskCompletionSource) entry2.getKey();
                // trySetException leaves an already completed task as it is instead of throwing.
                taskCompletionSource.trySetException(new ApiException(status));
            }
        }
    }

    /**
     * Static accessors that the two removal callbacks use to reach the maps.
     */
    public static Map getPendingResults(PendingResultTracker tracker) {
        return tracker.pendingResults;
    }

    public static Map getApiResults(PendingResultTracker tracker) {
        return tracker.pendingApiResults;
    }

    /**
     * Fails only entries flagged with cancelFailures, using GoogleApiManager.zaa as the status.
     */
    public final void removeAll() {
        failAll(false, GoogleApiManager.zaa);
    }

    /**
     * True while either map still holds an entry, which can include results whose weak keys have
     * not been cleared yet.
     */
    public final boolean hasPending() {
        return !this.pendingResults.isEmpty() || !this.pendingApiResults.isEmpty();
    }
}
