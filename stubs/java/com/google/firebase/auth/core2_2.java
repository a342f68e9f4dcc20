package com.google.firebase.auth;

/** Stand-in for firebase-auth's action code info about a phone second factor (core2_2 in the tree's callers). */
public abstract class core2_2 extends core3_2 {
    /** The phone number. */
    public abstract String core3();
}
