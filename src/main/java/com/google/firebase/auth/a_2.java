/*
 * Wraps one notification of an ID-token listener, with the auth instance, as a Runnable so it can
 * run on an executor.
 */
package com.google.firebase.auth;

/** Tells a newly added ID-token listener about the current state. */
public final class a_2 implements Runnable {
    public final FirebaseAuth auth;
    public final FirebaseAuth.core3_2 listener;

    public a_2(FirebaseAuth auth, FirebaseAuth.core3_2 listener) {
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.core2(auth);
    }
}
