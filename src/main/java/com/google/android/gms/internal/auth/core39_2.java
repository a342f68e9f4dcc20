/*
 * Task-based client for the auth proxy API. Each public call wraps a RemoteCall in a TaskApiCall
 * and submits it through GoogleApi. A proxy request goes through doWrite with core36_2, and the
 * header lookup goes through doRead with core35_2. Both tasks are completed by the callbacks those
 * calls register with the service.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.Task;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

public final class core39_2 extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.auth.api.AuthProxyOptions> implements com.google.android.gms.auth.api.proxy.ProxyClient {
    @Override
    public final Task<ProxyResponse> performProxyRequest(@NonNull ProxyRequest proxyRequest) {
        // doWrite queues this as a write operation; the returned Task completes only when core37_2
        // receives the ProxyResponse.
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().run(new core36_2(this, proxyRequest)).setMethodKey(1518).build());
    }

    @Override
    public final Task<String> getSpatulaHeader() {
        return doRead(com.google.android.gms.common.api.internal.TaskApiCall.builder().run(new core35_2(this)).setMethodKey(1520).build());
    }

    public core39_2(@NonNull Activity activity, @Nullable com.google.android.gms.auth.api.AuthProxyOptions options) {
        // When options is null, the AuthProxyOptions.zza instance is used, so the base constructor never
        // receives null.
        super(activity, com.google.android.gms.auth.api.AuthProxy.API, options == null ? com.google.android.gms.auth.api.AuthProxyOptions.zza : options,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public core39_2(@NonNull Context context, @Nullable com.google.android.gms.auth.api.AuthProxyOptions options) {
        // This constructor uses the same null fallback as the Activity constructor, with the given
        // Context in place of an Activity.
        super(context, com.google.android.gms.auth.api.AuthProxy.API, options == null ? com.google.android.gms.auth.api.AuthProxyOptions.zza : options,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
