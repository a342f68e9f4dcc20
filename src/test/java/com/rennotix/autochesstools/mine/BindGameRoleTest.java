/*
 * Drives the bind-account screen through linking a game role, using the server state shared from
 * MineTestSupport to check the outcome. roleTyped builds the screen, waits until the server holds
 * a picture code for USER, and types game ID 20007 with its invite code. Each test then types a
 * right or wrong picture code and taps bind. The confirm dialog is looked up by its class-name tag
 * and must be shown before its button can be tapped. linked reads the record's bindUsers list for
 * the verdict, and a third test checks the look of the default label on the roles list.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.BindAccountActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.fragment.mine.BindComfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game role is linked with its game ID, invite code and the picture code, after the user confirms it. */
@RunWith(RobolectricTestRunner.class)
public class BindGameRoleTest extends MineTestSupport {
    @Test
    public void confirmedRoleIsLinked() throws Exception {
        BindAccountActivity bind = roleTyped();
        type(bind, R.id.et_image_code, captcha());
        bind.findViewById(R.id.btn_bind).performClick();

        // The dialog appears only after the bind request answers, so calling getDialog before this
        // wait would hit a null fragment.
        MineTestSupport.waitUntil("the role to confirm", () -> confirmDialog(bind) != null);
        confirmDialog(bind).getDialog().findViewById(R.id.btn_comfirm).performClick();
        // The role is linked only after the confirm tap, and the screen closes only after the
        // link, so the two waits run in that order.
        MineTestSupport.waitUntil("the link", () -> linked("20007"));
        MineTestSupport.waitUntil("the screen to close", bind::isFinishing);
    }

    @Test
    public void wrongPictureCodeLinksNothing() throws Exception {
        BindAccountActivity bind = roleTyped();
        // Picks a code that can never match: a captcha of "0000" gets "1111", and any other
        // captcha gets "0000".
        type(bind, R.id.et_image_code, "0000".equals(captcha()) ? "1111" : "0000");
        bind.findViewById(R.id.btn_bind).performClick();
        // Bind becomes clickable again once the refused request has come back, so the assertions
        // below only run after the server has answered.
        MineTestSupport.waitUntil("the refusal", () -> bind.findViewById(R.id.btn_bind).isClickable());
        // A refusal must both keep the confirm dialog from showing and leave no bindUsers entry
        // for 20007.
        assertTrue(confirmDialog(bind) == null && !linked("20007"));
    }

    /** On the game roles list, "Set as default" shows amber on an outlined button, not on a solid amber one. */
    @Test
    public void setAsDefaultLabelReadsOnItsButton() throws Exception {
        RecordUserSetActivity roles = Robolectric.buildActivity(RecordUserSetActivity.class).setup().get();
        // The list shows two rows, and the second row (index 1) carries the "Set as default" label
        // checked below.
        MineTestSupport.waitUntil("the roles", () -> roles.recyclerView.getChildCount() == 2);
        TextView label = roles.recyclerView.getChildAt(1).findViewById(R.id.tv_default);
        assertEquals(roles.getString(R.string.hh_record_game_user_default_set), label.getText().toString());
        // getColor gives the fill's ColorStateList, or null when no solid fill is set, which is
        // the outlined look.
        assertNull(((GradientDrawable) label.getBackground()).getColor());
    }

    /** The bind screen once its picture code is there, with role 20007 and its invite code typed. */
    BindAccountActivity roleTyped() throws InterruptedException {
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        // Typing only after the server has issued a picture code makes captcha() non-null in every
        // test that calls this.
        MineTestSupport.waitUntil("the picture code", () -> captcha() != null);
        type(bind, R.id.et_game_id, "20007");
        type(bind, R.id.et_invite_code, "K7Q2");
        return bind;
    }

    static void type(BindAccountActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static DialogFragment confirmDialog(BindAccountActivity activity) {
        // Finds the dialog only when it was shown with its class simple name as tag, and gives
        // null before it is shown.
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BindComfirmDialogFragment.class.getSimpleName());
    }

    String captcha() {
        // fastjson gives null for a missing key, so this gives null until a code exists and also
        // when none is kept for USER.
        JSONObject c = server.state.getJSONObject("mine").getJSONObject("captcha");
        return c == null ? null : c.getString(MineTestSupport.USER);
    }

    boolean linked(String gameId) {
        JSONArray roles = server.state.getJSONObject("record").getJSONObject("bindUsers").getJSONArray(MineTestSupport.USER);
        // Any entry with a matching gameId counts, so duplicate links still read as one true.
        return roles.stream().anyMatch(o -> gameId.equals(((JSONObject) o).getString("gameId")));
    }
}
