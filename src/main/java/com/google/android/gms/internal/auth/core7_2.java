package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core7_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final String core21;

    public core7_2(core14_2 owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, String name) {
        super(api, apiClient);
        this.core21 = name;
    }

    /**
     * The result arrives later through core6_2.d0, which completes this operation. Nothing
     * completes it here.
     */
    @Override
    public final void core24(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((z2.core9_2) ((core15_2) client).core17()).v1(new core6_2(this), this.core21);
    }

    @Override
    public final k3.core14_2 core12(Status status) {
        // The result for a given status carries no account.
        return new core11_2(status, null);
    }

    @Override
    @KeepForSdk
    public final void core2(Object obj) {
        super.core2((k3.core14_2) obj);
    }
}
