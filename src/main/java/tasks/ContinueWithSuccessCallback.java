/*
 * Chains a SuccessContinuation that returns a new task. onComplete schedules a
 * ContinueWithSuccessRunnable, which passes the input's result to the continuation and then
 * registers this object on the returned task. The listener methods copy that inner task's success,
 * failure or cancellation into completionSource, which is also where errors from the runnable
 * itself land.
 */
package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 一个典型的 {@link CompletionCallback}
 * 并且自然也实现了它的泛型方法
 * 并且它持有 CompletionSource 进入 {@link ContinueWithSuccessRunnable}
 */
public final class ContinueWithSuccessCallback<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, CompletionCallback {

    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final SettableTask<TContinuationResult> completionSource;

    public ContinueWithSuccessCallback(
            @NonNull Executor executor,
            @NonNull SuccessContinuation<TResult, TContinuationResult> continuation,
            @NonNull SettableTask<TContinuationResult> completionSource
    ) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Receives the inner task's result, so its type is the output type, not the input's.
     */
    @Override
    public final void onSuccess(TContinuationResult result) {
        completionSource.setResult(result);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        completionSource.setException(e);
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        executor.execute(new ContinueWithSuccessRunnable(this, task));
    }

    @Override
    public final void clear() {
        // Like the other continuation callbacks, it has no listener to drop, so clear throws.
        throw new UnsupportedOperationException();
    }

    public static SuccessContinuation getContinuation(ContinueWithSuccessCallback callback) {
        return callback.continuation;
    }

}
