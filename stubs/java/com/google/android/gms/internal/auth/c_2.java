// Stand-in for play-services-auth-base's queued spatula header request of the ProxyApi (the library's
// own is obfuscated), as the tree's d_2 names it: asks the auth service for the header; b_2 completes it.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

public final class c_2 extends core34_2 {
    public c_2(d_2 api, GoogleApiClient client) {
        super(client);
    }

    @Override
    public void core30(Context context, core32_2 authServiceProxy) throws RemoteException {
        authServiceProxy.T0(new b_2(this));
    }
}
