/*
 * Runs a BatchRequest through the owner's binder on a worker thread and sends the outcome back
 * through the owner's handler. Message what 0 carries the BatchResult, and what 1 carries a
 * RuntimeException. Afterwards it always clears the core17 flag, removes the batch from the owner
 * and notifies the pending result if one is still referenced.
 */
package api.internal;

import androidx.annotation.WorkerThread;

import app.connection.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BasePendingResult;

import results.BatchRequest;
import results.BatchResult;

/**
 * Transforms a result and posts the outcome, or the failure, to the owner's handler.
 */
public final class PendingResultRunnable implements Runnable {
  public final BatchRequest batch;
  public final TransformedResultImpl owner;

  public PendingResultRunnable(TransformedResultImpl impl, BatchRequest batch) {
    this.owner = impl;
    this.batch = batch;
  }

  @WorkerThread
  @Override
  public final void run() {
    try {
      try {
        // The flag stays raised only while execute runs; the finally block resets it even when
        // execute throws.
        BasePendingResult.core17.set(true);
        BatchResult result =
            Preconditions.requireNonNull(
                TransformedResultImpl.getBinder(
                    owner)).execute(batch);
        TransformedResultImpl.getHandler(
            owner)
            .sendMessage(
                TransformedResultImpl.getHandler(owner)
                    .obtainMessage(0, result));
      } catch (RuntimeException e) {
        TransformedResultImpl.getHandler(
            owner)
            .sendMessage(
                TransformedResultImpl.getHandler(owner)
                    .obtainMessage(1, e));
      }
    } finally {
      BasePendingResult.core17.set(false);
      TransformedResultImpl.removePendingResult(owner, batch);
      // The reference's get() may return null, and core34 is called only when it does not.
      core4_2 pendingResult =
          (core4_2) TransformedResultImpl.getPendingRef(owner).get();
      if (pendingResult != null) {
        pendingResult.core34(owner);
      }
    }
  }
}
