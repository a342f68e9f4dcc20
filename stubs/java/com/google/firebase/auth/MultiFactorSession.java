package com.google.firebase.auth;

/** Stand-in for firebase-auth's MultiFactorSession. */
public abstract class MultiFactorSession {
}
