/*
 * Multi-factor operations for one user. The zzx given to the constructor is kept, and core5, core2
 * and core6 each go through the FirebaseAuth instance obtained from that user's R0() value, while
 * the factor list is read straight from the user. Arguments are validated with Preconditions
 * before any call is made, so a null or empty argument fails synchronously rather than in the
 * returned Task.
 */
package c5;

import com.google.android.gms.tasks.Task;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.Preconditions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorSession;
import com.google.firebase.auth.core15_2;
import com.google.firebase.auth.core16_2;
import com.google.firebase.auth.internal.zzx;

import authinternal.TokenResultParser;

import java.util.List;

public final class MultiFactorImpl extends core15_2 {

    public final zzx user;

    public MultiFactorImpl(@NonNull zzx user) {
        this.user = Preconditions.checkNotNull(user);
    }

    @NonNull
    @Override
    public final Task<MultiFactorSession> core4() {
        // The session comes from the user's getIdToken(false) result, continued by a TokenResultParser
        // bound to this object.
        return this.user.getIdToken(false).continueWithTask(new TokenResultParser(this));
    }

    @NonNull
    @Override
    public final List<MultiFactorInfo> core3() {
        // Returns whatever list e1() gives, without filtering here.
        return this.user.e1();
    }

    @Override
    public final Task<Void> core5(@NonNull MultiFactorInfo info) {
        // Both the info object and its uid are checked, so an info with an empty uid fails here.
        Preconditions.checkNotNull(info);
        String uid = info.getUid();
        Preconditions.checkNotEmpty(uid);
        final FirebaseUser firebaseUser = this.user;
        // The factor uid is passed to t after Preconditions.checkNotEmpty has been applied to it.
        return FirebaseAuth.getInstance(firebaseUser.R0()).t(firebaseUser, uid);
    }

    @NonNull
    @Override
    public final Task<Void> core2(
            @NonNull core16_2 phoneAuthCredential,
            @Nullable String displayName) {
        // Only the assertion is checked; displayName may be null and is passed on as given.
        core16_2 assertion = Preconditions.checkNotNull(phoneAuthCredential);
        FirebaseUser firebaseUser = user;
        return FirebaseAuth.getInstance(firebaseUser.R0()).j(firebaseUser, assertion, displayName);
    }

    @NonNull
    @Override
    public final Task<Void> core6(@NonNull String displayName) {
        // Unlike core2, this method requires a non-empty display name, which goes to the same t
        // call that core5 uses for a factor uid.
        Preconditions.checkNotEmpty(displayName);
        FirebaseUser firebaseUser = this.user;
        return FirebaseAuth.getInstance(firebaseUser.R0()).t(firebaseUser, displayName);
    }
}
