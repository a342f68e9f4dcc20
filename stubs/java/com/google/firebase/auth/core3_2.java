package com.google.firebase.auth;

/** Stand-in for firebase-auth's ActionCodeInfo (core3_2 in the tree's callers): the code's subject. */
public class core3_2 {
    /** The email, or the factor uid, the action code is about. */
    public String core2;
}
