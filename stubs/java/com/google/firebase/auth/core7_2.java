package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's EmailAuthProvider (core7_2 in the tree's callers). */
public class core7_2 {
    /** A credential for an email sign-in link. */
    @NonNull
    public static AuthCredential core3(@NonNull String email, @NonNull String link) {
        if (!EmailAuthCredential.F0(link)) {
            throw new IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
        }
        return new EmailAuthCredential(email, null, link);
    }
}
