/*
 * Decodes incoming callback transactions and routes each one to the matching CredentialsCallback
 * method: code 1 carries a status and a credential, code 2 a status only, and code 3 a status plus
 * a string.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public abstract class CredentialsCallbackStub extends RpcStub implements CredentialsCallback {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            // The values are read in the order the sender wrote them, status first, so swapping
            // these reads would misparse the parcel.
            onCredentialResult(core11_2.core2(parcel, Status.CREATOR), core11_2.core2(parcel, Credential.CREATOR));
        } else if (i == 2) {
            onStatus(core11_2.core2(parcel, Status.CREATOR));
        } else if (i != 3) {
            // Unknown codes return false without touching the reply parcel.
            return false;
        } else {
            onStatusWithMessage(core11_2.core2(parcel, Status.CREATOR), parcel.readString());
        }
        // The no-exception marker is written only after a handler returns normally.
        parcel2.writeNoException();
        return true;
    }

    public CredentialsCallbackStub() {
        super("com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks");
    }
}
