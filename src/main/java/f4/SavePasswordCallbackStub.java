/*
 * Decodes transaction code 1 of the save-password callback into a status and a SavePasswordResult
 * and forwards them to onSavePasswordResult. Other codes return false.
 */
package f4;

import com.google.android.gms.internal.common.core11_2;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

public abstract class SavePasswordCallbackStub extends RpcStub implements SavePasswordCallback {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // The read order, status and then result, must match how the service wrote them.
        onSavePasswordResult(core11_2.core2(parcel, Status.CREATOR), core11_2.core2(parcel, SavePasswordResult.CREATOR));
        return true;
    }

    public SavePasswordCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.ISavePasswordCallback");
    }
}
