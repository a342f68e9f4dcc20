package com.google.firebase.auth.internal;

import androidx.annotation.Nullable;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/** Stand-in for firebase-auth's internal AuthResult (zzr): the signed-in user. */
public class zzr implements AuthResult {
    private final zzx user;

    public zzr(zzx user) {
        this.user = user;
    }

    @Nullable
    @Override
    public FirebaseUser getUser() {
        return user;
    }
}
