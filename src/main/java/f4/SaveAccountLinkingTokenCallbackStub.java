/*
 * Decodes transaction code 1 into a status and a SaveAccountLinkingTokenResult and passes them to
 * the abstract onResult, which subclasses implement. This stub declares its own callback method
 * rather than implementing a callback interface.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.api.Status;

public abstract class SaveAccountLinkingTokenCallbackStub extends RpcStub {
    public abstract void onResult(Status status, SaveAccountLinkingTokenResult saveAccountLinkingTokenResult) throws RemoteException;

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any other code is left unhandled and returns false.
        if (i != 1) {
            return false;
        }
        // The status is read first and the result second, matching the sender's order.
        onResult(core11_2.core2(parcel, Status.CREATOR), core11_2.core2(parcel, SaveAccountLinkingTokenResult.CREATOR));
        return true;
    }

    public SaveAccountLinkingTokenCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.ISaveAccountLinkingTokenCallback");
    }
}
