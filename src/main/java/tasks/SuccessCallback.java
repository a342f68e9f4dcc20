/*
 * Delivers a successful task's result to one OnSuccessListener on a chosen executor. Failed and
 * canceled tasks are skipped. Otherwise onComplete checks the listener under the lock and queues a
 * SuccessRunnable, which rechecks under the same lock, so a clear in between stops delivery.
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
 * 并且它持有 listener 进入 {@link SuccessRunnable}
 */
public final class SuccessCallback<TResult> implements CompletionCallback<TResult> {

    public final Object lock;
    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;

    public SuccessCallback(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new SuccessRunnable(this, task));
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            // Drops the client listener, so a SuccessRunnable that is already queued then does
            // nothing.
            listener = null;
        }
    }

    public static OnSuccessListener getListener(SuccessCallback callback) {
        return callback.listener;
    }

    public static Object getLock(SuccessCallback callback) {
        return callback.lock;
    }

}
