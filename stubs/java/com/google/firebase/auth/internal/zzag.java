package com.google.firebase.auth.internal;

import com.google.firebase.auth.MultiFactorSession;

/** Stand-in for firebase-auth's internal MultiFactorSession (zzag): an ID token or a pending credential. */
public class zzag extends MultiFactorSession {
    private final String value;
    private final boolean pendingCredential;

    public zzag(String value, boolean pendingCredential) {
        this.value = value;
        this.pendingCredential = pendingCredential;
    }

    /** A session for an ID token. */
    public static zzag v0(String idToken) {
        return new zzag(idToken, false);
    }

    /** The session's token. */
    public final String y0() {
        return value;
    }

    /** Whether the session carries a pending credential rather than an ID token. */
    public final boolean z0() {
        return pendingCredential;
    }
}
