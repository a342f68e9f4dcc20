/*
 * Receives account-transfer callbacks over Binder. core25_2.onTransact checks the interface token
 * and then calls core21 here. core21 reads the arguments for the transaction code from the data
 * parcel and calls the matching core21_2 method, which a subclass implements.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzn;
import com.google.android.gms.auth.api.accounttransfer.zzv;
import com.google.android.gms.common.api.Status;

public abstract class core20_2 extends core25_2 implements core21_2 {
    public core20_2() {
        super("com.google.android.gms.auth.api.accounttransfer.internal.IAccountTransferCallbacks");
    }

    @Override
    public final boolean core21(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Arguments are read in the order the sender wrote them; code 2, for example, reads a
        // Status and then a zzv. Codes 1 to 7 return true, and any other code returns false, so
        // that transaction counts as not handled.
        switch (code) {
            case 1:
                S0(h_2.core2(data, Status.CREATOR));
                return true;
            case 2:
                x0(h_2.core2(data, Status.CREATOR), h_2.core2(data, zzv.CREATOR));
                return true;
            case 3:
                core34(h_2.core2(data, Status.CREATOR), h_2.core2(data, zzn.CREATOR));
                return true;
            case 4:
                core9();
                return true;
            case 5:
                n0(h_2.core2(data, Status.CREATOR));
                return true;
            case 6:
                core14(data.createByteArray());
                return true;
            case 7:
                a(h_2.core2(data, DeviceMetaData.CREATOR));
                return true;
            default:
                return false;
        }
    }
}
