/*
 * A callback that receives a token response and a user together from the sign-in backend.
 */
package c5;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.FirebaseUser;

/** Receives a user and its token response from the sign-in backend. */
public interface core40_2 {
    void core2(@NonNull zzwq response, @NonNull FirebaseUser user);
}
