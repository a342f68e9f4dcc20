/*
 * Callback that wraps a received ProxyResponse in an e_2 and passes it to the stored a_2 through
 * setResult. The string callback still throws.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public final class core40_2 extends core28_2 {
    public final a_2 core4;

    public core40_2(a_2 callback) {
        this.core4 = callback;
    }

    @Override
    public final void core35(ProxyResponse proxyResponse) {
        this.core4.setResult(new e_2(proxyResponse));
    }
}
