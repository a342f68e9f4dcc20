/*
 * Client-side Binder proxy: it builds request parcels stamped with the interface descriptor and
 * sends them synchronously, rethrowing any exception the remote side wrote into the reply.
 */
package f4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RpcProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    /**
     * The request must start with the interface token, because the remote stub checks it before it
     * reads any arguments.
     */
    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Takes ownership of the request parcel and recycles it together with the reply, even on
     * failure, so the caller must not use it afterwards.
     */
    public final void transact(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            // Rethrows an exception that the remote side recorded in the reply, and does so before
            // the reply parcel is recycled.
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public RpcProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
