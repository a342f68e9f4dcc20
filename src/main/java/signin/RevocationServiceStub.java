/*
 * Dispatches incoming IRevocationService transactions, with code 1 going to revokeAccess and code
 * 2 to clearAccount.
 */
package signin;

import android.os.Parcel;
import android.os.RemoteException;

import h4.BaseStub;

public abstract class RevocationServiceStub extends BaseStub implements RevocationService {
  public RevocationServiceStub() {
    super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
  }

  @Override
  public final boolean onTransactInternal(int code, Parcel in, Parcel out, int flags)
      throws RemoteException {
    switch (code) {
      // Neither call reads arguments from the parcel or writes a reply.
      case 1: {
        revokeAccess();
        break;
      }
      case 2: {
        clearAccount();
        break;
      }
      default:
        // Any other code returns false, which reports the transaction as not handled.
        return false;
    }
    return true;
  }
}
