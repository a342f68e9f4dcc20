package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

/**
 * A {@link CallbackQueue} can hold callbacks so that they are only called once the queue is drained by the owning class.
 */
public final class CallbackQueue<TResult> {
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public Queue<CompletionCallback<TResult>> callbacks;
    @GuardedBy("mLock")
    public boolean processing;

    /**
     * Adds a callback to be triggered when the queue is drained.
     */
    public final void addCallback(@NonNull CompletionCallback<TResult> callback) {
        synchronized (lock) {
            // Created lazily, so drain does nothing until the first callback is added.
            if (callbacks == null) {
                callbacks = new ArrayDeque<>();
            }
            callbacks.add(callback);
        }
    }

    /**
     * Schedules all waiting callbacks.
     */
    public final void drain(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // processing allows one drain loop at a time. A second drain returns at once, and the
            // running loop picks up callbacks added meanwhile.
            if (callbacks == null || processing) {
                return;
            }
            processing = true;
        }

        CompletionCallback<TResult> callback;
        while (true) {
            // Each callback is polled once, so it runs at most once. It runs outside the lock, so
            // other threads can add callbacks meanwhile.
            synchronized (lock) {
                callback = callbacks.poll();
                if (callback == null) {
                    processing = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }
}
