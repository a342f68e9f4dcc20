/*
 * Base Binder proxy holding the remote IBinder in core4 and the interface descriptor in core5.
 * core21 starts a data parcel with the token. core30 and core31 send a parcel, rethrow any
 * exception written in the reply, and recycle the data parcel in a finally block.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class core2_2 implements IInterface {
    public final String core5;
    public final IBinder core4;

    public core2_2(IBinder iBinder, String str) {
        this.core4 = iBinder;
        this.core5 = str;
    }

    public final IBinder asBinder() {
        return this.core4;
    }

    public final Parcel core21() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        return obtain;
    }

    public final Parcel core30(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.core4.transact(i, parcel, obtain, 0);
            obtain.readException();
            // The reply is handed back unrecycled, so the caller must recycle it; it is recycled
            // here only when a RuntimeException escapes.
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void core31(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.core4.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
