// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the binder handle
// of a request sent asynchronously. In-process only: asInterface gives the local object, or null
// for a binder of another process.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ParcelableFuture extends IInterface {
    abstract class Stub extends Binder implements ParcelableFuture {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableFuture";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableFuture asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // AIDL-generated code would wrap another process's binder in a Stub.Proxy here; this
            // stub has no proxy.
            return local instanceof ParcelableFuture ? (ParcelableFuture) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
