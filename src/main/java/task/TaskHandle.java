/*
 * Holds the state of one network request: its config, key and callback, a finished flag, and the
 * active call and future that can be cancelled.
 */
package task;

import interceptor.NetworkCallback;
import request.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskHandle {
    public final RequestConfig request;
    public final String key;
    public NetworkCallback callback;
    public volatile AtomicBoolean finished;
    public volatile NetworkCall call;
    public volatile Future future;

    public TaskHandle(RequestConfig request,NetworkCallback callback) {
        this.finished = new AtomicBoolean();
        this.call = null;
        this.future = null;
        this.request = request;
        this.key = request.key;
        this.callback = callback;
    }

    public void cancelFuture() {
        // Reads the volatile field once into a local, so the null check and the cancel use the
        // same reference.
        Future future = this.future;
        if (future != null) {
            // Passing true lets a running task be interrupted; clearing the field afterward makes
            // a second call do nothing.
            future.cancel(true);
            this.future = null;
        }

    }

    public void cancelCall() {
        if (this.call != null) {
            this.call.cancel();
            this.call = null;
        }

    }
}
