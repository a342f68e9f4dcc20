/*
 * MAIN_THREAD always defers through a main-looper Handler, even when called from the main thread;
 * DIRECT runs the command at once on the calling thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors the task callbacks run on: the main thread, and the calling thread.
 */
public final class TaskExecutors {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final Executor DIRECT = Runnable::run;

    private TaskExecutors() {
    }
}
