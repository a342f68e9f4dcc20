/*
 * Puts two bound roles into the api singleton and shows the chooser in a bare FragmentActivity. It
 * checks that there is one row per role, that only the last row hides its divider, and that the
 * second row shows its nickname. A tap on that row must hand the same role to the listener and
 * remove the chooser. The bound roles are cleared after each test, because the singleton outlives
 * the test.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.record.UserChooseDialogFragment;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import p7.api;

/**
 * The record tab's role chooser: one row per bound role of the app state, the last without a
 * divider; a tap hands the role to the tab and closes the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleChooserTest {

    /**
     * Sets only the game id and nickname, the two fields the assertions read.
     */
    static BindUserModel role(String gameId, String name) {
        BindUserModel role = new BindUserModel();
        role.setGameId(gameId);
        role.setNickName(name);
        return role;
    }

    @After
    public void tearDown() {
        // The bound roles live in the api singleton; resetting them to null keeps these two roles
        // out of later tests.
        api.getInstance().setBindUsers(null);
    }

    @Test
    public void chooserListsTheBoundRolesAndHandsOverTheTappedOne() {
        // Set before the chooser is shown, so its rows are built from these two roles.
        api.getInstance().setBindUsers(Arrays.asList(role("20001", "Knight"), role("20003", "Bishop")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserChooseDialogFragment chooser = new UserChooseDialogFragment();
        BindUserModel[] chosen = {null};
        chooser.setOnCallBackListener(model -> chosen[0] = model);
        chooser.show(host.getSupportFragmentManager(), "choose");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = chooser.getView().findViewById(R.id.layout);
        assertEquals(2, rows.getChildCount());
        // Row 0 keeps its divider and row 1, the last, hides it: with two roles, only index 1 is
        // GONE.
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(R.id.line).getVisibility());
        assertEquals(android.view.View.GONE, rows.getChildAt(1).findViewById(R.id.line).getVisibility());
        TextView second = rows.getChildAt(1).findViewById(R.id.tv_text);
        assertEquals("Bishop", second.getText().toString());

        // Clicking the row's text view is enough; the role handed over must be the second one,
        // game id "20003".
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20003", chosen[0].getGameId());
        assertFalse(chooser.isAdded());
    }
}
