/*
 * Signs in with a Google credential built from a hand-made token, then checks the signed-in user,
 * an ID token for that user and sign-out, asserting core13's result before, during and after.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAuthTest {

    @Test
    public void googleCredentialSignsInAndGivesAnIdToken() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        assertNull(auth.core13());
        // an ID token in JWT form: the Google user is its "sub"
        String idToken = "h." + java.util.Base64.getUrlEncoder().encodeToString("{\"sub\":\"g1\"}".getBytes()) + ".s";

        Task<AuthResult> signIn = auth.core28(GoogleAuthProvider.getCredential(idToken, null));
        // Sign-in completes through the main looper, so the looper is run to idle before the task
        // is read.
        ShadowLooper.idleMainLooper();

        assertTrue(signIn.isSuccessful());
        FirebaseUser user = auth.core13();
        assertNotNull(user);
        assertEquals(user.getUid(), signIn.getResult().getUser().getUid());

        Task<GetTokenResult> token = user.getIdToken(true);
        // getIdToken's task is checked without idling the looper, so it must already be complete
        // when it is returned.
        assertTrue(token.isSuccessful());
        assertEquals(auth.core13().V0(), token.getResult().core8());

        // After core32, core13 gives null again, which ends the test in the state it started from.
        auth.core32();
        assertNull(auth.core13());
    }
}
