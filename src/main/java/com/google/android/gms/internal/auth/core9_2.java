package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core9_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final Account core21;

    public core9_2(core14_2 owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, Account account) {
        super(api, apiClient);
        this.core21 = account;
    }

    /**
     * Completion comes later through core8.A, which wraps this operation. This method only issues
     * the remote call with the stored account.
     */
    @Override
    public final void core24(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((z2.core9_2) ((core15_2) client).core17()).s1(new core8(this), this.core21);
    }

    @Override
    public final k3.core14_2 core12(Status status) {
        // The given status is wrapped in core13_2 with no further data.
        return new core13_2(status);
    }

    @Override
    @KeepForSdk
    public final void core2(Object obj) {
        super.core2((k3.core14_2) obj);
    }
}
