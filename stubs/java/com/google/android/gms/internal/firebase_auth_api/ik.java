package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.Executor;

/** Stand-in for firebase-auth's pending phone verifications (ik): none is ever pending here. */
public final class ik {
    private ik() {
    }

    /** Whether a verification for the number is already running and the callbacks were joined to it. */
    public static boolean core5(String phoneNumber, PhoneAuthProvider.core2_2 callbacks, Activity activity, Executor executor) {
        return false;
    }
}
