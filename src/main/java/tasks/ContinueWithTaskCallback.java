/*
 * Chains a Continuation that receives the finished input task itself and returns a new task.
 * onComplete schedules a ContinueWithTaskRunnable for every outcome, and the runnable registers
 * this object on the returned task. The three listener methods then copy that task's success,
 * failure or cancellation into completionSource.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 一个典型的 {@link CompletionCallback}
 * 并且自然也实现了它的泛型方法
 * 并且它持有 CompletionSource 进入 {@link ContinueWithTaskRunnable}
 */
public final class ContinueWithTaskCallback<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, CompletionCallback {
    public final Executor executor;
    /**
     * Typed to return a Task, so the output follows the returned task rather than the
     * continuation's direct value.
     */
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final SettableTask<TContinuationResult> completionSource;

    public ContinueWithTaskCallback(
            @NonNull Executor executor,
            @NonNull Continuation<TResult, Task<TContinuationResult>> continuation,
            @NonNull SettableTask<TContinuationResult> completionSource
    ) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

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
        executor.execute(new ContinueWithTaskRunnable(this, task));
    }

    @Override
    public final void clear() {
        // No clearable listener is kept, so clear is unsupported and throws.
        throw new UnsupportedOperationException();
    }


    public static Continuation getContinuation(ContinueWithTaskCallback callback) {
        return callback.continuation;
    }

    /**
     * Lets ContinueWithTaskRunnable settle the output directly when the continuation throws.
     */
    public static SettableTask getCompletionSource(ContinueWithTaskCallback callback) {
        return callback.completionSource;
    }
}
