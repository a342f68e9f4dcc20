/*
 * Completion listener that PendingResultTracker attaches to each tracked task. When the task
 * completes, it removes its TaskCompletionSource from the tracker's pendingApiResults map, so
 * later failAll sweeps no longer see it.
 */
package api.internal;

import androidx.annotation.NonNull;

import tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingApiResultCallback implements OnCompleteListener {
    public final TaskCompletionSource source;
    public final PendingResultTracker tracker;

    public PendingApiResultCallback(PendingResultTracker tracker, TaskCompletionSource source) {
        this.tracker = tracker;
        this.source = source;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        PendingResultTracker.getApiResults(this.tracker).remove(this.source);
    }
}
