package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for firebase-auth's emulator settings (sk): the host and port set per app. */
public final class sk {
    private static final Map<String, String> EMULATORS = new HashMap<>();

    private sk() {
    }

    public static synchronized void core7(FirebaseApp app, String host, int port) {
        EMULATORS.put(app.getName(), host + ":" + port);
    }

    public static synchronized String core8(FirebaseApp app) {
        return EMULATORS.get(app.getName());
    }
}
