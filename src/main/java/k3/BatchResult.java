/*
 * Holds a batch's overall status and its array of contained pending results, and returns one
 * contained result per token without blocking.
 */
package k3;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import app.connection.Preconditions;

import java.util.concurrent.TimeUnit;

public final class BatchResult implements Result {
    public final Status status;
    public final PendingResult<?>[] results;

    public BatchResult(Status status, PendingResult<?>[] pendingResultArr) {
        this.status = status;
        this.results = pendingResultArr;
    }

    @Override
    @NonNull
    public final Status getStatus() {
        return this.status;
    }

    @NonNull
    public final <R extends Result> R take(@NonNull BatchResultToken<R> batchResultToken) {
        Preconditions.checkArgument(batchResultToken.index < this.results.length, "The result token does not belong to this batch");
        // Waiting zero milliseconds reads the result immediately instead of blocking; the
        // unchecked cast relies on the token's type matching the result stored at that index.
        return (R) this.results[batchResultToken.index].await(0, TimeUnit.MILLISECONDS);
    }
}
