/*
 * Base for one call on the auth proxy API. When the call runs, doExecute takes the connected
 * client's context and service proxy and hands them to core30, which a subclass implements to send
 * the request. A failed call yields an e_2 built from the failure status.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.annotation.KeepForSdk;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class core33_2 extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public core33_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(com.google.android.gms.auth.api.AuthProxy.API, apiClient);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        // The client must be a zzbe, otherwise the cast throws ClassCastException.
        com.google.android.gms.common.internal.GmsClient client = (zzbe) anyClient;
        core30(client.getContext(), (core32_2) client.getService());
    }

    @Override
    public final com.google.android.gms.common.api.Result createFailedResult(Status status) {
        return new e_2(status);
    }

    public abstract void core30(Context context, core32_2 authServiceProxy) throws RemoteException;

    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        // The argument must be a Result; any other object throws ClassCastException here.
        super.setResult((com.google.android.gms.common.api.Result) obj);
    }
}
