package com.google.firebase.auth;

/** Stand-in for firebase-auth's action code info about an enrolled second factor (core4_2 in the tree's callers). */
public abstract class core4_2 extends core3_2 {
    /** The factor. */
    public abstract MultiFactorInfo core3();
}
