/*
 * Runnable that passes the auth to core2 of every entry FirebaseAuth.core39 returns, in iteration
 * order; an entry of another type throws ClassCastException.
 */
package com.google.firebase.auth;

/** Notifies the auth-state listeners. */
public final class d_2 implements Runnable {
    public final FirebaseAuth auth;

    public d_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void run() {
        for (Object listener : FirebaseAuth.core39(auth)) {
            ((FirebaseAuth.core2_2) listener).core2(auth);
        }
    }
}
