package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.OpenBindEmailActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.EditInfoActivity;
import com.rennotix.autochesstools.act.mine.SettingActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import p7.api;

/**
 * Binding a studio account to the signed-in user (DragonestBindActivity) and the open
 * (developer) account by e-mail (OpenBindEmailActivity): a new address is registered with the
 * e-mailed code onto the signed-in user, a registered one signs in with its password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends LoginTestSupport {
    /** Logs in with a new phone number and its SMS code: an account with no e-mail. */
    void logInByNewPhone(String phone) throws InterruptedException {
        LoginActivity login = loginScreen();
        // Switches the login screen to the code path, so et_pwd then takes the SMS code instead of
        // a password.
        login.findViewById(R.id.ll_login_by_verify).performClick();
        type(login, R.id.et_account, phone);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        // The server stores the code under the phone number. Waiting for that key ensures the send
        // finished before the code is read.
        await(() -> server.state.getJSONObject("smsCodes").containsKey(phone));
        type(login, R.id.et_pwd, server.state.getJSONObject("smsCodes").getString(phone));
        login.findViewById(R.id.tv_act_login).performClick();
        // Sign-in counts as complete once the api singleton holds user info.
        await(() -> api.getInstance().getUserInfo() != null);
    }

    /** Registers a new address as the open account: its e-mailed code, a password. */
    void registerOpenAccount(OpenBindEmailActivity open, String email, String password) throws InterruptedException {
        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        // The address step is submitted after the agreement box is checked. The second step's
        // layout becoming visible shows the address was accepted.
        type(open, R.id.et_email_address, email);
        open.findViewById(R.id.btn_act_next).performClick();
        await(() -> open.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);
        type(open, R.id.et_email_code, server.state.getJSONObject("emailCodes").getString(email));
        type(open, R.id.et_act_pwd, password);
        open.findViewById(R.id.btn_act_register).performClick();
        // The helper returns only after the activity finishes, which happens on a successful
        // registration.
        await(open::isFinishing);
    }

    DragonestBindActivity bind(String account, String password) {
        DragonestBindActivity bind = Robolectric.buildActivity(DragonestBindActivity.class).setup().get();
        type(bind, R.id.et_account, account);
        type(bind, R.id.et_pwd, password);
        // Returns right after the click, so callers wait for the outcome themselves, either for
        // the activity to finish or for a toast.
        bind.findViewById(R.id.tv_bind).performClick();
        return bind;
    }

    @Test
    public void bindStudioAccountToAFacebookUserOnce() throws Exception {
        // A bind succeeds only once per user. The first bind sets the signed-in uid to 100002 and
        // records it on the user. The second bind, with another account, is refused and leaves
        // that uid in place.
        String user = facebookUser("fb-ann", "fb-access-token-ann");
        DragonestBindActivity bind = bind("studio02", "studio-pass");
        await(bind::isFinishing);
        assertEquals("100002", api.getInstance().getUserInfo().getUid());
        assertEquals(context.getString(R.string.hh_dragonest_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals("100002", account(user).getString("uid"));

        bind("player01", "secret123");
        // The refusal is recognised by its exact toast text, and the user's record must keep the
        // first uid.
        await(() -> "a studio account is already bound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100002", account(user).getString("uid"));
    }

    @Test
    public void wrongStudioPasswordLeavesTheAccountUnbound() throws Exception {
        String user = facebookUser("fb-ann", "fb-access-token-ann");
        bind("studio02", "wrong-pass");
        // the refusal itself (a toast of another answer would end the wait before the bind's answer)
        await(() -> context.getString(R.string.hh_err_loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        // With the wrong password, the user's record gains no uid key at all.
        assertFalse(account(user).containsKey("uid"));
    }

    @Test
    public void openAccountSignUpFromMyInformationStaysOnTheUser() throws Exception {
        // Signing in by phone leaves the user without an e-mail. The open-account screen is then
        // reached through Settings and My information, each activity built from the intent the
        // previous one started.
        logInByNewPhone("13900000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_act_setting_myinfo).performClick();
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.ll_mine_edit_bind).performClick();
        // My information starts the open-account screen for a result. The IntentForResult is kept
        // so its intent can be matched when the result is delivered back.
        ShadowActivity.IntentForResult toOpen = shadowOf(info).getNextStartedActivityForResult();
        OpenBindEmailActivity open = Robolectric.buildActivity(OpenBindEmailActivity.class, toOpen.intent).setup().get();

        registerOpenAccount(open, "dev@example.com", "dev-pass-1");
        String token = shadowOf(open).getResultIntent().getStringExtra("token");
        assertNotNull(token);
        // The result carries a token that the server's openTokens maps to the newly registered
        // address.
        assertEquals("dev@example.com", server.state.getJSONObject("openTokens").getString(token));

        // back on My information, which the user saves and opens again
        shadowOf(info).receiveResult(toOpen.intent, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
        info.findViewById(R.id.save).performClick();
        // Saving asks for confirmation in a PubConfirmDialogFragment found by its class-name tag.
        // Confirming it lets the screen save and finish.
        await(() -> info.getSupportFragmentManager().findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName()) != null);
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName()))
                .getDialog().findViewById(R.id.dialog_confirm).performClick();
        await(info::isFinishing);
        settings.findViewById(R.id.ll_act_setting_myinfo).performClick();
        EditInfoActivity again = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Reopening My information from Settings shows the address, so it was saved on the user
        // and not only held by the first screen.
        assertEquals("dev@example.com", ((TextView) again.findViewById(R.id.email_text)).getText().toString());
    }

    /** A password user with no e-mail gets the address, with his own password; it then signs him in. */
    @Test
    public void openAccountSignUpPutsTheAddressOnAPasswordUserWithNone() throws Exception {
        LoginActivity login = loginScreen();
        logInWithPassword(login, "studio02", "studio-pass");
        // The returned identifier is used below both to find the user's record and to compare two
        // sign-ins.
        String user = signedInUser(login, "ly");
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        Taps.tap(info.findViewById(R.id.ll_mine_edit_bind));
        OpenBindEmailActivity open = Robolectric.buildActivity(OpenBindEmailActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        type(open, R.id.et_email_address, "studio@example.com");
        Taps.tap(open.findViewById(R.id.btn_act_next));
        await(() -> open.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);
        type(open, R.id.et_email_code, server.state.getJSONObject("emailCodes").getString("studio@example.com"));
        type(open, R.id.et_act_pwd, "not-his-pass");
        Taps.tap(open.findViewById(R.id.btn_act_register));
        // A wrong password is refused with the login-failed toast, and the screen stays open for
        // another try.
        await(() -> context.getString(R.string.hh_err_loginFailed).equals(ShadowToast.getTextOfLatestToast()));

        type(open, R.id.et_act_pwd, "studio-pass");
        Taps.tap(open.findViewById(R.id.btn_act_register));
        await(open::isFinishing);
        // With the right password, the address is written to the same user's record. A later
        // sign-in with that address and password must land on that user.
        assertEquals("studio@example.com", account(user).getString("email"));
        LoginActivity again = loginScreen();
        logInWithPassword(again, "studio@example.com", "studio-pass");
        assertEquals(user, signedInUser(again, "ly"));
    }

    @Test
    public void registeredAddressSignsInToTheOpenAccountWithItsPassword() throws Exception {
        OpenBindEmailActivity open = Robolectric.buildActivity(OpenBindEmailActivity.class).setup().get();
        ((CheckBox) open.findViewById(R.id.cb_agreement)).setChecked(true);
        type(open, R.id.et_email_address, "player@example.com");
        open.findViewById(R.id.btn_act_next).performClick();
        await(() -> open.findViewById(R.id.ll_stup2).getVisibility() == View.VISIBLE);
        // A registered address switches the second step to sign-in, so the code row is hidden and
        // only the password is asked.
        assertEquals("log-in mode asks no code", View.GONE, open.findViewById(R.id.ll_code).getVisibility());

        type(open, R.id.et_act_pwd, "not-the-password");
        open.findViewById(R.id.btn_act_register).performClick();
        await(() -> context.getString(R.string.hh_err_loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(open.isFinishing());

        type(open, R.id.et_act_pwd, "secret123");
        open.findViewById(R.id.btn_act_register).performClick();
        await(open::isFinishing);
        // Success with a registered address ends with RESULT_CODE_LOGIN and a token the server
        // maps to that address.
        assertEquals(OpenBindEmailActivity.RESULT_CODE_LOGIN, shadowOf(open).getResultCode());
        String token = shadowOf(open).getResultIntent().getStringExtra("token");
        assertEquals("player@example.com", server.state.getJSONObject("openTokens").getString(token));
    }

    @Test
    public void openAccountSignUpKeepsTheUsersOwnLogin() throws Exception {
        LoginActivity login = loginScreen();
        // After the user registers an open account, a sign-in with the player's address and own
        // password must still reach the same user. This shows registration did not replace the
        // user's login.
        logInWithPassword(login, "secret123");
        String user = signedInUser(login, "ly");
        registerOpenAccount(Robolectric.buildActivity(OpenBindEmailActivity.class).setup().get(), "dev@example.com", "dev-pass-1");

        LoginActivity again = loginScreen();
        logInWithPassword(again, "player@example.com", "secret123");
        assertEquals(user, signedInUser(again, "ly"));
    }
}
