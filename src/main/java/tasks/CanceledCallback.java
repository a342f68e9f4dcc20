/*
 * Delivers a task's cancellation to one OnCanceledListener on a chosen executor, and skips tasks
 * that succeeded or failed. onComplete checks the listener under the lock and hands a
 * CanceledRunnable to the executor. The runnable rechecks under the same lock, so a clear between
 * the two steps stops delivery.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * 典型形式
 */
public final class CanceledCallback<TResult> implements CompletionCallback<TResult> {
    public final Object lock;
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public OnCanceledListener listener;

    public CanceledCallback(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (!task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // The listener is not passed along; the runnable reads it again when it runs.
        executor.execute(new CanceledRunnable(this));
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            listener = null;
        }
    }

    public static OnCanceledListener getListener(CanceledCallback callback) {
        return callback.listener;
    }

    public static Object getLock(CanceledCallback callback) {
        return callback.lock;
    }

}
