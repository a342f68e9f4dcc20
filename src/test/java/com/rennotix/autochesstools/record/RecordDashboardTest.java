/*
 * Opens the home screen on the record tab for three users: signed in with a bound role, signed
 * out, and signed in without one. The first polls until the matches and the season figures, which
 * come in separate answers, are both shown, then switches to duo mode. The last removes the role
 * binding from the server's state before the tab is opened, so the first request already finds
 * none.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.record.RecordUserSetActivity;
import com.rennotix.autochesstools.fragment.BindUserDialogFragment;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The record tab of the home screen, for a signed-in user with a bound role: the season
 * figures, the recent matches of solo mode, then of duo mode; signed out it asks for login,
 * without a bound role it offers to bind one.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDashboardTest extends RecordTestSupport {
    @Test
    public void recordTabShowsTheBoundRolesSeasonAndMatches() throws Exception {
        // openRecordTab returns the home activity already on the record tab.
        MainActivity main = RecordTestSupport.openRecordTab(app);
        MainRecordFragment tab = main.recordFragment;
        RecyclerView matches = tab.getView().findViewById(R.id.rv_frag_main_record);
        TextView total = tab.getView().findViewById(R.id.hh_record_game_totalcount);
        // the matches and the season figures come in separate answers
        RecordTestSupport.waitFor("the matches and figures", () -> matches.getAdapter().getItemCount() == 2
                && total.getText().length() > 0);

        assertEquals("Knight", ((TextView) tab.getView().findViewById(R.id.hind_record_likename)).getText().toString());
        // seed: role 20001 played two solo matches of season 3, ranked 1 and 3
        assertEquals("2", total.getText().toString());
        // One rank-1 match of the two gives an MVP count of 1.
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.hh_record_game_mvpcount)).getText().toString());
        // Ranks 1 and 3 average to (1 + 3) / 2 = 2.0.
        assertEquals("2.0", ((TextView) tab.getView().findViewById(R.id.hh_record_game_averagerank)).getText().toString());
        // seed: cup level 15 (the knight tier's 6th), best 17 (its 8th)
        String level = ((TextView) tab.getView().findViewById(R.id.hh_record_gamelevel)).getText().toString();
        String best = ((TextView) tab.getView().findViewById(R.id.hh_record_game_highlevel)).getText().toString();
        // The actual text is the failure message, and only the prefix is checked.
        assertTrue(level, level.startsWith(app.getString(R.string.hh_tools_level_knight) + "6"));
        assertTrue(best, best.startsWith(app.getString(R.string.hh_tools_level_knight) + "8"));

        // the duo mode: its one match
        tab.getView().findViewById(R.id.rb_type_double).performClick();
        // The duo list replaces the solo one: one match, "900001".
        RecordTestSupport.waitFor("the duo matches", () -> tab.records.size() == 1);
        assertEquals("900001", tab.records.get(0).getPvpId());
    }

    @Test
    public void signedOutTheTabAsksForLogin() throws Exception {
        MainActivity main = RecordTestSupport.home(app, "");
        // While signed out, tapping the record tab starts the login screen and leaves currentTab
        // at 0.
        main.findViewById(R.id.rlBottom5).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.currentTab);
    }

    @Test
    public void withoutABoundRoleTheTabOffersToBindOne() throws Exception {
        // Removes the bound role of user 100001 before the tab loads.
        server.state.getJSONObject("record").getJSONObject("bindUsers").remove("100001");
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        RecordTestSupport.waitFor("the bind prompt", () -> tab.bindLayout.getVisibility() == View.VISIBLE);
        // The normal record layout is hidden while the bind prompt shows.
        assertEquals(View.GONE, tab.normalLayout.getVisibility());

        // the first visit also asks in a dialog; its confirm opens the role settings
        BindUserDialogFragment ask = (BindUserDialogFragment) tab.getParentFragmentManager()
                .findFragmentByTag(BindUserDialogFragment.class.getSimpleName());
        // Confirming the dialog starts the role settings screen.
        ask.getView().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(RecordUserSetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
