/*
 * Unpacks incoming ISignInCallbacks transactions. Codes 101, 102 and 103 go to onSignIn, onSignOut
 * and onRevoke, the same codes SignInServiceProxy uses for the matching requests.
 */
package signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import h4.BaseStub;
import com.google.android.gms.internal.common.core11_2;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
  public SignInCallbacksStub() {
    super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
  }

  @Override
  public final boolean onTransactInternal(int code, Parcel in, Parcel out, int flags)
      throws RemoteException {
    switch (code) {
      case 101: {
        // The account is read before the status, so the sender must write them in that order.
        onSignIn(core11_2.core2(in, GoogleSignInAccount.CREATOR),
            core11_2.core2(in, Status.CREATOR));
        break;
      }
      case 102: {
        onSignOut(core11_2.core2(in, Status.CREATOR));
        break;
      }
      case 103: {
        onRevoke(core11_2.core2(in, Status.CREATOR));
        break;
      }
      default:
        return false;
    }
    // A handled call writes an empty no-exception reply; unknown codes return false without
    // writing anything.
    out.writeNoException();
    return true;
  }
}
