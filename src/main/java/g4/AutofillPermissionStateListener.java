/*
 * Callback contract through which the remote service reports a permission-state status together
 * with an integer result.
 */
package g4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface AutofillPermissionStateListener extends IInterface {
    void onPermissionStateResult(Status status, int i) throws RemoteException;
}
