/*
 * Sends a name string to the remote account service's zzd along with a core6_2 callback, so the
 * result is set only when that callback delivers a zzai. Failures the framework detects become a
 * zzai with the failure status and a null account, the same shape core6_2 builds when the service
 * returns no account.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core7_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final String core21;

    public core7_2(zzal owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, String name) {
        super(api, apiClient);
        this.core21 = name;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) client).getService()).zzd(new core6_2(this), this.core21);
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        return new zzai(status, null);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        super.setResult((com.google.android.gms.common.api.Result) obj);
    }
}
