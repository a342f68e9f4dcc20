package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;

/** Stand-in for firebase-auth's status-to-exception mapping (oi). */
public final class oi {
    private oi() {
    }

    /**
     * Plain FirebaseException here; firebase-auth gives FirebaseAuthException subclasses.
     */
    public static FirebaseException core2(Status status) {
        String message = status.getStatusMessage();
        return new FirebaseException((message == null ? "An internal error has occurred." : message) + " [ " + status.getStatusCode() + " ]");
    }
}
