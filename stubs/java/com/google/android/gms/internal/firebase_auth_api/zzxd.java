/*
 * Ignores the last five constructor arguments, which firebase-auth's request keeps.
 */
package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for firebase-auth's phone verification request (zzxd). */
public class zzxd {
    public final String phoneNumber;
    public final long timeoutSeconds;
    public final boolean forceResend;

    public zzxd(String phoneNumber, long timeoutSeconds, boolean forceResend, String languageCode, String tenantId,
            String resendToken, boolean recaptchaEnterprise, String recaptchaToken) {
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds;
        this.forceResend = forceResend;
    }
}
