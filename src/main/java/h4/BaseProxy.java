/*
 * Client side of a Binder interface. newParcel starts a request with the interface token, and one
 * of the three send methods passes it to the held IBinder. Every send method recycles the request
 * parcel in a finally block, so callers must not touch it after sending.
 */
package h4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    /**
     * Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the call does not wait for the remote
     * side.
     */
    public final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(code, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    public final Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * The caller owns the returned reply and must recycle it. readException rethrows an exception
     * written by the remote side; a RuntimeException recycles the reply before it propagates.
     */
    public final Parcel transactForResult(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Like transactForResult, but the reply is only checked for an exception and then always
     * recycled.
     */
    public final void transact(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public BaseProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
