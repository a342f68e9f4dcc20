/*
 * Decodes transaction code 1 into a status and a PendingIntent for onSignInIntent; other codes
 * return false.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class SignInIntentCallbackStub extends RpcStub implements SignInIntentCallback {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // Values are read in the sender's order, status first and PendingIntent second.
        onSignInIntent(core11_2.core2(parcel, Status.CREATOR), core11_2.core2(parcel, PendingIntent.CREATOR));
        return true;
    }

    public SignInIntentCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
    }
}
