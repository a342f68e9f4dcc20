package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Operation that sends core21 through X on the remote service, then completes right away.
 */
public final class core5_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final boolean core21;

    public core5_2(core14_2 owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, boolean enabled) {
        super(api, apiClient);
        this.core21 = enabled;
    }

    @Override
    public final void core24(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((z2.core9_2) ((core15_2) client).core17()).X(this.core21);
        // Completes with Status.RESULT_SUCCESS as soon as the remote call returns, without waiting for any
        // callback.
        core2(new core12_2(Status.RESULT_SUCCESS));
    }

    @Override
    public final k3.core14_2 core12(Status status) {
        return new core12_2(status);
    }

    @Override
    @KeepForSdk
    public final void core2(Object obj) {
        super.core2((k3.core14_2) obj);
    }
}
