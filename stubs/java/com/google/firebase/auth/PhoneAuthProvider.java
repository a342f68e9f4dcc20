package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's PhoneAuthProvider. */
public class PhoneAuthProvider {
    /** Phone verification callbacks. */
    public abstract static class core2_2 {
        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        /**
         * firebase-auth passes a FirebaseException here, not any Exception.
         */
        public abstract void onVerificationFailed(@NonNull Exception e);
    }
}
