/*
 * Sends save requests to the credential-saving service over a binder: code 1 saves an account
 * linking token, code 2 a password, and the answer comes back to the given callback.
 */
package f4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.internal.common.core11_2;

/**
 * Caller side of the credential-saving service: saves an account linking token (code 1) or a
 * password (code 2); the reply comes to the callback.
 */
public final class CredentialSavingServiceProxy extends RpcProxy {

    public CredentialSavingServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService");
    }

    public final void saveAccountLinkingToken(SaveAccountLinkingTokenCallbackStub callback, SaveAccountLinkingTokenRequest request) throws RemoteException {
        // A request parcel for this descriptor, filled below.
        Parcel data = newRequestParcel();
        // The callback goes first and the request second; the service reads them in that order.
        core11_2.core6(data, callback);
        core11_2.core4(data, request);
        // Code 1 selects the linking-token save; savePassword sends the same layout with code 2.
        transact(1, data);
    }

    public final void savePassword(SavePasswordCallbackStub callback, SavePasswordRequest request) throws RemoteException {
        Parcel data = newRequestParcel();
        core11_2.core6(data, callback);
        core11_2.core4(data, request);
        transact(2, data);
    }
}
