/*
 * Drives the e-mail registration and password-reset screens from the login screen's links, against
 * the StandInServer that LoginTestSupport starts for each test. Each flow has two steps. The
 * address is sent first, and the server files a code for it in its emailCodes state. The code and
 * the new password are typed once the second step (ll_stup2) shows. The finished screen's result
 * code and intent are then handed back to the login screen, which logs in with them. Every server
 * answer arrives asynchronously, so each check comes after an await on the server's state, a
 * visibility or a toast.
 */
package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.ForgetPasswordActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import utils.SpHelper;

/**
 * Registering with an e-mail address and a code, and resetting a forgotten password
 * by e-mail code, both opened from the login screen's links; what they hand back logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest extends LoginTestSupport {
    /** Follows the link to the screen it opens for a result and builds that screen. */
    static <T extends Activity> T open(Activity from, int link, Class<T> type) {
        // The click must start the next screen for a result; getNextStartedActivityForResult takes
        // that start off Robolectric's recorded queue.
        from.findViewById(link).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the link opened a different screen, before its intent is used to build
        // one.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent passes on whatever extras the login screen put in it,
        // and setup() runs create, start and resume so the views exist.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * The code request is answered asynchronously, so this waits until the server has filed an
     * entry for the address before reading it.
     */
    String emailCode(String email) throws InterruptedException {
        await(() -> server.state.getJSONObject("emailCodes").containsKey(email));
        return server.state.getJSONObject("emailCodes").getString(email);
    }

    /** The screen's result goes back to the login screen, which logs in with it. */
    void loginWithResult(LoginActivity login, Activity finished) throws InterruptedException {
        ShadowActivity done = shadowOf(finished);
        // Delivers the finished screen's recorded result code and intent to the login screen as
        // Android would on return; the login it starts is asynchronous, hence the wait for the
        // screen to finish.
        login.onActivityResult(100, done.getResultCode(), done.getResultIntent());
        await(login::isFinishing);
        // A non-empty stored session is taken as the proof that the login went through.
        assertFalse(((String) SpHelper.get(context, "session", "")).isEmpty());
    }

    @Test
    public void registerByEmailThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // open also asserts that the register link started RegisterActivity for a result, which
        // loginWithResult later returns to this login screen.
        RegisterActivity register = open(login, R.id.tv_register, RegisterActivity.class);
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        type(register, R.id.et_email_address, "new@example.com");
        // The first step sends only the address; the code the server files for it is read back
        // below from the server's state.
        register.findViewById(R.id.tv_act_next).performClick();
        String code = emailCode("new@example.com");
        // The code form appears only after the first step's answer arrives, so the typing waits
        // for it.
        await(() -> register.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);

        type(register, R.id.et_email_code, code);
        type(register, R.id.et_act_pwd, "fresh-pass");
        register.findViewById(R.id.tv_act_register).performClick();
        await(register::isFinishing);
        // RESULT_REGISTERED is the result code that loginWithResult passes on to the login screen.
        assertEquals(RegisterActivity.RESULT_REGISTERED, shadowOf(register).getResultCode());

        loginWithResult(login, register);
        // The stored account is the new address, showing the login used the registered e-mail.
        assertEquals("new@example.com", SpHelper.get(context, "account", ""));
    }

    @Test
    public void registeringATakenAddressShowsTheServerError() throws Exception {
        // Built on its own, without the login screen, because only the first step's refusal is
        // checked.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        type(register, R.id.et_email_address, "player@example.com");
        register.findViewById(R.id.tv_act_next).performClick();
        await(() -> "this e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("this e-mail is already registered", ShadowToast.getTextOfLatestToast());
        // After the refusal the second step stays hidden, so no code or password can be entered.
        assertEquals(View.GONE, register.findViewById(R.id.ll_stup2).getVisibility());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPasswordActivity forget = open(login, R.id.tv_forget, ForgetPasswordActivity.class);
        type(forget, R.id.et_email_address, "player@example.com");
        forget.findViewById(R.id.tv_act_next).performClick();
        String code = emailCode("player@example.com");
        await(() -> forget.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);

        // Types a code that always differs from the real one: 111111 when the server's code is
        // 000000, otherwise 000000.
        type(forget, R.id.et_email_code, "000000".equals(code) ? "111111" : "000000");
        type(forget, R.id.et_act_pwd, "changed-pass");
        forget.findViewById(R.id.tv_act_complete).performClick();
        // Waits for this exact toast, because a toast from another answer could otherwise be the
        // latest one.
        await(() -> context.getString(R.string.hh_err_verifyCode_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.hh_err_verifyCode_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open, so the retry below uses the same screen and the same
        // filed code.
        assertFalse(forget.isFinishing());

        // The right code is typed over the wrong one; the password field still holds changed-pass.
        type(forget, R.id.et_email_code, code);
        forget.findViewById(R.id.tv_act_complete).performClick();
        await(forget::isFinishing);
        // The reset is checked on the server's first account, whose stored password must now be
        // the new one.
        JSONObject user = (JSONObject) server.state.getJSONArray("accounts").get(0);
        assertEquals("changed-pass", user.getString("password"));

        loginWithResult(login, forget);
        assertEquals("player@example.com", SpHelper.get(context, "account", ""));
    }

    @Test
    public void deletedAccountsPasswordIsNotReset() throws Exception {
        // as the account deletion leaves it
        account("100001").put("logOff", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPasswordActivity forget = open(login, R.id.tv_forget, ForgetPasswordActivity.class);
        type(forget, R.id.et_email_address, "player@example.com");
        forget.findViewById(R.id.tv_act_next).performClick();
        String code = emailCode("player@example.com");
        await(() -> forget.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);

        type(forget, R.id.et_email_code, code);
        type(forget, R.id.et_act_pwd, "changed-pass");
        // The code is right, so the refusal comes from the logOff flag set above.
        forget.findViewById(R.id.tv_act_complete).performClick();
        await(() -> "this account has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // The password is unchanged, so the reset had no effect on the deleted account.
        assertEquals("secret123", account("100001").getString("password"));
    }

    @Test
    public void resetNeedsACodeAndAPasswordOfSixToSixteen() {
        // validateAndReset is called directly, without any code request, so only the form checks
        // run.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_email_address, "player@example.com");
        type(forget, R.id.et_act_pwd, "changed-pass");
        // With no code typed, the code check fails before the password length is looked at.
        forget.validateAndReset();
        assertEquals(context.getString(R.string.hh_register_code_cant_null), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_email_code, "123456");
        type(forget, R.id.et_act_pwd, "12345");
        // A code is now present, and a 5-character password breaks the 6-to-16 length rule.
        forget.validateAndReset();
        assertEquals(String.format(context.getString(R.string.hh_register_pwd_length), 6, 16), ShadowToast.getTextOfLatestToast());
        // No code was ever requested, so emailCodes stays empty; the checks alone stopped both
        // attempts.
        assertTrue(server.state.getJSONObject("emailCodes").isEmpty());
    }
}
