/*
 * Base Binder stub. onTransact checks the caller's interface token for ordinary codes and lets
 * Binder handle system codes it knows. Whatever remains goes to core21, which core20_2 and
 * core30_2 override to decode each call.
 */
package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class core25_2 extends Binder implements IInterface {
    public core25_2(String str) {
        attachInterface(this, str);
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Codes above the user transaction range are system transactions handled by Binder.
        if (i <= 16777215) {
            // enforceInterface throws if the data does not start with this object's descriptor, so
            // a call meant for another interface is refused before any argument is read.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, flags)) {
            return true;
        }
        return core21(i, parcel, parcel2, flags);
    }

    public final IBinder asBinder() {
        return this;
    }

    public boolean core21(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
