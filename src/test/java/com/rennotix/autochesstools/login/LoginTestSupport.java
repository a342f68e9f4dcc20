package com.rennotix.autochesstools.login;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import p7.ErrorHandler;
import p7.NetUtils;

/** What the login tests share: the stand-in backend for each test, typing into a form, waiting on answers. */
public abstract class LoginTestSupport {
    Context context;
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
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        AppHost.waitUntil("the app", done);
    }

    /** Fills the login form as player01 with the password, ticks the agreement and taps login. */
    static void logInWithPassword(LoginActivity activity, String password) {
        type(activity, R.id.et_account, "player01");
        type(activity, R.id.et_pwd, password);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_act_login).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
