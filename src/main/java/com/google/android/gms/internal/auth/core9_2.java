/*
 * Passes an Account to the remote account service's zze together with a core8 callback, so the
 * result is set later, when core8 receives the service's boolean and turns it into a zzak with
 * success or ERROR status. doExecute sets no result itself. Failures the framework detects become
 * a zzak holding that status through createFailedResult.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core9_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public final Account core21;

    public core9_2(zzal owner, com.google.android.gms.common.api.Api api,
            com.google.android.gms.common.api.GoogleApiClient apiClient, Account account) {
        super(api, apiClient);
        this.core21 = account;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) client).getService()).zze(new core8(this), this.core21);
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        // The given status is wrapped in zzak with no further data.
        return new zzak(status);
    }

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        super.setResult((com.google.android.gms.common.api.Result) obj);
    }
}
