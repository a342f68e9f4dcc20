/*
 * Decides when the TokenRefresher runs by combining a count set by callers with a paused flag that
 * ForegroundListener toggles. A refresh is scheduled only while the count is positive and not
 * paused, whether through setRefreshCount, updateFromResponse or the listener. The constructor
 * registers that listener with BackgroundDetector, so each new instance starts receiving state
 * changes.
 */
package authinternal;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

import com.google.firebase.FirebaseApp;

import auth.TokenRefresher;
import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class TokenRefreshManager {
    /**
     * volatile makes a write on one thread visible to canRefresh on another.
     */
    public volatile boolean paused;
    public volatile int refreshCount;
    public final TokenRefresher tokenRefresher;

    public TokenRefreshManager(FirebaseApp apiFIrebase) {
        Context context = apiFIrebase.getApplicationContext();
        this.tokenRefresher = new TokenRefresher(apiFIrebase);
        this.refreshCount = 0;
        this.paused = false;
        // initialize receives the Application before the listener is added through getInstance().
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new ForegroundListener(this));
    }

    public final void setRefreshCount(int refreshCount) {
        // Only a change from zero to positive schedules, and only a change from nonzero to zero
        // cancels. Other changes just store the count: 0 to 2 schedules, 2 to 3 only stores 3.
        if (refreshCount > 0 && this.refreshCount == 0) {
            this.refreshCount = refreshCount;
            if (canRefresh()) {
                this.tokenRefresher.scheduleRefresh();
            }
        } else if (refreshCount == 0 && this.refreshCount != 0) {
            this.tokenRefresher.cancelRefresh();
        }

        this.refreshCount = refreshCount;
    }

    public final void updateFromResponse(zzwq response) {
        if (response == null) {
            return;
        }

        long expiresInSec = response.expiresInSeconds();
        // A zero or negative value falls back to 3600 seconds. For example, issuedAtMillis() = 1000 and expiresInSeconds() =
        // 0 give 1000 + 3,600,000 = 3,601,000.
        if (expiresInSec <= 0) {
            expiresInSec = 3600;
        }

        long expiresAtMs = response.issuedAtMillis();
        TokenRefresher tokenRefresher = this.tokenRefresher;
        tokenRefresher.refreshAtMillis = expiresAtMs + (expiresInSec * 1000);
        tokenRefresher.backoffSeconds = -1;
        if (canRefresh()) {
            this.tokenRefresher.scheduleRefresh();
        }
    }

    public final void cancel() {
        this.tokenRefresher.cancelRefresh();
    }

    public final boolean canRefresh() {
        return this.refreshCount > 0 && !this.paused;
    }

    final TokenRefresher getTokenRefresher() {
        return this.tokenRefresher;
    }

    final void setPaused(boolean paused) {
        this.paused = paused;
    }
}
