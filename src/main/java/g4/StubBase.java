/*
 * Base for the callback binders the service calls back into: it registers itself under a
 * descriptor, checks that descriptor on each app-range transaction and hands the call to
 * dispatchTransaction, which subclasses override.
 */
package g4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubBase extends Binder implements IInterface {
    public StubBase(String str) {
        // attachInterface makes queryLocalInterface return this object for the descriptor, and
        // makes getInterfaceDescriptor return it for the check in onTransact.
        attachInterface(this, str);
    }

    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 0x00ffffff are system transactions and go to Binder first
        if (i <= 16777215) {
            // Throws SecurityException when the incoming token differs from this stub's
            // descriptor, so a mismatched caller never reaches dispatchTransaction.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        // Also reached by a system code that Binder did not handle.
        return dispatchTransaction(i, parcel, parcel2, i2);
    }
}
