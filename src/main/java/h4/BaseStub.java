/*
 * Server side of a Binder interface. The constructor registers this object under the descriptor.
 * onTransact checks the interface token on user-range calls before handing each call to
 * onTransactInternal, which subclasses override.
 */
package h4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface {

    /**
     * Subclasses must override this; the base version throws NullPointerException.
     */
    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    public BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are first offered to the default Binder handling.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException if the request's interface token does not match this stub's
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onTransactInternal(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
