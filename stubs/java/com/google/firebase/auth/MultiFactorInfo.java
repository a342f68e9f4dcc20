package com.google.firebase.auth;

/** Stand-in for firebase-auth's MultiFactorInfo: an enrolled second factor. */
public abstract class MultiFactorInfo {
    public abstract String getUid();
}
