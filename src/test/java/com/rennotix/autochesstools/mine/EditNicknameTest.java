/*
 * Follows a nickname change from the profile through the info editor and the nickname screen back
 * to the server and the profile. Each screen is built from the intent the previous one started for
 * result. Results are handed back by hand with receiveResult, because activities built separately
 * are not linked. Saving goes through the shared confirm dialog, and only the confirmed save
 * changes the account's nickName in the server state. Two more tests check the refusal of an empty
 * name and that each country name's words fit their grid cells when drawn natively.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.mine.ChooseCountryActivity;
import com.rennotix.autochesstools.act.mine.EditInfoActivity;
import com.rennotix.autochesstools.act.mine.EditLikeNameActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A nickname typed on the nickname screen is saved to the account and shows on the profile the
 * editor was opened from; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNicknameTest extends MineTestSupport {
    @Test
    public void typedNicknameIsSaved() throws Exception {
        // Opens USER's profile through UserInfoFollowTest's helper and waits for the seeded
        // nickname, so the later change is visible as a difference.
        UserInfoActivity profile = UserInfoFollowTest.profile(MineTestSupport.USER);
        TextView nick = profile.findViewById(R.id.tv_my_nick);
        MineTestSupport.waitUntil("the profile", () -> "Chess Fan".contentEquals(nick.getText()));
        Taps.tap(profile.findViewById(R.id.tv_edit));
        // Kept so the editor's result can be delivered back to the profile at the end.
        ShadowActivity.IntentForResult toEdit = shadowOf(profile).getNextStartedActivityForResult();
        EditInfoActivity editInfo = Robolectric.buildActivity(EditInfoActivity.class, toEdit.intent).setup().get();
        // he has no avatar: the default picture shows in its place
        assertNotNull(((ImageView) editInfo.findViewById(R.id.civ_my_avatar)).getDrawable());
        editInfo.findViewById(R.id.ll_mine_edit_likename).performClick();
        ShadowActivity.IntentForResult next = shadowOf(editInfo).getNextStartedActivityForResult();
        assertEquals(EditLikeNameActivity.class.getName(), next.intent.getComponent().getClassName());

        EditLikeNameActivity likeName = Robolectric.buildActivity(EditLikeNameActivity.class, next.intent).setup().get();
        ((EditText) likeName.findViewById(R.id.likename_edit)).setText("NewKnight");
        // Back both checks the name and sets the result, whose code and intent are read from the
        // shadow and passed on to the editor.
        likeName.findViewById(R.id.rl_toolbar_back).performClick();
        Intent result = shadowOf(likeName).getResultIntent();
        shadowOf(editInfo).receiveResult(next.intent, shadowOf(likeName).getResultCode(), result);

        // Save only asks for confirmation. The account is unchanged until the dialog's confirm
        // button is tapped.
        editInfo.findViewById(R.id.save).performClick();
        MineTestSupport.waitUntil("the confirm dialog", () -> dialog(editInfo) != null);
        dialog(editInfo).getDialog().findViewById(R.id.dialog_confirm).performClick();
        // Waits for both the server's new nickName and the editor closing, so the result code read
        // next is final.
        MineTestSupport.waitUntil("the saved nickname", () -> "NewKnight".equals(account().getString("nickName")) && editInfo.isFinishing());
        // No result data is passed, so the profile must take the new name from its own reload
        // rather than from the intent.
        shadowOf(profile).receiveResult(toEdit.intent, shadowOf(editInfo).getResultCode(), null);
        MineTestSupport.waitUntil("the profile's new name", () -> "NewKnight".contentEquals(nick.getText()));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        // Starts from the non-empty name "Old", so clearing the field is what makes it empty.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditLikeNameActivity.class);
        intent.putExtra("likename", "Old");
        EditLikeNameActivity likeName = Robolectric.buildActivity(EditLikeNameActivity.class, intent).setup().get();
        ((EditText) likeName.findViewById(R.id.likename_edit)).setText("");
        likeName.findViewById(R.id.rl_toolbar_back).performClick();
        // The toast is checked straight after the tap, and the screen must stay open rather than
        // return the empty name.
        assertEquals(likeName.getString(R.string.hh_nikeName_null), ShadowToast.getTextOfLatestToast());
        assertFalse(likeName.isFinishing());
    }

    /** The flag screen of the profile editor: each flag's name fits in its cell of the grid (text measured as drawn). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countryNamesShowInTheGrid() throws Exception {
        EditInfoActivity editInfo = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        editInfo.findViewById(R.id.ll_mine_edit_country).performClick();
        ChooseCountryActivity countries = Robolectric.buildActivity(ChooseCountryActivity.class,
                shadowOf(editInfo).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = countries.findViewById(R.id.rv_country);
        // Waits for four flag cells before checking them.
        MineTestSupport.waitUntil("the flags", () -> grid.getChildCount() == 4);
        // Idling runs the pending layout so every cell has its real width before it is measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_country);
            // A name may wrap across lines, but no single word may be wider than its cell. For
            // example, both words of a two-word name must each fit. Native graphics mode makes
            // measureText give real widths.
            for (String word : name.getText().toString().split(" ")) {
                assertTrue(name.getText() + " fits", name.getPaint().measureText(word) <= name.getWidth());
            }
        }
        // The third cell holds Singapore, which pins the order of the grid.
        assertEquals("Singapore", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_country)).getText().toString());
    }

    static DialogFragment dialog(EditInfoActivity activity) {
        // Found by the class simple name tag, and null until the dialog is shown.
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
    }

    com.alibaba.fastjson.JSONObject account() {
        // A linear search for USER's account entry that gives null when no entry has that id.
        for (Object o : server.state.getJSONArray("accounts")) {
            com.alibaba.fastjson.JSONObject a = (com.alibaba.fastjson.JSONObject) o;
            if (MineTestSupport.USER.equals(a.getString("userId"))) {
                return a;
            }
        }
        return null;
    }
}
