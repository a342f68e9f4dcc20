package com.google.android.gms.internal.firebase_auth_api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for firebase-auth's internal handler (b8_2 in the tree's callers): a plain Handler on a looper. */
public class b8_2 extends Handler {
    public b8_2(Looper looper) {
        super(looper);
    }
}
