/*
 * Links a finished task to a Continuation whose return value becomes the result of
 * completionSource. onComplete schedules a ContinuationRunnable on the executor for every outcome,
 * and that runnable reads continuation and completionSource back through the static accessors.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 一个典型的 {@link CompletionCallback}
 * 并且自然也实现了它的泛型方法
 * 并且它持有 CompletionSource 进入 {@link ContinuationRunnable}
 */
public final class ContinueWithCallback<TResult, TContinuationResult> implements CompletionCallback<TResult> {

    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    /**
     * Output task, settled only by ContinuationRunnable with the continuation's value, its
     * exception or a cancellation.
     */
    public final SettableTask<TContinuationResult> completionSource;

    public ContinueWithCallback(
            @NonNull Executor executor,
            @NonNull Continuation<TResult, TContinuationResult> continuation,
            @NonNull SettableTask<TContinuationResult> completionSource
    ) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void clear() {
        // This callback keeps no clearable listener, so clear is not supported and throws.
        throw new UnsupportedOperationException();
    }

    public static Continuation getContinuation(ContinueWithCallback callback) {
        return callback.continuation;
    }

    public static SettableTask getCompletionSource(ContinueWithCallback callback) {
        return callback.completionSource;
    }
}
