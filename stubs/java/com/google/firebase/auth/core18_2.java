package com.google.firebase.auth;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/** Stand-in for firebase-auth's PhoneAuthOptions (core18_2 in the tree's callers). */
public final class core18_2 {
    private final FirebaseAuth auth;
    private final String phoneNumber;
    private final long timeoutSeconds;
    private final PhoneAuthProvider.core2_2 callbacks;
    private final Executor executor;
    @Nullable
    private final Activity activity;
    @Nullable
    private final Object resendToken;
    @Nullable
    private final MultiFactorSession session;
    @Nullable
    private final FirebaseUser hint;

    /**
     * Stores every argument as given; firebase-auth's PhoneAuthOptions.Builder requires a phone
     * number and callbacks and a timeout of 0 to 120 seconds.
     */
    public core18_2(FirebaseAuth auth, String phoneNumber, long timeoutSeconds, PhoneAuthProvider.core2_2 callbacks,
            Executor executor, @Nullable Activity activity, @Nullable Object resendToken,
            @Nullable MultiFactorSession session, @Nullable FirebaseUser hint) {
        this.auth = auth;
        this.phoneNumber = phoneNumber;
        this.timeoutSeconds = timeoutSeconds;
        this.callbacks = callbacks;
        this.executor = executor;
        this.activity = activity;
        this.resendToken = resendToken;
        this.session = session;
        this.hint = hint;
    }

    @Nullable
    public Activity core4() {
        return activity;
    }

    @NonNull
    public FirebaseAuth core5() {
        return auth;
    }

    @Nullable
    public MultiFactorSession core6() {
        return session;
    }

    @Nullable
    public Object core7() {
        return resendToken;
    }

    @NonNull
    public PhoneAuthProvider.core2_2 core8() {
        return callbacks;
    }

    @Nullable
    public FirebaseUser core9() {
        return hint;
    }

    public long core10() {
        return timeoutSeconds;
    }

    @Nullable
    public String core11() {
        return phoneNumber;
    }

    @NonNull
    public Executor core12() {
        return executor;
    }

    /** Whether this is a multi-factor flow. */
    public boolean core14() {
        return session != null;
    }
}
