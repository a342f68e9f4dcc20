package com.google.android.gms.internal.auth;

import app.connection.Preconditions;
import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class d_2 implements f3.core3_2 {
    @Override
    public final k3.core9_2<f3.core3_2.core2_2> core2(com.google.android.gms.common.api.GoogleApiClient client,
            ProxyRequest proxyRequest) {
        // Both arguments are checked with o3.core20_2.core12 before the operation is handed to
        // client.core14.
        Preconditions.checkNotNull(client);
        Preconditions.checkNotNull(proxyRequest);
        return client.core14(new a_2(this, client, proxyRequest));
    }

    @Override
    public final k3.core9_2<f3.core3_2.core3_3> core3(com.google.android.gms.common.api.GoogleApiClient client) {
        Preconditions.checkNotNull(client);
        return client.core14(new c_2(this, client));
    }
}
