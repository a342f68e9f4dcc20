/*
 * Gives the login tests their common setup. Before each test a StandInServer is started through
 * AppHost on the Robolectric application and stopped afterwards, so every test reads and edits
 * fresh JSON in server.state. Helpers type into fields, fill and submit the login form, and poll
 * with await until asynchronous answers have arrived. signedInUser and facebookUser go through a
 * whole sign-in and return the user id it stored, checked against the profile the api singleton
 * loads.
 */
package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.ErrorHandler;
import p7.NetUtils;
import p7.api;
import utils.SpHelper;

/** What the login tests share: the stand-in backend for each test, typing into a form, waiting on answers. */
public abstract class LoginTestSupport {
    /**
     * The Robolectric application, used for SpHelper preferences and for string resources in
     * assertions.
     */
    Context context;
    /**
     * Replaced in every setUp; tests read its state and also change it directly, for example to
     * flag an account with logOff.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        server = AppHost.start(context);
        // ErrorHandler drops a message repeated within 5 s; each test starts with none shown.
        ErrorHandler.lastMessage = null;
    }

    @After
    public void tearDown() {
        // Stops this test's server, so the next setUp starts one with fresh state.
        server.stop();
        // the sign-in's user is kept by the static FirebaseAuth instance: later tests start signed out
        FirebaseAuth.getInstance().core32();
    }

    /**
     * Waits through AppHost.waitUntil until the condition holds; server answers are asynchronous,
     * so assertions on them come after such a wait.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        AppHost.waitUntil("the app", done);
    }

    /** Fills the login form as player01 with the password, ticks the agreement and taps login. */
    static void logInWithPassword(LoginActivity activity, String password) {
        logInWithPassword(activity, "player01", password);
    }

    static void logInWithPassword(LoginActivity activity, String account, String password) {
        type(activity, R.id.et_account, account);
        type(activity, R.id.et_pwd, password);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement is ticked before the tap because the login screen refuses to send anything
        // without it.
        activity.findViewById(R.id.tv_act_login).performClick();
    }

    /** A login screen with the agreement ticked, as a third-party button needs it. */
    static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        return login;
    }

    /** Waits for the login to end and answers the signed-in user's id, checked against his profile. */
    String signedInUser(LoginActivity login, String channel) throws InterruptedException {
        // The screen finishing ends the login and the user id is stored by then, but the profile
        // comes in a later answer, hence the second wait.
        await(login::isFinishing);
        String userId = (String) SpHelper.get(context, "userId", "");
        await(() -> api.getInstance().getUserInfo() != null);
        // The profile must belong to the stored user and carry the login's channel, for example
        // facebook when called from facebookUser.
        assertEquals(userId, api.getInstance().getUserInfo().getUserId());
        assertEquals(channel, api.getInstance().getUserInfo().getChannel());
        return userId;
    }

    /** Taps Facebook; its sign-in screen answers with an access token issued to that user. */
    String facebookUser(String user, String accessToken) throws InterruptedException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.ll_act_login_facebook).performClick();
        // The Facebook button starts LoginManager's sign-in screen for a result; that screen is
        // never run, and the test answers it with receiveResult.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, signIn.intent.getAction());
        // The answer carries the access token and the provider user id, so a new token for the
        // same user can be shown to reach the same account.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, accessToken).putExtra(LoginManager.EXTRA_USER_ID, user));
        return signedInUser(login, "facebook");
    }

    /** The server's account with that id. */
    JSONObject account(String userId) {
        // Scans the server's accounts one by one by userId and returns null when none matches, so
        // callers that chain on the result must pass an id that exists.
        for (Object o : server.state.getJSONArray("accounts")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Replaces the field's whole text; the view with that id must be an EditText, or the cast
     * throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
