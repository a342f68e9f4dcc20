package signin;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Forwards the sign-out status back to the method that issued the request.
 */
public final class SignOutCallback extends DefaultSignInCallbacks {
  public final SignOutMethod method;

  public SignOutCallback(SignOutMethod method) {
    this.method = method;
  }

  /**
   * Status is passed on as the Result that BaseSignInMethod.setResult casts to.
   */
  @Override
  public final void onSignOut(Status status) throws RemoteException {
    method.setResult(status);
  }
}
