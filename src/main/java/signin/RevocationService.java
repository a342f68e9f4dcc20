/*
 * Binder interface for two remote calls: revoking access and clearing the account.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface RevocationService extends IInterface {
  void revokeAccess() throws RemoteException;

  void clearAccount() throws RemoteException;
}
