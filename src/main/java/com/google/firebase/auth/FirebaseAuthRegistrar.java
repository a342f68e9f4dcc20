/*
 * The factory the app calls to create its auth component on request.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import c5.FirebaseAuthWrapper;

/** Creates the app's FirebaseAuth component. */
public final class FirebaseAuthRegistrar implements FirebaseApp.ComponentFactory {
    @Override
    public Object create(FirebaseApp app, Class<?> type) {
        // Only the FirebaseAuth type is served, with a FirebaseAuthWrapper for the given app; any
        // other type gets null.
        return type == FirebaseAuth.class ? new FirebaseAuthWrapper(app) : null;
    }
}
