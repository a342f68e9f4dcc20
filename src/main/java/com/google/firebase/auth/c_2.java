/*
 * A Runnable that delivers one token change to two listener groups in turn. It first passes the
 * token object to each element of FirebaseAuth.H, cast to c5.core2_2. It then passes the auth
 * instance to each element of FirebaseAuth.core38, cast to FirebaseAuth.core3_2.
 */
package com.google.firebase.auth;

import j5.AuthToken;

/** Notifies the internal token listeners with the new token, then the public ID-token listeners. */
public final class c_2 implements Runnable {
    public final FirebaseAuth auth;
    public final AuthToken tokenResult;

    public c_2(FirebaseAuth auth, AuthToken tokenResult) {
        this.auth = auth;
        this.tokenResult = tokenResult;
    }

    @Override
    public final void run() {
        // An element of another type throws ClassCastException and stops the remaining
        // notifications.
        for (Object listener : FirebaseAuth.H(auth)) {
            ((c5.core2_2) listener).core2(tokenResult);
        }
        for (Object listener : FirebaseAuth.core38(auth)) {
            ((FirebaseAuth.core3_2) listener).core2(auth);
        }
    }
}
