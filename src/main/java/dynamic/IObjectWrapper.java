/*
 * Binder interface for passing an opaque object handle, with a Stub whose asInterface resolves a
 * binder to the same-process implementation or else to an ObjectWrapperProxy.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends com.google.android.gms.internal.common.core10_2 implements IObjectWrapper {
        /**
         * A null binder gives null; the lookup uses the same descriptor the Stub constructor
         * registers.
         */
        @NonNull
        public static IObjectWrapper asInterface(@NonNull final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
