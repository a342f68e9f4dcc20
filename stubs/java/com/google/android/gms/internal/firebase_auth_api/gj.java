package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;

/** Stand-in for firebase-auth's backend client factory (gj): gives the local sign-in backend. */
public final class gj {
    private gj() {
    }

    public static ii core2(Context context, fj config) {
        return new ii(config);
    }
}
