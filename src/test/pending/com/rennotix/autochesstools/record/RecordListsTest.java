package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.rennotix.autochesstools.act.record.RecordAllChessActivity;
import com.rennotix.autochesstools.act.record.RecordAllRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.AppHost;
import backend.StandInServer;

/**
 * Job 3: the full lists the record tab's "All" links open, with the extras the tab puts in their
 * intents: every match of the mode, and the pieces by how often they were played.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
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

    static Intent list(Application app, Class<?> screen, String key) {
        Intent intent = new Intent(app, screen);
        intent.putExtra(key, new ArrayList<>());
        intent.putExtra("gameId", "20001");
        intent.putExtra("server", "1");
        intent.putExtra("serverName", "Asia");
        intent.putExtra("record_type", 1);
        return intent;
    }

    @Test
    public void allMatchesListsTheModesMatchesNewestFirst() throws Exception {
        RecordAllRecordActivity screen = Robolectric.buildActivity(RecordAllRecordActivity.class,
                list(app, RecordAllRecordActivity.class, "record")).setup().get();
        RecordTestSupport.waitFor("the matches", () -> screen.adapter.getRecords().size() == 2);
        assertEquals("900003", screen.adapter.getRecords().get(0).getPvpId());
    }

    @Test
    public void allPiecesListsTheMostPlayedFirst() throws Exception {
        RecordAllChessActivity screen = Robolectric.buildActivity(RecordAllChessActivity.class,
                list(app, RecordAllChessActivity.class, "Chess")).setup().get();
        RecordTestSupport.waitFor("the pieces", () -> screen.adapter.getHeroes().size() == 2);
        assertEquals("1", screen.adapter.getHeroes().get(0).getId());
        assertEquals("2", screen.adapter.getHeroes().get(0).getRaceCount());
    }
}
