/*
 * Holds only verification id and SMS code; firebase-auth's also holds phone number and temporary
 * proof.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's PhoneAuthCredential: a verification id with its SMS code. */
public class PhoneAuthCredential extends AuthCredential implements Cloneable {
    @Nullable
    private final String verificationId;
    @Nullable
    private final String smsCode;

    public PhoneAuthCredential(@Nullable String verificationId, @Nullable String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @NonNull
    @Override
    public String getProvider() {
        return "phone";
    }

    @NonNull
    @Override
    public String w0() {
        return "phone";
    }

    @NonNull
    @Override
    public AuthCredential x0() {
        return clone();
    }

    @NonNull
    @Override
    public PhoneAuthCredential clone() {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    @Nullable
    public String getSmsCode() {
        return smsCode;
    }
}
