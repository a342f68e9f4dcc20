// Stand-in for firebase-auth's action-code check response of the backend (zzxb, not served): the
// e-mail, a new e-mail, the request type and the second factor the code concerns, as the tree's
// c5.ActionCodeResultImpl reads them.
package com.google.android.gms.internal.firebase_auth_api;

public class zzxb {
    private final String email;
    private final String newEmail;
    private final String requestType;
    private final zzwu mfaInfo;
    private final boolean totpInfo;

    public zzxb(String email, String newEmail, String requestType, zzwu mfaInfo, boolean totpInfo) {
        this.email = email;
        this.newEmail = newEmail;
        this.requestType = requestType;
        this.mfaInfo = mfaInfo;
        this.totpInfo = totpInfo;
    }

    /** The e-mail the code was sent for. */
    public String w0() {
        return email;
    }

    /** The new e-mail. */
    public String x0() {
        return newEmail;
    }

    /** Whether a new e-mail is set. */
    public boolean B0() {
        return newEmail != null && !newEmail.isEmpty();
    }

    /** The request type, e.g. PASSWORD_RESET. */
    public String y0() {
        return requestType;
    }

    /** Whether a request type is set. */
    public boolean C0() {
        return requestType != null && !requestType.isEmpty();
    }

    /** The second factor. */
    public zzwu v0() {
        return mfaInfo;
    }

    /** Whether a second factor is set. */
    public boolean A0() {
        return mfaInfo != null;
    }

    /** Whether the code concerns a TOTP factor. */
    public boolean z0() {
        return totpInfo;
    }
}
