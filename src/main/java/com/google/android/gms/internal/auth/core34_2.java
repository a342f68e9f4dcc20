/*
 * Runs a single call on the auth proxy API. The base class invokes doExecute with the connected
 * client, and core30 must then send the request through the given core32_2, with the client's
 * context at hand. setResult accepts the outcome as a plain Object.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Same as core33_2 except that createFailedResult builds an f_2 for a failure status.
 */
public abstract class core34_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public core34_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(com.google.android.gms.auth.api.AuthProxy.API, apiClient);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        // The client must be a zzbe whose getService() returns a core32_2.
        com.google.android.gms.common.internal.GmsClient client = (zzbe) anyClient;
        core30(client.getContext(), (core32_2) client.getService());
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        return new f_2(status);
    }

    public abstract void core30(Context context, core32_2 authServiceProxy) throws RemoteException;

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        // The cast means only a Result can complete the call; anything else fails with
        // ClassCastException before reaching the base class.
        super.setResult((com.google.android.gms.common.api.Result) obj);
    }
}
