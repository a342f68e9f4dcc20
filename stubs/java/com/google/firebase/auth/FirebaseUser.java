package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Stand-in for firebase-auth's FirebaseUser (not served): the signed-in user as the tree's
 * FirebaseAuth reads it. The concrete user is {@link com.google.firebase.auth.internal.zzx}.
 */
public abstract class FirebaseUser {
    @NonNull
    public abstract String getUid();

    /** Tenant id, or null. */
    @Nullable
    public abstract String A0();

    /** Whether the user is anonymous. */
    public abstract boolean B0();

    @NonNull
    public abstract FirebaseApp R0();

    /** Marks the user as no longer anonymous. */
    public abstract FirebaseUser S0();

    /** Replaces the provider data. */
    @NonNull
    public abstract FirebaseUser T0(@NonNull List<String> providerData);

    /** The stored token response. */
    @NonNull
    public abstract zzwq U0();

    /** The current access token. */
    @NonNull
    public abstract String V0();

    public abstract void Y0(@NonNull zzwq response);

    /** Replaces the enrolled second factors. */
    public abstract void Z0(@NonNull List<MultiFactorInfo> factors);

    @NonNull
    public abstract core15_2 y0();

    /** The provider data. */
    @NonNull
    public abstract List<String> z0();

    /** The user's ID token, refreshed first when forced or expired. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance(R0()).k(this, forceRefresh);
    }
}
