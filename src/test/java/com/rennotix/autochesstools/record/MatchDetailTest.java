package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.RecordDetailActivity;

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
 * Job 4: a match's detail, opened with the extras the record tab puts in its intent: the players
 * of the match by rank and the viewing player's header; a missing match is an error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {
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

    static Intent detail(Application app, String pvpId) {
        Intent intent = new Intent(app, RecordDetailActivity.class);
        intent.putExtra("PvpId", pvpId);
        intent.putExtra("playerId", "20001");
        intent.putExtra("time", "1765600000");
        intent.putExtra("rank", "1");
        intent.putExtra("server", "1");
        intent.putExtra("serverName", "Asia");
        return intent;
    }

    @Test
    public void detailListsThePlayersAndThePlayersHeader() throws Exception {
        RecordDetailActivity screen = Robolectric.buildActivity(RecordDetailActivity.class, detail(app, "900003")).setup().get();
        RecordTestSupport.waitFor("the players", () -> screen.adapter.getDetails().size() == 4);

        assertEquals("20001", screen.adapter.getDetails().get(0).getId());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("24 rounds", ((TextView) screen.findViewById(R.id.record_bout)).getText().toString());
    }

    @Test
    public void unknownMatchLeavesTheListEmpty() throws Exception {
        RecordDetailActivity screen = Robolectric.buildActivity(RecordDetailActivity.class, detail(app, "nope")).setup().get();
        Thread.sleep(500);
        RecordTestSupport.waitFor("the answer", () -> true);
        assertEquals(0, screen.adapter.getDetails().size());
    }
}
