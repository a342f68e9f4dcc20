package com.google.firebase.auth;

/** Stand-in for firebase-auth's PhoneMultiFactorAssertion (core19_2 in the tree's callers). */
public class core19_2 extends core16_2 {
    public final PhoneAuthCredential credential;

    public core19_2(PhoneAuthCredential credential) {
        this.credential = credential;
    }

    @Override
    public String getFactorId() {
        return "phone";
    }
}
