package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.DailyDetailActivity;
import com.rennotix.autochesstools.act.record.WeeklyDetailActivity;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;
import com.rennotix.autochesstools.fragment.share.RecordShareDialog;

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
 * Job 5: the record tab's report icons open the report pages of the role's newest week and day
 * (the ids the server names), and its share icon the share card of the role's record.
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
        JSONObject config = server.state.getJSONObject("config").getJSONObject("1001");
        config.put("weeklyWarReportOpen", "1");
        config.put("dailyWarReportOpen", "1");
        config.put("shareUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The report page the tab starts: its web view loads a share page; answers the report id. */
    String openedReport(Class<? extends Activity> page) throws InterruptedException {
        Intent[] report = {null};
        RecordTestSupport.waitFor(page.getSimpleName(), () -> (report[0] = shadowOf(app).getNextStartedActivity()) != null
                && page.getName().equals(report[0].getComponent().getClassName()));
        WebView web = Robolectric.buildActivity(page, report[0]).setup().get().findViewById(R.id.wv_drawDetail);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/share/#/", url.substring(0, url.indexOf('#') + 2));
        return report[0].getStringExtra("dataId");
    }

    @Test
    public void theTabOpensTheReportsAndTheShareCard() throws Exception {
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        RecordTestSupport.waitFor("the role's record", () -> tab.weeklyIcon.getVisibility() == View.VISIBLE
                && tab.records.size() == 2);

        // seed: the newest match of role 20001 is at 1765600000: its week starts at 1765411200, its day at 1765584000
        tab.weeklyIcon.performClick();
        assertEquals("week-20001-1765411200", openedReport(WeeklyDetailActivity.class));
        tab.dailyIcon.performClick();
        assertEquals("day-20001-1765584000", openedReport(DailyDetailActivity.class));

        tab.getView().findViewById(R.id.hind_iv_share).performClick();
        RecordShareDialog[] card = {null};
        RecordTestSupport.waitFor("the share card", () -> (card[0] = (RecordShareDialog) tab.getParentFragmentManager()
                .findFragmentByTag(RecordShareDialog.class.getSimpleName())) != null && card[0].getView() != null);
        assertEquals("Knight", ((TextView) card[0].getView().findViewById(R.id.tv_nikename)).getText().toString());
        assertEquals("2", ((TextView) card[0].getView().findViewById(R.id.hh_record_game_totalcount)).getText().toString());
    }
}
