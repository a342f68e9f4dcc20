/*
 * Server-side Binder base. It registers itself under a descriptor, checks that descriptor on each
 * user transaction, and passes the call to dispatchTransaction. Subclasses override
 * dispatchTransaction; the base version handles nothing and returns false.
 */
package safetynet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface {
    public static StubDelegate stub;

    public BaseStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean z;
        // Codes above the last user transaction code are left to Binder itself.
        if (code > 16777215) {
            z = super.onTransact(code, data, reply, flags);
        } else {
            // A mismatched interface token makes enforceInterface throw, so dispatchTransaction
            // only receives parcels written for this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
            z = false;
        }
        if (z) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
