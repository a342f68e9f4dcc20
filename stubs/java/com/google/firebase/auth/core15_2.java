package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.List;

/** Stand-in for firebase-auth's MultiFactor (core15_2 in the tree's callers). */
public abstract class core15_2 {
    @NonNull
    public abstract Task<Void> core2(@NonNull core16_2 assertion, @Nullable String displayName);

    @NonNull
    public abstract List<MultiFactorInfo> core3();

    @NonNull
    public abstract Task<MultiFactorSession> core4();

    @NonNull
    public abstract Task<Void> core5(@NonNull MultiFactorInfo info);

    @NonNull
    public abstract Task<Void> core6(@NonNull String factorUid);
}
