package com.google.firebase;

/** Stand-in for firebase-common's FirebaseNetworkException. */
public class FirebaseNetworkException extends FirebaseException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
