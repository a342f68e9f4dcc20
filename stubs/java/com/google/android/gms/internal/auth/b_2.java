// Stand-in for play-services-auth-base's spatula header callback (the library's own is obfuscated):
// completes the tree's header request c_2 with the header the auth service sends; no header is a
// failure with status 3006, as the tree's core38_2 reads it.
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

public final class b_2 extends core28_2 {
    private final c_2 method;

    public b_2(c_2 method) {
        this.method = method;
    }

    @Override
    public void core23(String header) {
        method.setResult(header != null ? new f_2(header) : new f_2(new Status(3006)));
    }
}
