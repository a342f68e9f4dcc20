package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for firebase-auth's client configuration builder (ej). */
public final class ej {
    private ej() {
    }

    public static fj core2(String apiKey) {
        return new fj(apiKey);
    }
}
