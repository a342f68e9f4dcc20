/*
 * Folds the status of each pending result in a Batch into one outcome, under the batch's lock,
 * using Batch's static accessors for its counter and flags. The remaining count must start at the
 * number of results, because the batch completes when the count reaches zero.
 */
package k3;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Counts the batch's results as they complete; when the last one is in, completes the batch:
 * canceled if any result was canceled, an error status if any failed, otherwise success.
 */
public final class BatchStatusListener implements PendingResult.StatusListener {
    public final Batch batch;

    public BatchStatusListener(Batch batch) {
        this.batch = batch;
    }

    @Override
    public final void onComplete(@NonNull Status status) {
        synchronized (Batch.getLock(batch)) {
            // Once the batch itself is canceled, later statuses are ignored and the count is not
            // decremented.
            if (batch.isCanceled()) {
                return;
            }
            if (status.isCanceled()) {
                Batch.markCanceled(batch, true);
            } else if (!status.isSuccess()) {
                Batch.markFailed(batch, true);
            }
            Batch.setRemaining(batch, Batch.getRemaining(batch) - 1);
            if (Batch.getRemaining(batch) == 0) {
                // Cancellation wins over failure: with three results, one failed and one canceled,
                // the batch is canceled rather than given an error status.
                if (Batch.wasCanceled(batch)) {
                    Batch.cancelBase(batch);
                } else {
                    Status result = Batch.hasFailed(batch) ? new Status(CommonStatusCodes.ERROR) : Status.RESULT_SUCCESS;
                    batch.setResult(new BatchResult(result, Batch.getPendingResults(batch)));
                }
            }
        }
    }
}
