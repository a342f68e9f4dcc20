package c5;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Refreshes the signed-in user's token shortly before it expires, while at least one ID-token
 * listener is registered.
 */
public final class core38_2 {
    private static final long MARGIN_MILLIS = 300000L;
    public final FirebaseApp app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::refresh;
    private int listenerCount;
    private zzwq response;

    public core38_2(@NonNull FirebaseApp app) {
        this.app = app;
    }

    /** Stops refreshing. */
    public final void core3() {
        handler.removeCallbacks(refresh);
    }

    /** The number of ID-token listeners; refreshing runs only while there are some. */
    public final void core4(int count) {
        listenerCount = count;
        schedule();
    }

    /** The signed-in user's current token response. */
    public final void core5(@NonNull zzwq response) {
        this.response = response;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(refresh);
        if (listenerCount > 0 && response != null) {
            // A zero or negative lifetime falls back to 3600 seconds; a time already past refreshes at once.
            long expiresAt = response.issuedAtMillis() + (response.expiresInSeconds() > 0 ? response.expiresInSeconds() : 3600L) * 1000L;
            handler.postDelayed(refresh, Math.max(expiresAt - MARGIN_MILLIS - System.currentTimeMillis(), 0L));
        }
    }

    private void refresh() {
        FirebaseAuth.getInstance(app).core2(true);
    }
}
