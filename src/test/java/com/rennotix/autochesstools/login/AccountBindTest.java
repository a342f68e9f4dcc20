package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.OpenBindEmailActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import p7.api;

/**
 * Job 5: binding a studio account to the signed-in user (DragonestBindActivity) and signing up
 * for an open (developer) account by e-mail (OpenBindEmailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends LoginTestSupport {
    void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithPassword(login, "secret123");
        await(() -> api.getInstance().getUserInfo() != null);
    }

    @Test
    public void bindStudioAccountToTheSignedInUser() throws Exception {
        logIn();
        DragonestBindActivity bind = Robolectric.buildActivity(DragonestBindActivity.class).setup().get();
        type(bind, R.id.et_account, "studio02");
        type(bind, R.id.et_pwd, "studio-pass");
        bind.findViewById(R.id.tv_bind).performClick();
        await(bind::isFinishing);

        assertEquals(context.getString(R.string.hh_dragonest_bind_success), ShadowToast.getTextOfLatestToast());
        JSONObject user = (JSONObject) server.state.getJSONArray("accounts").get(0);
        assertEquals("studio02", user.getString("studioAccount"));
    }

    @Test
    public void wrongStudioPasswordLeavesTheAccountUnbound() throws Exception {
        logIn();
        DragonestBindActivity bind = Robolectric.buildActivity(DragonestBindActivity.class).setup().get();
        type(bind, R.id.et_account, "studio02");
        type(bind, R.id.et_pwd, "wrong-pass");
        bind.findViewById(R.id.tv_bind).performClick();
        // the refusal itself (a toast of another answer would end the wait before the bind's answer)
        await(() -> context.getString(R.string.hh_err_loginFailed).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(bind.isFinishing());
        JSONObject user = (JSONObject) server.state.getJSONArray("accounts").get(0);
        assertFalse(user.containsKey("studioAccount"));
    }

    @Test
    public void openAccountSignUpByEmailCodeGivesAToken() throws Exception {
        OpenBindEmailActivity open = Robolectric.buildActivity(OpenBindEmailActivity.class).setup().get();
        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        type(open, R.id.et_email_address, "dev@example.com");
        open.findViewById(R.id.btn_act_next).performClick();
        await(() -> open.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);

        type(open, R.id.et_email_code, server.state.getJSONObject("emailCodes").getString("dev@example.com"));
        type(open, R.id.et_act_pwd, "dev-pass-1");
        open.findViewById(R.id.btn_act_register).performClick();
        await(open::isFinishing);

        assertEquals(OpenBindEmailActivity.RESULT_CODE_LOGIN, shadowOf(open).getResultCode());
        String token = shadowOf(open).getResultIntent().getStringExtra("token");
        assertNotNull(token);
        assertEquals("dev@example.com", server.state.getJSONObject("openTokens").getString(token));
        assertEquals("dev@example.com", shadowOf(open).getResultIntent().getStringExtra("email_address"));
    }
}
