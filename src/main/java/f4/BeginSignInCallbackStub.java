/*
 * Receives the begin-sign-in reply over a binder and passes the status and result to
 * onBeginSignInResult, which a subclass supplies. It handles only transaction code 1.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Binder receiver for the begin-sign-in reply. Only code 1 is handled: a Status, then a
 * BeginSignInResult, in that order.
 */
public abstract class BeginSignInCallbackStub extends RpcStub implements BeginSignInCallback {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            // Any other code is reported as not handled.
            return false;
        }
        // The parcel is read in the order the service wrote it, Status first; swapping the reads
        // would mix up the two objects.
        onBeginSignInResult(core11_2.core2(parcel, Status.CREATOR), core11_2.core2(parcel, BeginSignInResult.CREATOR));
        return true;
    }

    public BeginSignInCallbackStub() {
        // Binder descriptor that incoming transactions must match.
        super("com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback");
    }
}
