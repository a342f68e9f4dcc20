/*
 * Binder interface through which the remote sign-in service reports the outcome of sign-in,
 * sign-out and revoke requests, each carrying a Status.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
  void onSignIn(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;

  void onSignOut(Status status) throws RemoteException;

  void onRevoke(Status status) throws RemoteException;
}
