/*
 * Receiving side of the retriever result callback, shared by the retriever and user-consent
 * callbacks: code 1 carries one nullable status, which goes to onResult.
 */
package g4;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class SmsRetrieverResultStub extends StubBase implements SmsRetrieverResultListener {
    public SmsRetrieverResultStub() {
        super("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
    }

    @Override // g4.StubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any other code returns false, so Binder treats it as unknown.
        if (i != 1) {
            return false;
        }
        onResult(ParcelUtils.readParcelable(parcel, Status.CREATOR));
        return true;
    }
}
