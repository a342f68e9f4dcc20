/*
 * Abstract form of an asynchronous result, with blocking and timed await, cancel, cancellation
 * state, and callback registration. then and addStatusListener have bodies that throw
 * UnsupportedOperationException, so a subclass must override them to support those features. Batch
 * calls addStatusListener on every entry, so any result placed in a Batch needs that override.
 */
package k3;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.TransformedResult;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.annotation.KeepName;

import java.util.concurrent.TimeUnit;

@KeepName
public abstract class PendingResult<R extends Result> {

    /**
     * Callback that receives only the final Status, without the result itself.
     */
    @KeepName
    public interface StatusListener {
        @KeepName
        void onComplete(@NonNull Status status);
    }

    @NonNull
    public abstract R await();

    /**
     * Batch.take calls this with zero milliseconds to read a result without blocking.
     */
    @NonNull
    public abstract R await(long j, @NonNull TimeUnit timeUnit);

    public abstract void cancel();

    @NonNull
    public <S extends Result> TransformedResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isCanceled();

    public abstract void setResultCallback(@NonNull ResultCallback<? super R> resultCallback);

    public abstract void setResultCallback(@NonNull ResultCallback<? super R> resultCallback, long j, @NonNull TimeUnit timeUnit);

    @KeepName
    public void addStatusListener(@NonNull StatusListener statusListener) {
        throw new UnsupportedOperationException();
    }
}
