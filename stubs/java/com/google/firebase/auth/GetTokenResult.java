package com.google.firebase.auth;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for firebase-auth's GetTokenResult: an ID token and its claims. */
public class GetTokenResult {
    @Nullable
    private final String token;

    /**
     * Nothing here reads the claims; firebase-auth exposes them through getClaims.
     */
    private final Map<String, Object> claims;

    public GetTokenResult(@Nullable String token) {
        this(token, new HashMap<String, Object>());
    }

    public GetTokenResult(@Nullable String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    /** The ID token. */
    @Nullable
    public String core8() {
        return token;
    }
}
