// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the binder handle
// of a raw response (name as the tree's code gives it). In-process only: asInterface gives the
// local object, or null for a binder of another process.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface core6_2 extends IInterface {
    abstract class Stub extends Binder implements core6_2 {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.core6_2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static core6_2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof core6_2 ? (core6_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
