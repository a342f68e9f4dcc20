/*
 * Runs submitted Runnables on the Android main thread by posting them to a handler built on the
 * main Looper, through one shared instance.
 */
package authinternal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.b8_2;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public final Handler handler = new b8_2(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Posting only queues the runnable, so it runs later on the main thread and never inside
        // execute.
        this.handler.post(runnable);
    }
}
