package com.google.firebase.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

/** Stand-in for firebase-auth's FederatedAuthProvider (core9_2 in the tree's callers). */
public abstract class core9_2 {
    /** Starts linking the current user in the activity. */
    public abstract void core2(@NonNull Activity activity);

    /** Starts reauthenticating the current user in the activity. */
    public abstract void core3(@NonNull Activity activity);

    /** Starts a sign-in in the activity. */
    public abstract void core4(@NonNull Activity activity);
}
