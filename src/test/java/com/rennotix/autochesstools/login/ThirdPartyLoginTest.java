package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import p7.api;
import utils.SpHelper;

/**
 * Job 2: a third-party account. The Facebook sign-in screen answers the login screen with an
 * access token; it becomes a Firebase credential, the Firebase ID token goes to the server, and
 * the server's session is stored as for a phone login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginTestSupport {
    @Override
    @After
    public void tearDown() {
        super.tearDown();
        // the sign-in's user is kept by the static FirebaseAuth instance: later tests start signed out
        FirebaseAuth.getInstance().core32();
    }

    @Test
    public void facebookAccountLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Intent answer = new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-access-token");
        login.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, answer);
        await(login::isFinishing);

        assertFalse(((String) SpHelper.get(context, "session", "")).isEmpty());
        String userId = (String) SpHelper.get(context, "userId", "");
        await(() -> api.getInstance().getUserInfo() != null);
        assertEquals(userId, api.getInstance().getUserInfo().getUserId());
        assertEquals("facebook", api.getInstance().getUserInfo().getChannel());
    }

    @Test
    public void buttonsNeedTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_act_login_google).performClick();
        assertEquals(context.getString(R.string.hh_tencent_login_show_check_agreement), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.getJSONObject("sessions").isEmpty());
    }
}
