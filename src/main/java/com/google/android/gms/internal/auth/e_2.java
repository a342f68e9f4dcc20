/*
 * Result of a proxy request: a Status paired with a ProxyResponse field that is set only by the
 * response constructor and stays null when the result is built from a Status alone.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.api.Status;

public final class e_2 implements com.google.android.gms.auth.api.proxy.ProxyApi.ProxyResult {
    public ProxyResponse a;
    public final Status core2;

    public e_2(Status status) {
        this.core2 = status;
    }

    /**
     * Having a response always implies Status.RESULT_SUCCESS.
     */
    public e_2(ProxyResponse proxyResponse) {
        this.a = proxyResponse;
        this.core2 = Status.RESULT_SUCCESS;
    }

    @Override
    public final ProxyResponse getResponse() {
        return this.a;
    }

    @Override
    public final Status getStatus() {
        return this.core2;
    }
}
