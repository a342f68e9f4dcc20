package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for firebase-auth's provider credentials (Google, Facebook ...): a provider id with the
 * provider's ID token and/or access token.
 */
public class OAuthCredential extends AuthCredential {
    private final String provider;
    @Nullable
    private final String idToken;
    @Nullable
    private final String accessToken;

    /**
     * Google and Facebook share this class here; firebase-auth gives each provider its own
     * credential class.
     */
    public OAuthCredential(@NonNull String provider, @Nullable String idToken, @Nullable String accessToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @NonNull
    @Override
    public String getProvider() {
        return provider;
    }

    @NonNull
    @Override
    public String w0() {
        return provider;
    }

    @NonNull
    @Override
    public AuthCredential x0() {
        return new OAuthCredential(provider, idToken, accessToken);
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }
}
