/*
 * Wraps one notification of an auth-state listener, with the auth instance, as a Runnable so it
 * can run on an executor.
 */
package com.google.firebase.auth;

/** Tells a newly added auth-state listener about the current state. */
public final class b_2 implements Runnable {
    public final FirebaseAuth auth;
    public final FirebaseAuth.core2_2 listener;

    public b_2(FirebaseAuth auth, FirebaseAuth.core2_2 listener) {
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.core2(auth);
    }
}
