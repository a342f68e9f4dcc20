package com.google.firebase.auth;

/** Stand-in for firebase-auth's ActionCodeSettings. */
public class ActionCodeSettings {
    private boolean handleCodeInApp;
    private String languageCode;
    private int requestType;

    /** Empty settings. */
    public static ActionCodeSettings D0() {
        return new ActionCodeSettings();
    }

    /** Sets the language code. */
    public final void H0(String languageCode) {
        this.languageCode = languageCode;
    }

    /** Sets the request type. */
    public final void I0(int requestType) {
        this.requestType = requestType;
    }

    /** Whether the code is handled in the app. */
    public boolean v0() {
        // Nothing here sets handleCodeInApp, so this always returns false.
        return handleCodeInApp;
    }
}
