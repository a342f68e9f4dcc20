// Stand-in for firebase-auth's token parse error (zzll, not served): an ID token whose claims can't be read.
package com.google.android.gms.internal.firebase_auth_api;

public class zzll extends Exception {
    public zzll(String message) {
        super(message);
    }
}
