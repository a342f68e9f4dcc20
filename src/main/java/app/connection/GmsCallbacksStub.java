/*
 * Receives IGmsCallbacks transactions and routes each one by code to the matching abstract
 * callback, which a subclass implements.
 */
package app.connection;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.internal.common.core10_2;
import com.google.android.gms.internal.common.core11_2;

public abstract class GmsCallbacksStub extends core10_2 implements GmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final boolean core21(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 reads status, binder and bundle; code 2 reads status and bundle; code 3 reads
        // status, binder and a zzj. Any other code returns false without writing a reply.
        if (i == 1) {
            onPostInitComplete(parcel.readInt(), parcel.readStrongBinder(),
                    core11_2.core2(parcel, Bundle.CREATOR));
        } else if (i == 2) {
            onPostInitCompleteBundle(parcel.readInt(),
                    core11_2.core2(parcel, Bundle.CREATOR));
        } else if (i != 3) {
            return false;
        } else {
            onPostInitCompleteWithInfo(parcel.readInt(), parcel.readStrongBinder(),
                    core11_2.core2(parcel, zzj.CREATOR));
        }
        // A reply is written only after the callback returns without throwing.
        parcel2.writeNoException();
        return true;
    }
}
