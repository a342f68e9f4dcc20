package com.rennotix.autochesstools.record;

import static com.rennotix.autochesstools.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.DailyDetailActivity;
import com.rennotix.autochesstools.act.record.WeeklyDetailActivity;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;
import com.rennotix.autochesstools.fragment.record.RecordWeeklyDialogFragment;
import com.rennotix.autochesstools.fragment.share.RecordShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The record tab's weekly offer and daily icon open the report pages of the role's newest
 * week and day (the ids the server names, the pages from the share site's stand-in), and its share
 * icon the share card of the role's record.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordReportsTest extends RecordTestSupport {
    /**
     * The report page the tab starts: its web view loads the share site's page, which the config's
     * shareUrl puts on the stand-in, with the report's id after '#'.
     */
    void openedReport(Class<? extends Activity> page, String id) throws Exception {
        Intent[] report = {null};
        RecordTestSupport.waitFor(page.getSimpleName(), () -> (report[0] = shadowOf(app).getNextStartedActivity()) != null
                && page.getName().equals(report[0].getComponent().getClassName()));
        assertEquals(id, report[0].getStringExtra("dataId"));
        WebView web = Robolectric.buildActivity(page, report[0]).setup().get().findViewById(R.id.wv_drawDetail);
        String url = shadowOf(web).getLastLoadedUrl();
        int hash = url.indexOf('#');
        assertEquals(server.baseUrl() + "/share/", url.substring(0, hash));
        assertTrue(url.substring(hash).contains("?id=" + id + "&"));
    }

    @Test
    public void theTabOpensTheReportsAndTheShareCard() throws Exception {
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        // the share card shows the season figures, which come in their own answer
        RecordTestSupport.waitFor("the role's figures", () -> tab.weeklyIcon.getVisibility() == View.VISIBLE
                && "2".equals(tab.totalCountText.getText().toString()));

        // seed: the newest match of role 20001 (server 1) is at 1765600000, won; its week starts at
        // 1765411200 and holds one more (rank 3), its day starts at 1765584000.
        // The week's first visit offers the weekly report in a dialog (as the weekly icon does).
        RecordWeeklyDialogFragment offer = (RecordWeeklyDialogFragment) tab.getParentFragmentManager()
                .findFragmentByTag(RecordWeeklyDialogFragment.class.getSimpleName());
        offer.getView().findViewById(R.id.iv_look).performClick();
        openedReport(WeeklyDetailActivity.class, "week-1-20001-1765411200");
        tab.dailyIcon.performClick();
        openedReport(DailyDetailActivity.class, "day-1-20001-1765584000");

        tab.getView().findViewById(R.id.hind_iv_share).performClick();
        RecordShareDialog[] card = {null};
        RecordTestSupport.waitFor("the share card", () -> (card[0] = (RecordShareDialog) tab.getParentFragmentManager()
                .findFragmentByTag(RecordShareDialog.class.getSimpleName())) != null && card[0].getView() != null);
        assertEquals("Knight", ((TextView) card[0].getView().findViewById(R.id.tv_nikename)).getText().toString());
        assertEquals("2", ((TextView) card[0].getView().findViewById(R.id.hh_record_game_totalcount)).getText().toString());
    }

    @Test
    public void theShareCardMarksTheGroupModeTheTabShows() throws Exception {
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        RecordTestSupport.waitFor("the role's figures", () -> "2".equals(tab.totalCountText.getText().toString()));
        tap(tab.getView().findViewById(R.id.rb_type_group));
        tab.getView().findViewById(R.id.hind_iv_share).performClick();
        RecordShareDialog[] card = {null};
        RecordTestSupport.waitFor("the share card", () -> (card[0] = (RecordShareDialog) tab.getParentFragmentManager()
                .findFragmentByTag(RecordShareDialog.class.getSimpleName())) != null && card[0].getView() != null);
        assertEquals(R.id.rb_type_group, ((RadioGroup) card[0].getView().findViewById(R.id.rg_type)).getCheckedRadioButtonId());
    }
}
