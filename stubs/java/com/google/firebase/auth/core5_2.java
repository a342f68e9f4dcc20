package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's ActionCodeResult (core5_2 in the tree's callers). */
public interface core5_2 {
    @Nullable
    core3_2 core3();

    int core4();

    @Nullable
    String core2(int key);
}
