/*
 * Callback contract through which the service reports a status together with a boolean answer.
 */
package g4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface OngoingSmsRequestListener extends IInterface {
    void onResult(Status status, boolean z) throws RemoteException;
}
