// Stand-in for firebase-auth's MFA enrollment record of the backend (zzwu, not served): a factor's id,
// display name, enrollment time and phone number, read by the tree's authinternal.MultiFactorInfoConverter.
package com.google.android.gms.internal.firebase_auth_api;

public class zzwu {
    private final String factorId;
    private final String displayName;
    private final long enrolledAt;
    private final String phoneNumber;

    public zzwu(String factorId, String displayName, long enrolledAt, String phoneNumber) {
        this.factorId = factorId;
        this.displayName = displayName;
        this.enrolledAt = enrolledAt;
        this.phoneNumber = phoneNumber;
    }

    /** The factor's id. */
    public String y0() {
        return factorId;
    }

    /** The display name. */
    public String x0() {
        return displayName;
    }

    /** The enrollment time, in milliseconds. */
    public long v0() {
        return enrolledAt;
    }

    /** The phone number; empty for a factor of another kind. */
    public String z0() {
        return phoneNumber;
    }
}
