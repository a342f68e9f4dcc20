package c5;

import com.google.firebase.auth.FirebaseAuth;

import z4.core5_2;

/**
 * Adds nothing to FirebaseAuth; the constructor only passes the app through.
 */
public final class FirebaseAuthWrapper extends FirebaseAuth {

    public FirebaseAuthWrapper(core5_2 app) {
        super(app);
    }
}
