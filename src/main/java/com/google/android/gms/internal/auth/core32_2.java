/*
 * Proxy for the auth service. Each call writes the interface token and the callbacks object, adds
 * a ProxyRequest for x1, then sends the parcel with core31. T0 uses code 3 and x1 uses code 1.
 * Nothing is read from the reply, so results reach the caller only through the callbacks.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class core32_2 extends core2_2 implements IInterface {
    public core32_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }

    public final void T0(core31_2 authCallbacks) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        zzc.zze(obtain, authCallbacks);
        core31(3, obtain);
    }

    public final void x1(core31_2 authCallbacks, ProxyRequest proxyRequest) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.core5);
        zzc.zze(obtain, authCallbacks);
        zzc.zzd(obtain, proxyRequest);
        core31(1, obtain);
    }
}
