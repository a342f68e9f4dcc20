package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

/** Stand-in for firebase-auth's language helper (nj): the device language tag. */
public final class nj {
    private nj() {
    }

    public static String core2() {
        return Locale.getDefault().toLanguageTag();
    }
}
