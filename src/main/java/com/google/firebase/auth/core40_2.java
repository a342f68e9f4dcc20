/*
 * A callback run after a user deletion; it signs out through auth.core40 when that user is still
 * the current one.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/** After a user is deleted: signs out when that user is the signed-in one. */
public final class core40_2 implements c5.core40_2 {
    public final FirebaseAuth auth;
    public final FirebaseUser user;

    public core40_2(FirebaseAuth auth, FirebaseUser user) {
        this.auth = auth;
        this.user = user;
    }

    @Override
    public final void core2(@NonNull zzwq response, @NonNull FirebaseUser deleted) {
        FirebaseUser current = FirebaseAuth.A(auth);
        // The comparison uses the user given at construction; no current user, or a different uid,
        // leaves the session unchanged.
        if (current != null && current.getUid().equals(user.getUid())) {
            auth.core40();
        }
    }
}
