package com.google.firebase.auth;

import androidx.annotation.Nullable;

import java.util.List;

/** Stand-in for firebase-auth's SignInMethodQueryResult (core23_2 in the tree's callers). */
public interface core23_2 {
    @Nullable
    List<String> core2();
}
