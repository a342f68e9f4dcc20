/*
 * Revokes access for the connected client. doExecute sends a revoke request that carries the
 * client's own sign-in options and a RevokeCallback, which later hands the returned Status back to
 * this method as its result.
 */
package signin;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

public final class RevokeMethod extends BaseSignInMethod {
  public RevokeMethod(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final void doExecute(com.google.android.gms.common.api.Api.AnyClient signInClient)
      throws RemoteException {
    SignInServiceClient client = ((SignInServiceClient) signInClient);
    SignInServiceProxy signInService = client.getService();
    SignInCallbacks callbacks = new RevokeCallback(this);
    signInService.revoke(callbacks, client.getSignInOptions());
  }

  @Override
  public final Result createFailedResult(Status status) {
    // A Status is itself a Result, so a failure is reported as that status unchanged.
    return status;
  }
}
