/*
 * Sits between the binder stub and the concrete callbacks. The stub's dispatch lands in these
 * methods, so any callback a subclass does not override surfaces as UnsupportedOperationException
 * instead of being dropped silently.
 */
package signin;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** Rejects every callback; subclasses override the ones they handle. */
public class DefaultSignInCallbacks extends SignInCallbacksStub {
  @Override
  public void onSignIn(GoogleSignInAccount googleSignInAccount, Status status)
      throws RemoteException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onSignOut(Status status) throws RemoteException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onRevoke(Status status) throws RemoteException {
    throw new UnsupportedOperationException();
  }
}
