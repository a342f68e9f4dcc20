/*
 * Wraps a TaskCompletionSource built on a private cancellation token, so the owner can finish it
 * with a result, an exception or cancellation while callers see an ordinary Task. Every query,
 * listener and continuation method forwards to the inner task. Listener methods return this
 * wrapper rather than the inner task, so chained calls stay on the same object. Only the first
 * outcome counts: once the task is complete, the set methods throw and the try methods return
 * false.
 */
package tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * A task whose outcome its owner sets: a result, an exception or cancellation. The outcome is held
 * by a {@link TaskCompletionSource}; cancellation goes through its cancellation token.
 */
public final class SettableTask<TResult> extends Task<TResult> {
    /**
     * Created first: field initializers run in textual order, and the next line needs this token.
     */
    private final CancellationTokenSource cancelSource = new CancellationTokenSource();
    /**
     * Tying the source to this token makes cancelSource.cancel() end the task as canceled if it is
     * not already complete.
     */
    private final TaskCompletionSource<TResult> source = new TaskCompletionSource<>(cancelSource.getToken());
    /**
     * The single task every forwarding method reads; the field is final, so it never changes.
     */
    private final Task<TResult> task = source.getTask();

    /**
     * Throws IllegalStateException if the task already has an outcome; trySetResult is the form
     * that does not throw.
     */
    public final void setResult(@Nullable TResult result) {
        source.setResult(result);
    }

    /**
     * Returns false and changes nothing when the task is already complete.
     */
    public final boolean trySetResult(@Nullable TResult result) {
        return source.trySetResult(result);
    }

    public final void setException(@NonNull Exception e) {
        source.setException(e);
    }

    public final boolean trySetException(@NonNull Exception e) {
        return source.trySetException(e);
    }

    /**
     * Returns true only if this call left the task canceled; a task that already holds any outcome
     * returns false at once.
     */
    public final boolean setCanceled() {
        if (task.isComplete()) {
            return false;
        }
        cancelSource.cancel();
        // Read back from the task rather than assumed: if another thread completed it between the
        // check and the cancel, the cancel has no effect and this returns false.
        return task.isCanceled();
    }

    /**
     * Each listener method registers on the inner task and returns this, so a chain such as
     * addOnSuccessListener(a).addOnFailureListener(b) stays on the wrapper.
     */
    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    /**
     * Listeners tied to an Activity are removed when that activity stops, per the Task contract.
     */
    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull Activity activity, @NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(activity, listener);
        return this;
    }

    /**
     * The listener runs on the given executor, for example TaskExecutors.MAIN_THREAD or
     * TaskExecutors.DIRECT.
     */
    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TResult> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    /**
     * Continuations return the new task the inner task creates, not this wrapper, because their
     * result type differs.
     */
    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation) {
        return task.continueWith(continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        return task.continueWith(executor, continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        return task.continueWithTask(continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Executor executor, @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    /**
     * The continuation runs only on success; a failure or cancellation passes straight through to
     * the returned task.
     */
    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        return task.onSuccessTask(continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        return task.onSuccessTask(executor, continuation);
    }

    /**
     * null while the task is incomplete or after it succeeded.
     */
    @Nullable
    @Override
    public final Exception getException() {
        return task.getException();
    }

    /**
     * Throws IllegalStateException before completion and wraps a stored failure in
     * RuntimeExecutionException, so check isComplete and isSuccessful first.
     */
    @Override
    public final TResult getResult() {
        return task.getResult();
    }

    /**
     * Rethrows a stored exception of exceptionType as it is; every other outcome behaves as in
     * getResult().
     */
    @Override
    public final <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    /**
     * A canceled task counts as complete but not successful.
     */
    @Override
    public final boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public final boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public final boolean isSuccessful() {
        return task.isSuccessful();
    }
}
