/*
 * Status listener that PendingResultTracker attaches to each tracked BasePendingResult. When the
 * result reports its status, it removes that result from the tracker's pendingResults map, so
 * later failAll sweeps skip it.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.PendingResult;

public final class PendingResultCallback implements PendingResult.StatusListener {
    public final BasePendingResult pendingResult;
    public final PendingResultTracker tracker;

    public PendingResultCallback(PendingResultTracker tracker, BasePendingResult pendingResult) {
        this.tracker = tracker;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onComplete(Status status) {
        PendingResultTracker.getPendingResults(this.tracker).remove(this.pendingResult);
    }
}
