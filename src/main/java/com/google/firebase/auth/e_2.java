/*
 * Callback that forwards each response and user to the static FirebaseAuth.d, together with the
 * auth and both trailing flags set to true; it keeps no state besides the auth.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/** Takes a refreshed token response into the auth state of the signed-in user. */
public final class e_2 implements c5.core40_2 {
    public final FirebaseAuth auth;

    public e_2(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void core2(@NonNull zzwq response, @NonNull FirebaseUser user) {
        FirebaseAuth.d(auth, user, response, true, true);
    }
}
