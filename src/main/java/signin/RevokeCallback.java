package signin;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Forwards the revoke status back to the method that issued the request.
 */
public final class RevokeCallback extends DefaultSignInCallbacks {
  public final RevokeMethod method;

  public RevokeCallback(RevokeMethod method) {
    this.method = method;
  }

  /**
   * Status is passed on as the Result that BaseSignInMethod.setResult casts to.
   */
  @Override
  public final void onRevoke(Status status) throws RemoteException {
    method.setResult(status);
  }
}
