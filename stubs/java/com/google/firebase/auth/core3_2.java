package com.google.firebase.auth;

/** Stand-in for firebase-auth's ActionCodeInfo (core3_2 in the tree's callers). */
public class core3_2 {
    public final String email;

    public core3_2(String email) {
        this.email = email;
    }
}
