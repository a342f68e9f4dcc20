/*
 * Binder callback contract through which the credentials service delivers a credential, a bare
 * status, or a status with a text message.
 */
package f4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public interface CredentialsCallback extends IInterface {
    void onCredentialResult(Status status, Credential credential) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    void onStatusWithMessage(Status status, String str) throws RemoteException;
}
