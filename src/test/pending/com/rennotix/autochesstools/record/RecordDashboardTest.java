package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.record.RecordDetailActivity;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the record tab of the home screen, for a signed-in user with a bound role: the season
 * figures, the recent matches (solo mode) and a tap on a match opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDashboardTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        RecordTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordTabShowsTheBoundRolesSeasonAndMatches() throws Exception {
        MainActivity main = RecordTestSupport.openRecordTab(app);
        MainRecordFragment tab = main.recordFragment;
        RecyclerView matches = tab.getView().findViewById(R.id.rv_frag_main_record);
        RecordTestSupport.waitFor("the matches", () -> matches.getAdapter().getItemCount() == 2);

        assertEquals("Knight", ((TextView) tab.getView().findViewById(R.id.hind_record_likename)).getText().toString());
        // seed: role 20001 played two solo matches of season 3, ranked 1 and 3
        assertEquals("2", ((TextView) tab.getView().findViewById(R.id.hh_record_game_totalcount)).getText().toString());
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.hh_record_game_mvpcount)).getText().toString());
        assertEquals("2.0", ((TextView) tab.getView().findViewById(R.id.hh_record_game_averagerank)).getText().toString());

        RecordTestSupport.tapFirst(matches);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("900003", detail.getStringExtra("PvpId"));
    }
}
