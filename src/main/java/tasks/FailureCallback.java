/*
 * Delivers a task's failure exception to one OnFailureListener on a chosen executor. onComplete
 * skips successful and canceled tasks, checks the listener under the lock and queues a
 * FailureRunnable. The runnable rechecks under the same lock, so a clear in between stops
 * delivery.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * 一个典型的 {@link CompletionCallback}
 * 并且自然也实现了它的泛型方法
 * 并且它持有 listener 进入 {@link FailureRunnable}
 */
public final class FailureCallback<TResult> implements CompletionCallback<TResult> {

    /**
     * Guards listener here and in FailureRunnable, which holds it while the listener runs.
     */
    public final Object lock;
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public OnFailureListener listener;

    public FailureCallback(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // 只在失败时通知
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // The task is passed on so the runnable can read getException when it runs.
        executor.execute(new FailureRunnable(this, task));
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            listener = null;
        }
    }

    public static OnFailureListener getListener(FailureCallback callback) {
        return callback.listener;
    }

    public static Object getLock(FailureCallback callback) {
        return callback.lock;
    }

}
