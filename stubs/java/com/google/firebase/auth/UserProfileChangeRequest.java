package com.google.firebase.auth;

/** Stand-in for firebase-auth's UserProfileChangeRequest. */
public class UserProfileChangeRequest {
    public final String displayName;

    /**
     * No photo URI, unlike firebase-auth.
     */
    public UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }
}
