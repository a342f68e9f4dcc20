/*
 * Receiving side of the permission-state callback: incoming binder calls are decoded here and
 * passed to onPermissionStateResult, which subclasses implement.
 */
package g4;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class AutofillPermissionStateStub extends StubBase implements AutofillPermissionStateListener {
    public AutofillPermissionStateStub() {
        super("com.google.android.gms.auth.api.phone.internal.IAutofillPermissionStateCallback");
    }

    @Override // g4.StubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only transaction code 1 is handled; returning false for any other code lets Binder treat
        // it as unknown.
        if (i != 1) {
            return false;
        }
        // Arguments are read in the order the sender wrote them: first the status, which may be
        // null, then the int.
        onPermissionStateResult(ParcelUtils.readParcelable(parcel, Status.CREATOR), parcel.readInt());
        return true;
    }
}
