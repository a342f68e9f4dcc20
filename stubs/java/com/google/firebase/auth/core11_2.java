package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's FirebaseAuthSettings (renamed core11_2 in the tree's callers). */
public abstract class core11_2 {
    public abstract void core2(boolean autoRetrieved);

    public abstract void core3(boolean codeSent);

    public abstract void core4(@Nullable String phoneNumber, @Nullable String smsCode);
}
