/*
 * Walks from the drawer to MinePropertyActivity, then into the frame and role pickers it starts
 * for result. Each test checks that a pick is stored on the user's account in the server state and
 * shows on the assets screen. Robolectric delivers no results by itself, so the test hands each
 * picker's result code back with receiveResult. Both tests first wait for
 * CommonUtils.getBindUser(), which the home screen loads, before opening the assets screen.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.MineFrameActivity;
import com.rennotix.autochesstools.act.mine.MineIdentityActivity;
import com.rennotix.autochesstools.act.mine.MinePropertyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import utils.CommonUtils;

/** On the assets screen the user picks an avatar frame and the roles shown on the profile. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest extends MineTestSupport {
    @Test
    public void frameAndRolesArePicked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTestSupport.waitUntil("the user's roles", () -> CommonUtils.getBindUser() != null);
        main.findViewById(R.id.ll_property).performClick();
        MinePropertyActivity property = Robolectric.buildActivity(MinePropertyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // userProperty is filled when the server answers; the pickers need it.
        MineTestSupport.waitUntil("the user's frames and roles", () -> property.userProperty != null);

        // the owned frames after the "none" entry; the first is picked
        property.findViewById(R.id.ll_mine_frame).performClick();
        ShadowActivity.IntentForResult toFrames = shadowOf(property).getNextStartedActivityForResult();
        MineFrameActivity frames = Robolectric.buildActivity(MineFrameActivity.class, toFrames.intent).setup().get();
        RecyclerView frameList = frames.findViewById(R.id.rv_frame);
        // Three entries: the leading "none" entry plus the two owned frames.
        assertEquals(3, frameList.getAdapter().getItemCount());
        // Position 1 is the first owned frame; picking it saves the choice and finishes the
        // picker.
        frameList.getChildAt(1).performClick();
        MineTestSupport.waitUntil("the frame", () -> frames.isFinishing());
        assertEquals("f1", MineTestSupport.account(USER).getJSONObject("frame").getString("id"));
        // The data intent is null, so only the result code reaches the assets screen.
        shadowOf(property).receiveResult(toFrames.intent, shadowOf(frames).getResultCode(), null);
        assertEquals(View.VISIBLE, property.findViewById(R.id.civ_avatar_frame).getVisibility());

        // the owned roles; the first is picked and shown when the screen is left
        property.findViewById(R.id.ll_mine_identity).performClick();
        ShadowActivity.IntentForResult toRoles = shadowOf(property).getNextStartedActivityForResult();
        MineIdentityActivity roles = Robolectric.buildActivity(MineIdentityActivity.class, toRoles.intent).setup().get();
        RecyclerView roleList = roles.findViewById(R.id.rv_identity);
        // The first role row shows its name, then its description.
        assertEquals(Arrays.asList("Captain", "Led a team into the top four"), MineTestSupport.texts(roleList.getChildAt(0)));
        roleList.getChildAt(0).performClick();
        // Leaving through the toolbar's back button is what saves the selected roles.
        roles.findViewById(R.id.rl_toolbar_back).performClick();
        MineTestSupport.waitUntil("the roles", () -> roles.isFinishing());
        assertEquals("role_captain", MineTestSupport.account(USER).getJSONArray("actors").getJSONObject(0).getString("resourceCode"));
        shadowOf(property).receiveResult(toRoles.intent, shadowOf(roles).getResultCode(), null);
        RecyclerView shown = property.findViewById(R.id.rv_role);
        assertEquals(1, shown.getAdapter().getItemCount());
    }

    @Test
    public void rolePickedIsSavedWhenLeavingWithTheBackKey() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTestSupport.waitUntil("the user's roles", () -> CommonUtils.getBindUser() != null);
        main.findViewById(R.id.ll_property).performClick();
        MinePropertyActivity property = Robolectric.buildActivity(MinePropertyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MineTestSupport.waitUntil("the user's frames and roles", () -> property.userProperty != null);
        property.findViewById(R.id.ll_mine_identity).performClick();
        MineIdentityActivity roles = Robolectric.buildActivity(MineIdentityActivity.class,
                shadowOf(property).getNextStartedActivityForResult().intent).setup().get();
        ((RecyclerView) roles.findViewById(R.id.rv_identity)).getChildAt(0).performClick();

        // A down and up pair makes a full back key press; this test covers saving on the hardware
        // back path rather than the toolbar button.
        roles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        roles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MineTestSupport.waitUntil("the roles", () -> roles.isFinishing());
        assertEquals("role_captain", MineTestSupport.account(USER).getJSONArray("actors").getJSONObject(0).getString("resourceCode"));
    }
}
