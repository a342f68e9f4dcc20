/*
 * Client-side proxy for the account-transfer service. Each method builds a data parcel that starts
 * with the interface token held in core5, then adds the callbacks object and the request. It sends
 * the parcel with core31, which rethrows any exception carried in the reply. Nothing is read from
 * the reply, so a result can reach the caller only through the core21_2 callbacks.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class core22_2 extends core2_2 implements IInterface {
    public core22_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.accounttransfer.internal.IAccountTransferService");
    }

    public final void A1(core21_2 accountTransferCallbacks, zzaz request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        // The token must come first because the receiving Binder stub checks it before reading any
        // argument. The callbacks and the request then follow in a fixed order.
        obtain.writeInterfaceToken(this.core5);
        h_2.core5(obtain, accountTransferCallbacks);
        h_2.core4(obtain, request);
        // core31 recycles obtain, so the parcel must not be used after this call. The other
        // methods differ only in request type and code: 7, 8, 9 and 6.
        core31(5, obtain);
    }

    public final void T0(core21_2 accountTransferCallbacks, zzaq request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        h_2.core5(obtain, accountTransferCallbacks);
        h_2.core4(obtain, request);
        core31(7, obtain);
    }

    public final void x1(core21_2 accountTransferCallbacks, zzbb request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        h_2.core5(obtain, accountTransferCallbacks);
        h_2.core4(obtain, request);
        core31(8, obtain);
    }

    public final void y1(core21_2 accountTransferCallbacks, zzav request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        h_2.core5(obtain, accountTransferCallbacks);
        h_2.core4(obtain, request);
        core31(9, obtain);
    }

    public final void z1(core21_2 accountTransferCallbacks, zzax request) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        h_2.core5(obtain, accountTransferCallbacks);
        h_2.core4(obtain, request);
        core31(6, obtain);
    }
}
