/*
 * Remote call behind performProxyRequest. It keeps the client object and the request, and accept
 * sends them to the service with a core37_2 callback wrapping the task source. The task finishes
 * when the service answers with a ProxyResponse.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class core36_2 implements com.google.android.gms.common.api.internal.RemoteCall {
    public final core39_2 core2;
    public final ProxyRequest core3;

    public core36_2(core39_2 authClient, ProxyRequest proxyRequest) {
        this.core2 = authClient;
        this.core3 = proxyRequest;
    }

    public final void accept(Object obj, Object obj2) throws RemoteException {
        core39_2 authClient = this.core2;
        ProxyRequest proxyRequest = this.core3;
        com.google.android.gms.common.internal.GmsClient client = (zzbe) obj;
        ((core32_2) client.getService()).x1(new core37_2(authClient, (TaskCompletionSource) obj2), proxyRequest);
    }
}
