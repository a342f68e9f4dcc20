package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.record.WeeklyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;

/**
 * Job 5: the weekly report from the record tab's icon: the report id the server names for the
 * role's newest week is handed to the report page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordReportsTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        RecordTestSupport.signIn(server);
        server.state.getJSONObject("config").getJSONObject("1001").put("weeklyWarReportOpen", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weeklyIconOpensTheReportOfTheNewestWeek() throws Exception {
        MainActivity main = RecordTestSupport.openRecordTab(app);
        RecordTestSupport.waitFor("the weekly icon", () -> main.recordFragment.weeklyIcon.getVisibility() == android.view.View.VISIBLE);
        main.recordFragment.weeklyIcon.performClick();
        Intent[] report = {null};
        RecordTestSupport.waitFor("the report page", () -> (report[0] = shadowOf(app).getNextStartedActivity()) != null
                && WeeklyDetailActivity.class.getName().equals(report[0].getComponent().getClassName()));
        // seed: the newest match of role 20001 is at 1765600000; its week starts at 1765411200
        assertEquals("week-20001-1765411200", report[0].getStringExtra("dataId"));
    }
}
