/*
 * Callback that forwards each user and response to the static FirebaseAuth.d with both trailing
 * flags true, exactly the call e_2 makes; it keeps no other state.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/** Takes an updated user into the auth state, but only while that user is the signed-in one. */
public final class k_2 implements c5.core40_2 {
    public final FirebaseAuth auth;

    public k_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void core2(@NonNull zzwq response, @NonNull FirebaseUser user) {
        FirebaseAuth.d(auth, user, response, true, true);
    }
}
