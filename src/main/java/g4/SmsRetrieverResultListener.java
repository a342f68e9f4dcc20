/*
 * Callback contract through which the service reports a single status.
 */
package g4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface SmsRetrieverResultListener extends IInterface {
    void onResult(Status status) throws RemoteException;
}
