/*
 * Runs on the manager's handler to act on a service-binding result reported to a SignInManager,
 * sending it either into a sign-in step on the client or to the API instance registered under the
 * manager's ApiKey.
 */
package api.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.core22_2;
import com.google.android.gms.common.api.internal.core5_2;

/**
 * Handles a reported connection result for a sign-in manager.
 */
public final class ConnectionFailureRunnable implements Runnable {
  public final SignInManager owner;
  public final ConnectionResult result;

  public ConnectionFailureRunnable(SignInManager manager, ConnectionResult result) {
    this.owner = manager;
    this.result = result;
  }

  @Override
  public final void run() {
    core22_2 apiInstance = (core22_2) core5_2.core34(
        owner.manager)
        .get(
            SignInManager.getApiKey(owner));
    // The API may no longer be registered with the manager, and then the result is dropped.
    if (apiInstance == null) return;
    if (result.z0()) {
      SignInManager.setSignInAuthorized(owner, true);
      // When core12() is true the request goes through retrySignIn, which does nothing until an
      // account accessor has been stored.
      if (SignInManager.getClient(owner).core12()) {
        SignInManager.retrySignIn(owner);
        return;
      }

      try {
        SignInManager.getClient(owner).core16(null, SignInManager.getClient(owner).core15());
      } catch (SecurityException e) {
        // A SecurityException from the broker is turned into a core6 call on the client plus a
        // ConnectionResult with code 10 for the API instance.
        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
        SignInManager.getClient(owner).core6("Failed to get service from broker.");
        apiInstance.core35(new ConnectionResult(10), null);
      }

    } else {
      apiInstance.core35(result, null);
    }
  }
}
