package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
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

import java.util.HashSet;


/**
 * Job 2: a third-party account, from the login screen's buttons. The provider's sign-in screen
 * answers with the user's token; it becomes a Firebase credential, the Firebase ID token goes to
 * the server, and the server's session is stored as for a phone login. Each provider user has an
 * account of his own.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginTestSupport {
    /**
     * Taps Google: the library's sign-in screen (SignInHubActivity) asks Play services' account
     * picker, which answers, as Play services does, with the chosen account and its Google ID token.
     */
    String googleUser(String id, String idToken) throws InterruptedException {
        LoginActivity login = loginScreen();
        // the sign-in screen is started as Android starts it: declared in the manifest or not at all
        shadowOf(login.getApplication()).checkActivities(true);
        login.findViewById(R.id.ll_act_login_google).performClick();
        shadowOf(login.getApplication()).checkActivities(false);
        ShadowActivity.IntentForResult hubStart = shadowOf(login).getNextStartedActivityForResult();
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, hubStart.intent).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms", picker.intent.getPackage());

        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, id + "@gmail.example", "User " + id,
                null, null, null, System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
        // SignInAccount's constructor is the library's own: the picker's parcel (4: e-mail, 7: account, 8: user id)
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 4, account.getEmail(), false);
        SafeParcelWriter.writeParcelable(parcel, 7, account, 0, false);
        SafeParcelWriter.writeString(parcel, 8, id, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        SignInAccount chosen = SignInAccount.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("signInAccount", chosen));
        await(hub::isFinishing);

        shadowOf(login).receiveResult(hubStart.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return signedInUser(login, "google");
    }

    @Test
    public void facebookButtonSignsEachUserIntoHisOwnAccount() throws Exception {
        String first = facebookUser("fb-access-token-ann");
        String second = facebookUser("fb-access-token-bob");
        assertNotEquals(first, second);
        assertEquals("the same user comes back to his account", first, facebookUser("fb-access-token-ann"));
    }

    @Test
    public void googleButtonSignsEachUserIntoHisOwnAccount() throws Exception {
        String first = googleUser("g-ann", "google-id-token-ann");
        String second = googleUser("g-bob", "google-id-token-bob");
        assertNotEquals(first, second);
    }

    @Test
    public void buttonsNeedTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_act_login_google).performClick();
        assertEquals(context.getString(R.string.hh_tencent_login_show_check_agreement), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.getJSONObject("sessions").isEmpty());
    }
}
