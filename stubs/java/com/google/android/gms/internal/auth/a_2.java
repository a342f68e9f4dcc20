// Stand-in for play-services-auth-base's queued proxy request of the ProxyApi (the library's own is
// obfuscated), as the tree's d_2 and core40_2 name it: sends the request to the auth service; the
// tree's core40_2 completes it with the response.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.GoogleApiClient;

public final class a_2 extends core33_2 {
    private final ProxyRequest request;

    public a_2(d_2 api, GoogleApiClient client, ProxyRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    public void core30(Context context, core32_2 authServiceProxy) throws RemoteException {
        authServiceProxy.x1(new core40_2(this), request);
    }
}
