/*
 * Exercises LoginActivity against the StandInServer. It covers SMS-code and password logins,
 * refusals, form checks that stop a request before it is sent, the invalid-session path back to
 * the login screen, the privacy link in the agreement text, and the home drawer after a login.
 * Screens are built with Robolectric and driven by clicks and typed text. After each await on the
 * asynchronous answers, the test reads SpHelper preferences, the api singleton and the server's
 * JSON state. The SMS code is taken from the server's smsCodes entry for the number.
 */
package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.BaseLoginActivity;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import p7.api;
import utils.SpHelper;

/**
 * Logging in with a phone number and an SMS code, or with a password, on LoginActivity
 * against the stand-in backend; the session is stored and the user's profile reaches the app
 * state the home screen reads; opening the login screen again logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginTestSupport {
    /**
     * Eleven digits starting with 1, so it passes the code mode's phone check; the server files
     * its code under this exact string.
     */
    private static final String PHONE = "13800000000";
    @Test
    public void smsCodeLoginStoresTheSessionAndLoadsTheUser() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to code mode, where et_pwd takes the SMS code instead of a password.
        activity.findViewById(R.id.ll_login_by_verify).performClick();
        type(activity, R.id.et_account, PHONE);
        activity.findViewById(R.id.tv_send_verify_code).performClick();
        // The code request is answered asynchronously, so the test waits until the server has
        // filed a code for the number.
        await(() -> server.state.getJSONObject("smsCodes").containsKey(PHONE));
        String code = server.state.getJSONObject("smsCodes").getString(PHONE);

        type(activity, R.id.et_pwd, code);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_act_login).performClick();
        await(activity::isFinishing);

        // The screen finishes with RESULT_LOGIN_SUCCESS as its result code.
        assertEquals(BaseLoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        String session = (String) SpHelper.get(context, "session", "");
        assertFalse(session.isEmpty());
        // The session kept in preferences must be the same one the api singleton holds.
        assertEquals(session, api.getInstance().getSession());
        // 100001 is the account the server ties to this phone number.
        assertEquals("100001", SpHelper.get(context, "userId", ""));
        assertEquals(PHONE, SpHelper.get(context, "phoneNumber", ""));
        // The profile arrives in a later answer than the session, so it is awaited on its own.
        await(() -> api.getInstance().getUserInfo() != null);
        assertEquals("Chess Fan", api.getInstance().getUserInfo().getNickName());
        // the login's channel and the default game role's grade, which the bind and room checks read
        assertEquals("ly", api.getInstance().getUserInfo().getChannel());
        assertEquals("12", api.getInstance().getUserInfo().getGrade());
    }

    @Test
    public void passwordLoginThenOpeningLoginAgainLogsOut() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithPassword(activity, "secret123");
        await(activity::isFinishing);
        assertFalse(((String) SpHelper.get(context, "session", "")).isEmpty());
        assertEquals("player01", SpHelper.get(context, "account", ""));
        // the user comes in the sign-in's next answer, set on the network thread: had it come after
        // the log-out below, it would have been set again
        await(() -> api.getInstance().getUserInfo() != null);

        // An invalid session sends the user back to the login screen (ErrorHandler), which drops
        // the old session; the saved account is kept for the form.
        Intent again = new Intent(context, LoginActivity.class).putExtra("Invalid", true);
        // With Invalid set, setup alone drops the stored session and the api's user, before any
        // click.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertEquals("", SpHelper.get(context, "session", ""));
        assertNull(api.getInstance().getUserInfo());
        // The account field is filled again from the saved account, which the log-out keeps.
        assertEquals("player01", ((EditText) second.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void wrongPasswordOrDeletedAccountKeepsTheScreenAndStoresNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithPassword(activity, "not-the-password");
        // the refusal itself: a toast left by an earlier test's late answer would be the latest one too
        await(() -> context.getString(R.string.hh_err_loginFailed).equals(ShadowToast.getTextOfLatestToast()));

        // Wrong password: the screen stays open and no session is stored.
        assertEquals(context.getString(R.string.hh_err_loginFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", SpHelper.get(context, "session", ""));

        // as the account deletion leaves it
        ((JSONObject) server.state.getJSONArray("accounts").get(0)).put("logOff", 1);
        // The right password now meets the logOff flag and is refused with its own message.
        logInWithPassword(activity, "secret123");
        await(() -> "this account has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The deleted account's refusal also leaves no session stored.
        assertEquals("", SpHelper.get(context, "session", ""));
    }

    @Test
    public void formRulesStopTheRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Password mode: the account must have 6 to 40 characters.
        type(activity, R.id.et_account, "abcde");
        type(activity, R.id.et_pwd, "secret123");
        // abcde has five characters, one below the minimum of 6, so the click stops at the length
        // toast.
        activity.findViewById(R.id.tv_act_login).performClick();
        assertEquals(String.format(context.getString(R.string.hh_login_account_length), 6, 40), ShadowToast.getTextOfLatestToast());
        // Nothing is sent before the agreement is ticked.
        type(activity, R.id.et_account, "player01");
        type(activity, R.id.et_pwd, "secret123");
        // The form is now valid but the agreement is unticked, so the click stops at the agreement
        // toast.
        activity.findViewById(R.id.tv_act_login).performClick();
        assertEquals(context.getString(R.string.hh_tencent_login_show_check_agreement), ShadowToast.getTextOfLatestToast());
        // Code mode: the phone number must be 11 digits starting with 1.
        activity.findViewById(R.id.ll_login_by_verify).performClick();
        // With the +86 prefix the entry has 14 characters rather than 11 digits, so sending the
        // code is refused.
        type(activity, R.id.et_account, "+8613800000000");
        activity.findViewById(R.id.tv_send_verify_code).performClick();
        assertEquals(context.getString(R.string.hh_register_phone_form_error), ShadowToast.getTextOfLatestToast());
        // An empty smsCodes shows the phone check stopped the code request before it reached the
        // server.
        assertTrue(server.state.getJSONObject("smsCodes").isEmpty());
    }

    /** Back from the login an invalid session opened goes home and closes the login screen. */
    @Test
    public void backFromTheInvalidSessionLoginGoesHomeAndCloses() {
        Intent again = new Intent(context, LoginActivity.class).putExtra("Invalid", true);
        // Invalid marks this login as opened by a rejected session, which changes what the back
        // button does.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        Taps.tap(login.findViewById(R.id.rl_toolbar_back));
        // Back starts MainActivity instead of simply returning to a caller, and the login screen
        // finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** In English the privacy text follows a line break; its link covers it exactly. */
    @Test
    public void privacyLinkCoversThePrivacyPolicy() {
        // The check depends on the app language being en_US, where the privacy text follows a line
        // break.
        assertEquals("en_US", api.getInstance().getLanguage());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tv_agreement)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The privacy link is taken to be the last clickable span in the agreement text.
        ClickableSpan privacy = links[links.length - 1];
        // The span's range must match the privacy string exactly, with no line break inside it.
        assertEquals(context.getString(R.string.hh_login_Privacy),
                text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());
    }

    @Test
    public void homeDrawerShowsTheUserAfterLogin() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The drawer's login entry starts LoginActivity, and that started intent is used to build
        // the login screen.
        home.get().findViewById(R.id.tv_login).performClick();
        Intent toLogin = shadowOf(home.get()).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logInWithPassword(activity, "secret123");
        await(activity::isFinishing);

        // Pausing and resuming the home screen makes it read the app state again after the login.
        home.pause().resume();
        ((DrawerLayout) home.get().findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        TextView nick = home.get().findViewById(R.id.tv_my_nick);
        // The nickname is filled in asynchronously after the profile loads, hence the wait rather
        // than a direct assertion.
        await(() -> "Chess Fan".contentEquals(nick.getText()));
    }
}
