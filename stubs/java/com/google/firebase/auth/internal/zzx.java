/*
 * A user held in memory with only uid, tenant, anonymity, provider ids, second factors and token
 * response; firebase-auth's user also keeps profile fields such as email and display name.
 */
package com.google.firebase.auth.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorSession;
import com.google.firebase.auth.core15_2;
import com.google.firebase.auth.core16_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for firebase-auth's internal user (zzx): a user held in memory with its app, uid,
 * provider data, anonymity, tenant and token response.
 */
public class zzx extends FirebaseUser {
    private final FirebaseApp app;
    private final String uid;
    @Nullable
    private final String tenantId;
    private List<String> providerData = new ArrayList<>();
    private final List<MultiFactorInfo> factors = new ArrayList<>();
    private boolean anonymous;
    private zzwq response;

    public zzx(@NonNull FirebaseApp app, @NonNull String uid, @Nullable String tenantId, boolean anonymous, @NonNull zzwq response) {
        this.app = app;
        this.uid = uid;
        this.tenantId = tenantId;
        this.anonymous = anonymous;
        this.response = response;
    }

    /** A copy of a user bound to an app. */
    public static zzx b1(@NonNull FirebaseApp app, @NonNull FirebaseUser user) {
        zzx copy = new zzx(app, user.getUid(), user.A0(), user.B0(), user.U0());
        copy.T0(user.z0());
        copy.Z0(user.y0().core3());
        return copy;
    }

    /** Sets whether the user is anonymous. */
    public final zzx h1(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    @NonNull
    @Override
    public String getUid() {
        return uid;
    }

    @Nullable
    @Override
    public String A0() {
        return tenantId;
    }

    @Override
    public boolean B0() {
        return anonymous;
    }

    @NonNull
    @Override
    public FirebaseApp R0() {
        return app;
    }

    @Override
    public FirebaseUser S0() {
        anonymous = false;
        return this;
    }

    @NonNull
    @Override
    public FirebaseUser T0(@NonNull List<String> providerData) {
        this.providerData = new ArrayList<>(providerData);
        return this;
    }

    @NonNull
    @Override
    public zzwq U0() {
        return response;
    }

    @NonNull
    @Override
    public String V0() {
        return response.y0();
    }

    @Override
    public void Y0(@NonNull zzwq response) {
        this.response = response;
    }

    /** The enrolled second factors. */
    public List<MultiFactorInfo> e1() {
        return new ArrayList<>(factors);
    }

    @Override
    public void Z0(@NonNull List<MultiFactorInfo> factors) {
        this.factors.clear();
        this.factors.addAll(factors);
    }

    @NonNull
    @Override
    public core15_2 y0() {
        // Only listing factors works here: enrolling, getting a session and unenrolling each
        // return a failed task with UnsupportedOperationException, unlike firebase-auth, which
        // sends those requests to its backend.
        return new core15_2() {
            @NonNull
            @Override
            public Task<Void> core2(@NonNull core16_2 assertion, @Nullable String displayName) {
                return Tasks.forException(new UnsupportedOperationException("second factors are not supported here"));
            }

            @NonNull
            @Override
            public List<MultiFactorInfo> core3() {
                return new ArrayList<>(factors);
            }

            @NonNull
            @Override
            public Task<MultiFactorSession> core4() {
                return Tasks.forException(new UnsupportedOperationException("second factors are not supported here"));
            }

            @NonNull
            @Override
            public Task<Void> core5(@NonNull MultiFactorInfo info) {
                return Tasks.forException(new UnsupportedOperationException("second factors are not supported here"));
            }

            @NonNull
            @Override
            public Task<Void> core6(@NonNull String factorUid) {
                return Tasks.forException(new UnsupportedOperationException("second factors are not supported here"));
            }
        };
    }

    @NonNull
    @Override
    public List<String> z0() {
        return new ArrayList<>(providerData);
    }
}
