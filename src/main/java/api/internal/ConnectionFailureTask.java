/*
 * When run, reports a ConnectionResult with code 4 to the onError of the callbacks held by the
 * given SignInCoordinator.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask implements Runnable {
  public final SignInCoordinator coordinator;

  public ConnectionFailureTask(SignInCoordinator self) {
    coordinator = self;
  }

  @Override
  public final void run() {
    SignInCoordinator.getCallbacks(coordinator).onError(new ConnectionResult(4));
  }


}
