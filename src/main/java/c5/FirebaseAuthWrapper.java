/*
 * Subclasses FirebaseAuth and passes the given FirebaseApp straight to its constructor.
 */
package c5;

import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseApp;

public final class FirebaseAuthWrapper extends FirebaseAuth {

    public FirebaseAuthWrapper(FirebaseApp app) {
        super(app);
    }
}
