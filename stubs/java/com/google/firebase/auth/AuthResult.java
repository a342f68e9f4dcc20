package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's AuthResult: the outcome of a sign-in. */
public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
