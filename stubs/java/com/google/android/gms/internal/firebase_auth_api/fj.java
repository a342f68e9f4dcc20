package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for firebase-auth's client configuration (fj): the API key. */
public class fj {
    public final String apiKey;

    public fj(String apiKey) {
        this.apiKey = apiKey;
    }
}
