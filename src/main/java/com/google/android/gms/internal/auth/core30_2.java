/*
 * Stub for the auth callbacks interface. core21 turns code 1 into core35 with a ProxyResponse and
 * code 2 into core23 with a string, and writes a no-exception reply for both.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public abstract class core30_2 extends core25_2 implements core31_2 {
    public core30_2() {
        super("com.google.android.gms.auth.api.internal.IAuthCallbacks");
    }

    @Override
    public final boolean core21(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            core35((ProxyResponse) zzc.zza(parcel, ProxyResponse.CREATOR));
        } else if (i != 2) {
            // Unknown codes return false without touching the reply.
            return false;
        } else {
            core23(parcel.readString());
        }
        parcel2.writeNoException();
        return true;
    }
}
