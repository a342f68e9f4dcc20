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

        Task<AuthResult> signIn = auth.core28(GoogleAuthProvider.getCredential("google-id-token", null));
        ShadowLooper.idleMainLooper();

        assertTrue(signIn.isSuccessful());
        FirebaseUser user = auth.core13();
        assertNotNull(user);
        assertEquals(user.getUid(), signIn.getResult().getUser().getUid());

        Task<GetTokenResult> token = user.getIdToken(true);
        assertTrue(token.isSuccessful());
        assertEquals(auth.core13().V0(), token.getResult().core8());

        auth.core32();
        assertNull(auth.core13());
    }
}
