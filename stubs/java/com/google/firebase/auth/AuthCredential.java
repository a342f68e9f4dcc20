package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's AuthCredential: a provider's proof of identity. */
public abstract class AuthCredential {
    @NonNull
    public abstract String getProvider();

    /** The sign-in method. */
    @NonNull
    public abstract String w0();

    /** A copy of this credential. */
    @NonNull
    public abstract AuthCredential x0();
}
