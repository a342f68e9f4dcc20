package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for firebase-auth's reCAPTCHA settings (ki): whether reCAPTCHA Enterprise is used. */
public final class ki {
    private ki() {
    }

    public static boolean core3() {
        return false;
    }
}
