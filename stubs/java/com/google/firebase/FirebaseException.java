package com.google.firebase;

/** Stand-in for firebase-common's FirebaseException. */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        // Allows an empty message, unlike firebase-common, which rejects one.
        super(message);
    }
}
