/*
 * Sending side of the service binder: each request parcel starts with the interface token and is
 * sent under a transaction code, and any exception the remote side reports is rethrown here.
 */
package g4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The receiving stub checks this token with enforceInterface, so a request without it is
        // rejected.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Takes ownership of parcel: it is recycled here even when the call throws, so callers must
     * not touch it afterwards.
     */
    public final void transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, so the reply is filled in by the time transact
            // returns.
            this.remote.transact(i, parcel, obtain, 0);
            // Rethrows any exception that the remote side wrote into the reply.
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public ProxyBase(IBinder iBinder, String str) {
        this.remote = iBinder;
        // The descriptor is fixed; the argument is not used
        this.descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
