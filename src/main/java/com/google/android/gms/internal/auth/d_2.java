/*
 * Entry point for proxy calls: each method checks its arguments, wraps them in an operation object
 * (a_2 for a proxied request, c_2 for the spatula header) that keeps a reference back to this
 * object, and submits it with client.execute, returning the PendingResult that gives.
 */
package com.google.android.gms.internal.auth;

import app.connection.Preconditions;
import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class d_2 implements com.google.android.gms.auth.api.proxy.ProxyApi {
    @Override
    public final com.google.android.gms.common.api.PendingResult<com.google.android.gms.auth.api.proxy.ProxyApi.ProxyResult> performProxyRequest(com.google.android.gms.common.api.GoogleApiClient client,
            ProxyRequest proxyRequest) {
        // Both arguments are checked with Preconditions.checkNotNull before the operation is handed to
        // client.execute.
        Preconditions.checkNotNull(client);
        Preconditions.checkNotNull(proxyRequest);
        return client.execute(new a_2(this, client, proxyRequest));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<com.google.android.gms.auth.api.proxy.ProxyApi.SpatulaHeaderResult> getSpatulaHeader(com.google.android.gms.common.api.GoogleApiClient client) {
        Preconditions.checkNotNull(client);
        return client.execute(new c_2(this, client));
    }
}
