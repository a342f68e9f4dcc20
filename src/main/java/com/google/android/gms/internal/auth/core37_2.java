/*
 * Callback that completes a proxy-request task from the ProxyResponse the service sends back.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.api.Status;

public final class core37_2 extends core28_2 {
    public final TaskCompletionSource core4;

    public core37_2(core39_2 authClient, TaskCompletionSource completionSource) {
        this.core4 = completionSource;
    }

    @Override
    public final void core35(ProxyResponse proxyResponse) throws RemoteException {
        // The response's status code becomes a Status. With a success code such as 0 the task gets
        // the response; otherwise it fails with an ApiException for that status.
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(new Status(proxyResponse.statusCode), proxyResponse, this.core4);
    }
}
