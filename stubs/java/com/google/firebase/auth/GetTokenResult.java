package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's GetTokenResult: an ID token. */
public class GetTokenResult {
    @Nullable
    private final String token;

    public GetTokenResult(@Nullable String token) {
        this.token = token;
    }

    /** The ID token. */
    @Nullable
    public String core8() {
        return token;
    }
}
