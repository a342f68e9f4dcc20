/*
 * Binding callback for one API of a core16_2 client, holding the client weakly so the callback
 * does not keep it alive. On a report, it checks that it is on the client's handler thread and
 * takes core27's lock. If core34 with 0 holds, it passes a result for which z0 is false to core31
 * with the api and retry flag, and then calls core32 if core35 allows.
 */
package api.internal;

import android.os.Looper;

import androidx.annotation.NonNull;

import app.connection.BaseClient;
import app.connection.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.core16_2;

import java.lang.ref.WeakReference;

public final class ServiceBindingListener implements BaseClient.ConnectionProgressCallbacks {
    public final WeakReference<core16_2> client;
    public final boolean retry;
    public final core2_2<?> api;

    public ServiceBindingListener(core16_2 client, core2_2<?> api, boolean retry) {
        this.client = new WeakReference<>(client);
        this.api = api;
        this.retry = retry;
    }

    @Override
    public final void onReportServiceBinding(@NonNull ConnectionResult result) {
        core16_2 state = this.client.get();
        // A client that has already been collected turns the report into a no-op.
        if (state != null) {
            Preconditions.checkState(Looper.myLooper() == core16_2.core22(state).core17.core19(), "onReportServiceBinding must be called on the GoogleApiClient handler thread");
            core16_2.core27(state).lock();
            try {
                if (core16_2.core34(state, 0)) {
                    if (!result.z0()) {
                        core16_2.core31(state, result, this.api, this.retry);
                    }
                    if (core16_2.core35(state)) {
                        core16_2.core32(state);
                    }
                }
            } finally {
                core16_2.core27(state).unlock();
            }
        }
    }

    /**
     * Static accessor that ClientCallbackTask uses to sort clients by this flag.
     */
    public static boolean shouldRetry(ServiceBindingListener listener) {
        return listener.retry;
    }
}
