/*
 * Callback that passes each user and response to FirebaseAuth.a with the flag true, the same call
 * j_2 makes; it keeps no other state.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/** Takes the reloaded user, set as current, into the auth state. */
public final class l_2 implements c5.core40_2 {
    public final FirebaseAuth auth;

    public l_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void core2(@NonNull zzwq response, @NonNull FirebaseUser user) {
        auth.a(user, response, true);
    }
}
