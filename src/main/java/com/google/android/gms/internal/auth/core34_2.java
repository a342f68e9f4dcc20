package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Same as core33_2 except that core12 builds an f_2 for a failure status.
 */
public abstract class core34_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public core34_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(a3.core3_2.core2, apiClient);
    }

    @Override
    public final void core24(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        // The client must be a core29_2 whose core17() returns a core32_2.
        com.google.android.gms.common.internal.GmsClient client = (core29_2) anyClient;
        core30(client.core33(), (core32_2) client.core17());
    }

    @Override
    public final k3.core14_2 core12(Status status) {
        return new f_2(status);
    }

    public abstract void core30(Context context, core32_2 authServiceProxy) throws RemoteException;

    @Override
    @KeepForSdk
    public final void core2(Object obj) {
        super.core2((k3.core14_2) obj);
    }
}
