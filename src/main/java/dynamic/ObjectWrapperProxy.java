/*
 * Client-side IObjectWrapper over a binder, returned by IObjectWrapper.Stub.asInterface when the
 * binder has no local implementation.
 */
package dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends com.google.android.gms.internal.common.core2_2 implements IObjectWrapper {

    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
