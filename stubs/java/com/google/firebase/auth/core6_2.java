package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's ActionCodeUrl (core6_2 in the tree's callers): a parsed action link. */
public class core6_2 {
    private final String tenantId;
    private final String operation;

    private core6_2(String tenantId, String operation) {
        this.tenantId = tenantId;
        this.operation = operation;
    }

    /** Parses an action link; null when it carries no oobCode. */
    @Nullable
    public static core6_2 core7(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        // Needs only an oobCode; firebase-auth's parseLink also needs apiKey and mode, and returns
        // null otherwise.
        if (uri.getQueryParameter("oobCode") == null) {
            return null;
        }
        return new core6_2(uri.getQueryParameter("tenantId"), uri.getQueryParameter("mode"));
    }

    /** The tenant id, or null. */
    @Nullable
    public String core8() {
        return tenantId;
    }

    /** The operation named by the link's mode, upper-cased as the operations are named. */
    @Nullable
    public String core9() {
        if (operation == null) {
            return null;
        }
        return "signIn".equals(operation) ? "EMAIL_SIGNIN" : operation.toUpperCase(java.util.Locale.ROOT);
    }
}
