/*
 * A Runnable posted by TokenRefresher. On each run it looks up FirebaseAuth for the named app and,
 * when core13() is non-null, starts a token fetch through core2(true). A failed fetch goes to
 * RefreshFailureListener, which can post this same task again through scheduleRetryWithBackoff.
 */
package auth;

import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseApp;
import app.connection.Preconditions;
import com.google.android.gms.tasks.Task;

/**
 * Runnable which refreshes the token.
 *
 * @hide
 */
public final class RefreshTokenTask implements Runnable {

  public final TokenRefresher refresher;
  public final String appName;

  public RefreshTokenTask(TokenRefresher refresher, String appName) {
    this.refresher = refresher;
    // checkNotEmpty rejects a null or empty name up front, because run() resolves the app only by
    // this name.
    this.appName = Preconditions.checkNotEmpty(appName);
  }

  @Override
  public final void run() {
    FirebaseApp firebaseApp = FirebaseApp.getInstance(appName);
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(firebaseApp);

    // When core13() returns null, nothing is fetched or rescheduled.
    if (firebaseAuth.core13() != null) {
      Task<com.google.firebase.auth.GetTokenResult> refreshTokenTask = firebaseAuth.core2(true);
      TokenRefresher.getLogger().log("Token refreshing started");
      refreshTokenTask.addOnFailureListener(new RefreshFailureListener(this));
    }
  }
}
