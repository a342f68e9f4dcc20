package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Stand-in for firebase-auth's EmailAuthCredential: email with a password or a sign-in link. */
public class EmailAuthCredential extends AuthCredential {
    private final String email;
    @Nullable
    private final String password;
    @Nullable
    private final String link;

    /**
     * Accepts an empty email, and neither password nor link; firebase-auth rejects both with
     * IllegalArgumentException.
     */
    public EmailAuthCredential(@NonNull String email, @Nullable String password, @Nullable String link) {
        this.email = email;
        this.password = password;
        this.link = link;
    }

    /** Whether a text is an email sign-in link. */
    public static boolean F0(@NonNull String link) {
        core6_2 url = core6_2.core7(link);
        return url != null && "EMAIL_SIGNIN".equals(url.core9());
    }

    @NonNull
    @Override
    public String getProvider() {
        return "password";
    }

    @NonNull
    @Override
    public String w0() {
        return link == null ? "password" : "emailLink";
    }

    @NonNull
    @Override
    public AuthCredential x0() {
        return new EmailAuthCredential(email, password, link);
    }

    @NonNull
    public String A0() {
        return email;
    }

    @Nullable
    public String B0() {
        return password;
    }

    @Nullable
    public String C0() {
        return link;
    }

    /** Whether this is a link credential. */
    public boolean D0() {
        return link != null;
    }
}
