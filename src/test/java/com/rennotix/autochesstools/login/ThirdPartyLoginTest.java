/*
 * Signs in through the Facebook and Google buttons, answering each provider's sign-in screen with
 * a result the test builds. It checks that every provider user gets an account of his own and
 * comes back to it with a new token. It also checks that a deleted account is refused and that
 * nothing is sent before the agreement is ticked. googleSignIn runs the Google library's own
 * SignInHubActivity and feeds it a picked account as Play services would. facebookUser from
 * LoginTestSupport plays the same part for Facebook.
 */
package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.UUID;


/**
 * A third-party account, from the login screen's buttons. The provider's sign-in screen
 * answers with the user's token; it becomes a Firebase credential, the Firebase ID token goes to
 * the server, and the server's session is stored as for a phone login. Each provider user has an
 * account of his own.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginTestSupport {
    /**
     * Taps Google: the library's sign-in screen (SignInHubActivity) asks Play services' account
     * picker, which answers, as Play services does, with the chosen account and a newly issued Google
     * ID token (a JWT naming the account in "sub").
     */
    LoginActivity googleSignIn(String id) throws InterruptedException {
        LoginActivity login = loginScreen();
        // the sign-in screen is started as Android starts it: declared in the manifest or not at all
        shadowOf(login.getApplication()).checkActivities(true);
        login.findViewById(R.id.ll_act_login_google).performClick();
        shadowOf(login.getApplication()).checkActivities(false);
        ShadowActivity.IntentForResult hubStart = shadowOf(login).getNextStartedActivityForResult();
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, hubStart.intent).setup().get();
        // The hub asks Play services for an account; the test checks that intent goes to the gms
        // package and then answers it.
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms", picker.intent.getPackage());

        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The token is header.payload.sig, with each part base64url without padding; a random
        // nonce makes every token differ, so a second sign-in of g-ann carries a new token.
        String idToken = b64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + id + "\",\"nonce\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8)) + ".sig";
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, id + "@gmail.example", "User " + id,
                null, null, null, System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        // SignInAccount's constructor is the library's own: the picker's parcel (4: e-mail, 7: account, 8: user id)
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 4, account.getEmail(), false);
        SafeParcelWriter.writeParcelable(parcel, 7, account, 0, false);
        SafeParcelWriter.writeString(parcel, 8, id, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds the parcel so the library's CREATOR reads it from the start.
        parcel.setDataPosition(0);
        SignInAccount chosen = SignInAccount.CREATOR.createFromParcel(parcel);
        // Recycled only after the SignInAccount has been read out of it.
        parcel.recycle();
        // The picker's answer goes to the hub under signInAccount; the hub then finishes with a
        // result of its own.
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("signInAccount", chosen));
        await(hub::isFinishing);

        // The hub's result code and intent go back to the login screen as its sign-in result,
        // which starts the Firebase and server sign-in.
        shadowOf(login).receiveResult(hubStart.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return login;
    }

    String googleUser(String id) throws InterruptedException {
        return signedInUser(googleSignIn(id), "google");
    }

    @Test
    public void facebookButtonSignsEachUserIntoHisOwnAccount() throws Exception {
        String first = facebookUser("fb-ann", "fb-access-token-1");
        String second = facebookUser("fb-bob", "fb-access-token-2");
        // Two provider users must end in two different account ids.
        assertNotEquals(first, second);
        // A third, new token for fb-ann must lead back to his first account.
        assertEquals("the same user comes back to his account", first, facebookUser("fb-ann", "fb-access-token-3"));
    }

    @Test
    public void googleButtonSignsEachUserIntoHisOwnAccount() throws Exception {
        String first = googleUser("g-ann");
        String second = googleUser("g-bob");
        assertNotEquals(first, second);
        assertEquals("a new token, the same account", first, googleUser("g-ann"));

        // as the account deletion leaves it
        account(first).put("logOff", 1);
        // googleSignIn is used here rather than googleUser, because this sign-in is refused and
        // the screen does not finish.
        LoginActivity login = googleSignIn("g-ann");
        await(() -> "this account has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void buttonsNeedTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_act_login_google).performClick();
        assertEquals(context.getString(R.string.hh_tencent_login_show_check_agreement), ShadowToast.getTextOfLatestToast());
        // No session exists on the server, so the tap sent nothing.
        assertTrue(server.state.getJSONObject("sessions").isEmpty());
    }
}
