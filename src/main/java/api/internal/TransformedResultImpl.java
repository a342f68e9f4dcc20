/*
 * Forms one stage of a chain of results: then() links a new stage that receives this stage's
 * transformed outcome, while andFinally() instead ends the chain with a callback, and a stage
 * accepts only one of the two. Results arrive through onResult; failures travel through setStatus
 * and deliverFailure, where the transform's onFailure status is pushed to the next stage, and
 * successful results with a transform go to an executor as a PendingResultRunnable. Mutable state
 * is guarded by syncToken, and the client is held weakly, so a stage whose client has been
 * collected delivers nothing to its final callback.
 */
package api.internal;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import app.connection.Preconditions;
import api.FinallyCallback;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import api.ResultHandler;
import api.ResultListener;
import com.google.android.gms.common.api.ResultTransform;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

/** A PendingResult that can be followed by a transform or by a final callback. */
public final class TransformedResultImpl<R extends Result> extends PendingResult<R>
    implements ResultListener<R> {

  public final WeakReference<GoogleApiClient> clientRef;

  @Nullable
  public ResultTransform<? super R, ? extends Result> transform = null;

  @Nullable
  public TransformedResultImpl<? extends Result> nextTransformed = null;

  // Volatile since clearFinallyCallback() writes it without holding syncToken.
  @Nullable
  public volatile FinallyCallback<? super R> finallyCallback = null;

  @Nullable
  public ResultHandler<R> resultHandler = null;

  public final TransformHandler transformHandler;

  public final Object syncToken = new Object();

  @Nullable
  public Status status = null;

  public boolean registered = false;

  public TransformedResultImpl(WeakReference<GoogleApiClient> client) {
    Preconditions.checkNotNull(client, "GoogleApiClient reference must not be null");
    this.clientRef = client;

    GoogleApiClient apiClient = clientRef.get();
    // If the client is already gone, the transform handler runs on the main looper.
    Looper looper = apiClient != null ? apiClient.getLooper() : Looper.getMainLooper();
    transformHandler = new TransformHandler(this, looper);
  }

  /**
   * A failing release is logged and swallowed, so releasing never passes a RuntimeException to the
   * caller.
   */
  public static final void releaseResult(Result result) {
    if (result instanceof Releasable) {
      try {
        ((Releasable) result).release();
      } catch (RuntimeException e) {
        Log.w(
            "TransformedResultImpl",
            "Unable to release " + String.valueOf(result),
            e);
      }
    }
  }

  public final void setResultHandler(ResultHandler<?> handler) {
    synchronized (syncToken) {
      // Unchecked cast: the handler is taken to match this stage's result type.
      this.resultHandler = (ResultHandler<R>) handler;
      maybeDeliver();
    }
  }

  public final void setStatus(Status status) {
    synchronized (syncToken) {
      this.status = status;
      // The failure is stored and delivered now; if neither then() nor andFinally() has run yet,
      // nothing receives it here and maybeDeliver delivers it later.
      deliverFailure(status);
    }
  }

  @GuardedBy("mSyncToken")
  public final void maybeDeliver() {
    // Nothing to deliver to until then() or andFinally() has been called.
    if (transform == null && finallyCallback == null) {
      return;
    }

    GoogleApiClient client = clientRef.get();

    // Register with the client once, as soon as a transform is set.
    if (!registered && transform != null && client != null) {
      // Only stages with a transform register with the client, and the registered flag limits that
      // to one call.
      client.core33(this);
      registered = true;
    }

    // A stored failure wins over the handler, so a handler set after a failure is not asked to
    // deliver.
    if (status != null) {
      deliverFailure(status);
      return;
    }
    if (resultHandler != null) {
      resultHandler.deliver(this);
    }
  }

  public final void deliverFailure(Status status) {
    // The lock is reentrant, so entering here from setStatus, which already holds syncToken, does
    // not block.
    synchronized (syncToken) {
      if (transform != null) {
        Status transformedStatus =
            Preconditions.checkNotNull(
                transform.onFailure(status), "onFailure must not return null");
        // Each stage maps the failure through its transform and passes it on, so a failure in the
        // first of three stages reaches the third after two onFailure calls.
        Preconditions.checkNotNull(nextTransformed).setStatus(transformedStatus);
      } else if (canDeliverFinally()) {
        Preconditions.checkNotNull(finallyCallback).onFailure(status);
      }
    }
  }

  @GuardedBy("mSyncToken")
  public final boolean canDeliverFinally() {
    GoogleApiClient client = clientRef.get();
    return finallyCallback != null && client != null;
  }

  @Override
  public final void onResult(R result) {
    synchronized (syncToken) {
      // A failed result is turned into a failure status and then released, since no later stage
      // receives the result object itself.
      if (!result.getStatus().isSuccess()) {
        setStatus(result.getStatus());
        releaseResult(result);
      } else if (transform != null) {
        ExecutorHolder.getExecutor().submit(new PendingResultRunnable(this, result));
      } else if (canDeliverFinally()) {
        // Without a transform, a success goes straight to the final callback, provided the client
        // still exists.
        Preconditions.checkNotNull(finallyCallback).onSuccess(result);
      }
    }
  }

  public final void clearFinallyCallback() {
    finallyCallback = null;
  }

  @Override
  public final void andFinally(@NonNull FinallyCallback<? super R> finalCallback) {
    synchronized (syncToken) {
      Preconditions.checkState(finallyCallback == null, "Cannot call andFinally() twice.");
      Preconditions.checkState(
          transform == null, "Cannot call then() and andFinally() on the same " + "TransformedResult.");
      this.finallyCallback = finalCallback;
      maybeDeliver();
    }
  }

  @Override
  @NonNull
  public final <S extends Result> PendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> transform) {
    synchronized (syncToken) {
      Preconditions.checkState(this.transform == null, "Cannot call then() twice.");
      Preconditions.checkState(
          finallyCallback == null, "Cannot call then() and andFinally() on the same " + "TransformedResult.");
      this.transform = transform;
      // The next stage shares the same weak client reference.
      TransformedResultImpl<S> next = new TransformedResultImpl<S>(clientRef);
      nextTransformed = next;
      // Delivers at once if a result handler or failure arrived before then() was called.
      maybeDeliver();
      return next;
    }
  }
}
