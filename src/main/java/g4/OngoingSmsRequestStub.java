/*
 * Receiving side of the ongoing-request callback: binder calls under its descriptor are decoded
 * into a status and a boolean and passed to onResult.
 */
package g4;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class OngoingSmsRequestStub extends StubBase implements OngoingSmsRequestListener {
    public OngoingSmsRequestStub() {
        super("com.google.android.gms.auth.api.phone.internal.IOngoingSmsRequestCallback");
    }

    @Override // g4.StubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // The status is read before the boolean, matching the sender's write order; any nonzero
        // int counts as true, so 2 reads as true.
        onResult(ParcelUtils.readParcelable(parcel, Status.CREATOR), ParcelUtils.readBool(parcel));
        return true;
    }
}
