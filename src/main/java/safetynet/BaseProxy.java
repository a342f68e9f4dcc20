/*
 * Client side of a Binder link. A caller gets a parcel already stamped with the interface
 * descriptor from obtainData and writes its arguments. It then hands the parcel to
 * transactAndRecycle, which sends it under a code, waits for the reply and rethrows any remote
 * exception.
 */
package safetynet;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BaseProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final void transactAndRecycle(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flag 0 makes the call block until the reply arrives. readException throws here any
            // exception the remote side wrote into the reply.
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws, so a caller
            // must not touch its data parcel after this call.
            parcel.recycle();
            obtain.recycle();
        }
    }
}
