/*
 * Pauses or resumes token refreshing from background-state callbacks, acting on the
 * TokenRefreshManager passed in when it was built.
 */
package authinternal;

public final class ForegroundListener implements com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener {
    public final TokenRefreshManager manager;

    public ForegroundListener(TokenRefreshManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isForeground) {
        // When the flag is true, refreshing is paused and any pending refresh cancelled. When it
        // is false, the pause lifts and a refresh is scheduled if canRefresh allows.
        if (isForeground) {
            manager.setPaused(true);
            manager.cancel();
        } else {
            manager.setPaused(false);
            if (manager.canRefresh()) {
                manager.getTokenRefresher().scheduleRefresh();
            }
        }
    }
}
