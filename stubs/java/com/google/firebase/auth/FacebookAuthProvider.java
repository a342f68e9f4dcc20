package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's FacebookAuthProvider. */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        // No empty-token check here, unlike firebase-auth.
        return new OAuthCredential(PROVIDER_ID, null, accessToken);
    }
}
