/*
 * Callback wrapper whose completion and failure handlers forward their argument unchanged, on the
 * calling thread, to the wrapped callbacks; events it does not override keep the base class's
 * handling.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

/**
 * Callbacks for the test phone number set in the auth settings: the verification completes at once
 * with the SMS code set for it.
 */
public final class h_2 extends PhoneAuthProvider.core2_2 {
    public final FirebaseAuth auth;
    public final PhoneAuthProvider.core2_2 callbacks;

    public h_2(FirebaseAuth auth, PhoneAuthProvider.core2_2 callbacks) {
        this.auth = auth;
        this.callbacks = callbacks;
    }

    @Override
    public final void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        callbacks.onVerificationCompleted(credential);
    }

    @Override
    public final void onVerificationFailed(@NonNull Exception e) {
        callbacks.onVerificationFailed(e);
    }
}
