/*
 * Retries a failed token refresh with backoff, but only when the failure is a network error.
 */
package auth;

import com.google.firebase.FirebaseNetworkException;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for the refresh task
 *
 * @hide
 */
public final class RefreshFailureListener implements OnFailureListener {

  public final RefreshTokenTask task;

  public RefreshFailureListener(RefreshTokenTask task) {
    this.task = task;
  }

  @Override
  public final void onFailure(Exception e) {
    // Any other exception is ignored here, with no log and no retry.
    if (e instanceof FirebaseNetworkException) {
      TokenRefresher.getLogger()
          .log("Failure to refresh token; scheduling refresh after failure");
      task.refresher.scheduleRetryWithBackoff();
    }
  }
}
