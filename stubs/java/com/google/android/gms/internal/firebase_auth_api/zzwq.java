package com.google.android.gms.internal.firebase_auth_api;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's token response (zzwq): access and refresh token with their lifetime. */
public class zzwq {
    private final String refreshToken;
    private final String accessToken;
    private final long expiresInSeconds;
    private final long issuedAtMillis;

    public zzwq(@NonNull String refreshToken, @NonNull String accessToken, long expiresInSeconds, long issuedAtMillis) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresInSeconds = expiresInSeconds;
        this.issuedAtMillis = issuedAtMillis;
    }

    /** Whether the access token is still good for five more minutes. */
    public final boolean D0() {
        return System.currentTimeMillis() < issuedAtMillis + expiresInSeconds * 1000L - 300000L;
    }

    /** The access token. */
    @NonNull
    public final String y0() {
        return accessToken;
    }

    /** The refresh token. */
    @NonNull
    public final String z0() {
        return refreshToken;
    }

    public final long expiresInSeconds() {
        return expiresInSeconds;
    }

    public final long issuedAtMillis() {
        return issuedAtMillis;
    }
}
