package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.UserZzqRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;

/**
 * Job 2: another player's records, opened with the extras the profile and the player search put
 * in their intent (gameId, server): the player's name, season figures and matches.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPlayerRecordTest {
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
    public void anotherPlayersRecordsShowTheirSeasonAndMatches() throws Exception {
        Intent intent = new Intent(app, UserZzqRecordActivity.class);
        intent.putExtra("gameId", "20002");
        intent.putExtra("server", "1");
        UserZzqRecordActivity screen = Robolectric.buildActivity(UserZzqRecordActivity.class, intent).setup().get();
        RecyclerView matches = screen.findViewById(R.id.rv_frag_main_record);
        RecordTestSupport.waitFor("the matches", () -> matches.getAdapter().getItemCount() == 2);

        // seed: role 20002 played the two solo matches, ranked 2 and 1
        assertEquals("2", ((TextView) screen.findViewById(R.id.hh_record_game_totalcount)).getText().toString());
        assertEquals("1.5", ((TextView) screen.findViewById(R.id.hh_record_game_averagerank)).getText().toString());
    }
}
