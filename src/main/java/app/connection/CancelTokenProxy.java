/*
 * Lets a caller cancel an operation that runs behind a binder: the proxy wraps the binder and
 * forwards cancel as a transaction.
 */
package app.connection;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Caller side of {@link CancelToken} for a remote binder: cancel is a one-way call, code 2.
 */
public final class CancelTokenProxy extends com.google.android.gms.internal.common.core2_2 implements CancelToken {

    public CancelTokenProxy(IBinder binder) {
        // Both ends of the binder must use the same interface descriptor, or the remote side will
        // not accept the transaction.
        super(binder, "com.google.android.gms.common.internal.ICancelToken");
    }

    @Override
    public final void cancel() throws RemoteException {
        core4(2, T0());
    }
}
