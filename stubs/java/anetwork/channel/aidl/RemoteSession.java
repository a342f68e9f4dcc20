// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the binder handle
// of a network session. In-process only: asInterface gives the local object, or null for a binder
// of another process.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteSession extends IInterface {
    abstract class Stub extends Binder implements RemoteSession {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.RemoteSession";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteSession asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // AIDL-generated code would wrap another process's binder in a Stub.Proxy here; this
            // stub has no proxy.
            return local instanceof RemoteSession ? (RemoteSession) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
