package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's GoogleAuthProvider. */
public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // Gives an OAuthCredential; firebase-auth gives a GoogleAuthCredential.
        return new OAuthCredential(PROVIDER_ID, idToken, accessToken);
    }
}
