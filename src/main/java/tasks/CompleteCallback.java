/*
 * Delivers every completed task, whatever its outcome, to one OnCompleteListener on a chosen
 * executor. onComplete checks the listener under the lock and queues a CompleteRunnable carrying
 * the task. The runnable rechecks under that lock, so a clear before it runs cancels delivery.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class CompleteCallback<TResult> implements CompletionCallback<TResult> {
    public final Object lock;
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public OnCompleteListener<TResult> listener;

    public CompleteCallback(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // Unlike the success, failure and cancel callbacks, no task state is checked before
        // scheduling.
        executor.execute(new CompleteRunnable(this, task));
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            listener = null;
        }
    }

    public static OnCompleteListener getListener(CompleteCallback callback) {
        return callback.listener;
    }

    public static Object getLock(CompleteCallback callback) {
        return callback.lock;
    }


}
