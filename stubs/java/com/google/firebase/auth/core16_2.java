package com.google.firebase.auth;

/** Stand-in for firebase-auth's MultiFactorAssertion (core16_2 in the tree's callers). */
public abstract class core16_2 {
    public abstract String getFactorId();
}
