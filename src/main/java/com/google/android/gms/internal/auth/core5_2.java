/*
 * Sends one boolean to the remote account service and reports the outcome as a zzaj result. When
 * the framework runs doExecute with the connected client, the client is cast to zzam to reach its
 * service and the flag goes to zzf; if that call throws, no success result is set. Failures the
 * framework detects are turned into a zzaj carrying that status by createFailedResult.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core5_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final boolean core21;

    public core5_2(zzal owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, boolean enabled) {
        super(api, apiClient);
        this.core21 = enabled;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) client).getService()).zzf(this.core21);
        // Completes with Status.RESULT_SUCCESS as soon as the remote call returns, without waiting for any
        // callback.
        setResult(new zzaj(Status.RESULT_SUCCESS));
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        return new zzaj(status);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        super.setResult((com.google.android.gms.common.api.Result) obj);
    }
}
