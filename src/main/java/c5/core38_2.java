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
            // A response already within the margin of its expiry refreshes at once.
            handler.postDelayed(refresh, response.issuedAtMillis() + response.expiresInSeconds() * 1000L
                    - MARGIN_MILLIS - System.currentTimeMillis());
        }
    }

    private void refresh() {
        FirebaseAuth.getInstance(app).core2(true);
    }
}
