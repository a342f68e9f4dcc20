/*
 * Combines several pending results into one pending result whose BatchResult holds them all in the
 * order they were added. The Builder collects results and hands out tokens that record each one's
 * position. build passes that list to the constructor, which copies it into a fixed array and
 * registers a status listener on each entry. A remaining count, a failure flag, a cancel flag and
 * a lock object form the shared state, and static accessors expose that state to code outside the
 * instance.
 */
package k3;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

public final class Batch extends BasePendingResult<BatchResult> {
    /**
     * Fixed-size copy of the builder's list in add order; slot i holds the result whose token has
     * index i.
     */
    public final PendingResult<?>[] pendingResults;
    /**
     * Exposed through getLock; no method of this class synchronizes on it.
     */
    public final Object lock = new Object();
    /**
     * Starts at the number of results, and afterwards only setRemaining changes it.
     */
    public int remaining;
    public boolean failed;
    public boolean canceled;

    public static final class Builder {
        public List<PendingResult<?>> pending = new ArrayList();
        public GoogleApiClient client;

        public Builder(@NonNull GoogleApiClient client) {
            this.client = client;
        }

        @NonNull
        public Batch build() {
            // The array is sized and filled once, from the list as it is now, so results added
            // after build are not part of this batch.
            return new Batch(this.pending, this.client, null);
        }

        @NonNull
        public <R extends Result> BatchResultToken<R> add(@NonNull PendingResult<R> pendingResult) {
            // The index is the list size before appending, so the first result gets 0 and the
            // second gets 1, matching its slot in the constructor's array.
            BatchResultToken<R> batchResultToken = new BatchResultToken<>(this.pending.size());
            this.pending.add(pendingResult);
            return batchResultToken;
        }
    }

    public Batch(List list, GoogleApiClient client, ConstructorMarker marker) {
        super(client);
        this.remaining = list.size();
        this.pendingResults = new PendingResult[this.remaining];
        // With no results, the batch goes straight to setResult with Status.RESULT_SUCCESS and a zero-length array,
        // and no listener is registered.
        if (list.isEmpty()) {
            setResult(new BatchResult(Status.RESULT_SUCCESS, this.pendingResults));
            return;
        }
        // Each result gets its own new BatchStatusListener, and each listener holds this batch.
        for (int i = 0; i < list.size(); i++) {
            PendingResult pendingResult = (PendingResult) list.get(i);
            this.pendingResults[i] = pendingResult;
            pendingResult.addStatusListener(new BatchStatusListener(this));
        }
    }

    /**
     * Cancels the batch through the base class, then cancels every contained result in array
     * order; cancelBase cancels the batch alone.
     */
    @Override
    public final void cancel() {
        super.cancel();
        PendingResult[] pendingResultArr = this.pendingResults;
        int length = pendingResultArr.length;
        for (int i = 0; i < length; i++) {
            pendingResultArr[i].cancel();
        }
    }

    public static int getRemaining(Batch batch) {
        return batch.remaining;
    }

    public static Object getLock(Batch batch) {
        return batch.lock;
    }

    // Always sets the flag; the value argument is ignored.
    public static void markFailed(Batch batch, boolean value) {
        batch.failed = true;
    }

    // Always sets the flag; the value argument is ignored.
    public static void markCanceled(Batch batch, boolean value) {
        batch.canceled = true;
    }

    public static void setRemaining(Batch batch, int remaining) {
        batch.remaining = remaining;
    }

    public static void cancelBase(Batch batch) {
        batch.superCancel();
    }

    public static boolean hasFailed(Batch batch) {
        return batch.failed;
    }

    public static boolean wasCanceled(Batch batch) {
        return batch.canceled;
    }

    public static PendingResult[] getPendingResults(Batch batch) {
        return batch.pendingResults;
    }

    @Override
    @NonNull
    public final BatchResult createFailedResult(@NonNull Status status) {
        return new BatchResult(status, this.pendingResults);
    }

    // Cancels only this batch, without cancelling the contained results.
    private void superCancel() {
        super.cancel();
    }
}
