package auth;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.internal.firebase_auth_api.b8_2;

import com.google.firebase.FirebaseApp;
import app.connection.Preconditions;
import app.connection.TagLogger;
import com.google.android.gms.common.util.DefaultClock;

/**
 * Helper class to manage scheduling the task that refreshes the user's token. The refresh is
 * scheduled 5 minutes before {@link #refreshAtMillis}. If we get a network error while refreshing,
 * we retry using exponential backoff.
 *
 * @hide
 */
public final class TokenRefresher {

  public final FirebaseApp firebaseApp;
  @androidx.annotation.VisibleForTesting
  public final HandlerThread handlerThread;
  @androidx.annotation.VisibleForTesting
  public final Handler handler;
  @androidx.annotation.VisibleForTesting
  public final java.lang.Runnable refreshRunnable;
  public static final TagLogger LOG = new TagLogger("TokenRefresher", "FirebaseAuth:");
  /** Time in millis that the next refresh is scheduled against. */
  @androidx.annotation.VisibleForTesting
  public volatile long refreshAtMillis;
  /** Last backoff interval in seconds. */
  @androidx.annotation.VisibleForTesting
  public volatile long backoffSeconds;

  /**
   * Refresh fires this long before refreshAtMillis, five minutes.
   */
  @androidx.annotation.VisibleForTesting public final long refreshBufferMillis;

  public TokenRefresher(FirebaseApp firebaseApp) {
    LOG.log("Initializing TokenRefresher");
    this.firebaseApp = Preconditions.checkNotNull(firebaseApp);

    this.handlerThread = new HandlerThread("TokenRefresher", 10);
    handlerThread.start();
    this.handler = new b8_2(handlerThread.getLooper());
    this.refreshRunnable = new RefreshTokenTask(this, this.firebaseApp.getName());
    this.refreshBufferMillis = 5 * 60 * 1000L; // 5 Minutes
  }

  public final void scheduleRefresh() {
    LOG.log(
        new StringBuilder(43).append("Scheduling refresh for ").append(refreshAtMillis - refreshBufferMillis)
            .toString());
    // Remove any pending run first so at most one scheduled refresh is queued from here.
    cancelRefresh();
    long currentTimeInMillis = DefaultClock.getInstance().currentTimeMillis();
    // Delay in whole seconds, clamped at zero. Example: refreshAtMillis 20 minutes ahead gives
    // (1,200,000 - 300,000) / 1000 = 900 s. Inside the buffer or past it, the refresh runs at
    // once. This also seeds backoffSeconds.
    backoffSeconds = Math.max((refreshAtMillis - currentTimeInMillis) - refreshBufferMillis, 0L) / 1000;
    handler.postDelayed(refreshRunnable, backoffSeconds * 1000);
  }

  public final void scheduleRetryWithBackoff() {
    // Backoff ladder 30, 60, 120, 240, 480, 960 s; 960 stays 960. Any other value, such as a delay
    // left by scheduleRefresh like 900, restarts at 30. Example: 480 becomes 960.
    if (backoffSeconds == 30
        || backoffSeconds == 60
        || backoffSeconds == 120
        || backoffSeconds == 240
        || backoffSeconds == 480) {
      backoffSeconds += backoffSeconds;
    } else if (backoffSeconds != 960) {
      backoffSeconds = 30;
    }

    // Set refresh at to the backoff seconds.
    refreshAtMillis = DefaultClock.getInstance().currentTimeMillis() + backoffSeconds * 1000;

    LOG.log(
        new StringBuilder(43).append("Scheduling refresh for ").append(refreshAtMillis).toString());
    handler.postDelayed(refreshRunnable, backoffSeconds * 1000);
  }

  public static TagLogger getLogger() {
    return LOG;
  }

  public final void cancelRefresh() {
    handler.removeCallbacks(refreshRunnable);
  }
}
