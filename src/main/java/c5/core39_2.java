/*
 * An Executor that posts each command to the main looper, shared through a single instance.
 */
package c5;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Runs the auth listeners' notifications on the main thread. */
public final class core39_2 implements Executor {
    private static final core39_2 INSTANCE = new core39_2();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private core39_2() {
    }

    public static core39_2 core2() {
        return INSTANCE;
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        // Returns at once; commands run later on the main thread in the order they were posted,
        // never inline, even when called from the main thread.
        handler.post(command);
    }
}
