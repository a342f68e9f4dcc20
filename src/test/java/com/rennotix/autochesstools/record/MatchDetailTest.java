/*
 * Walks from the record tab's match list into a match detail, a player's replay dialog, the match
 * statistics and one chart at full size. Robolectric only records the intents the app starts, so
 * each next screen is built by hand from getNextStartedActivity before it is polled. The replay
 * part wraps the server's round route to count requests, proving the round file is fetched once
 * however the rounds are browsed. The second test builds the detail intent itself with an unknown
 * match id.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.jaygoo.widget.RangeSeekBar;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.BattleStatisticsActivity;
import com.rennotix.autochesstools.act.record.BattleStatisticsBigActivity;
import com.rennotix.autochesstools.act.record.RecordDetailActivity;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;
import com.rennotix.autochesstools.fragment.record.RoundDetailDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/**
 * A match of the record tab: its detail (the players by rank, the viewing player's
 * header), a player's round-by-round replay, the match statistics and one chart full size; a
 * missing match is an error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest extends RecordTestSupport {
    @Test
    public void aMatchShowsItsPlayersReplayAndStatistics() throws Exception {
        // openRecordTab returns the home activity already on the record tab.
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        // the list shows the matches once their answer is handled (the field is set before)
        RecordTestSupport.waitFor("the matches", () -> tab.recordAdapter.getItemCount() == 2);
        // Tapping the first match starts the detail screen, whose intent is picked up on the next
        // line.
        RecordTestSupport.tapFirst(tab.getView().findViewById(R.id.rv_frag_main_record));
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The seeded match has four players; the first listed is 20001 with rank 1.
        RecordTestSupport.waitFor("the players", () -> detail.adapter.getDetails().size() == 4);
        assertEquals("20001", detail.adapter.getDetails().get(0).getId());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_rank)).getText().toString());
        // The header shows the match's round count followed by "rounds".
        assertEquals("24 rounds", ((TextView) detail.findViewById(R.id.record_bout)).getText().toString());

        // the winner's replay opens on its first round, its round file loaded once
        int[] loads = {0};
        // The original handler is kept so the wrapper below can count each request and still
        // return the unchanged answer; the counter is a one-element array because the lambda
        // cannot assign a local.
        StandInServer.Handler roundFile = server.routes.get("GET /combat/round");
        server.routes.put("GET /combat/round", (request, state) -> {
            loads[0]++;
            return roundFile.handle(request, state);
        });
        // Tapping the first player, the winner, opens the replay dialog that the detail keeps in
        // roundDialog.
        RecordTestSupport.tapFirst(detail.findViewById(R.id.rv_act_record_detail));
        RoundDetailDialogFragment replay = detail.roundDialog;
        // getView() stays null until the dialog's view is created, hence the null check before
        // reading the round label.
        RecordTestSupport.waitFor("the first round", () -> replay.getView() != null && "Round 1".equals(
                ((TextView) replay.getView().findViewById(R.id.tv_round_round_text)).getText().toString()));
        // Besides the loading view going away, both HTTP clients must be idle so a late round
        // request cannot arrive after the count is read.
        RecordTestSupport.waitFor("the replay loaded", () -> replay.getView().findViewById(R.id.ll_round_loading).getVisibility() == android.view.View.GONE
                && !backend.AppHost.busy(p7.NetUtils.sslClient) && !backend.AppHost.busy(p7.NetUtils.plainClient));
        // Exactly one round-file request so far.
        assertEquals(1, loads[0]);
        // the bench's pieces keep their pictures under their star marks
        RecyclerView bench = replay.getView().findViewById(R.id.rv_round_waitChess);
        // Polls until the bench has row views and the first piece's picture has a drawable set.
        RecordTestSupport.waitFor("the bench's pictures", () -> bench.getChildCount() > 0
                && ((ImageView) bench.getChildAt(0).findViewById(R.id.lineup_image)).getDrawable() != null);
        // seed: his cup level at this match is 15, the knight tier's 6th
        assertEquals(app.getString(R.string.hh_tools_level_knight) + "6",
                ((TextView) replay.getView().findViewById(R.id.lelve_name)).getText().toString());
        // its seek bar (rounds 1 to 3) let go a little before the middle ends on round 2
        TextView round = replay.getView().findViewById(R.id.tv_round_round_text);
        RangeSeekBar bar = replay.getView().findViewById(R.id.asb_round);
        // Positions are taken along the track between the left and right insets: left is its start
        // and width its length, so fractions of width map to fractions of the round range.
        float left = bar.getPaddingLeft() + 12, width = bar.getWidth() - bar.getPaddingRight() - 12 - left;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Press at 10%, then move and release at 45%; over rounds 1 to 3 the release is 1 +
            // 0.45 × 2 = 1.9, which the test expects to land on round 2.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, left + width * (action == MotionEvent.ACTION_DOWN ? 0.1f : 0.45f), 10, 0));
        }
        RecordTestSupport.waitFor("round 2 from the bar", () -> "Round 2".equals(round.getText().toString()));
        // The progress is exactly 2 with no tolerance, so the bar snapped to a whole round.
        assertEquals(2f, bar.getProgress(), 0);
        // Seeking reused the loaded rounds; still one request.
        assertEquals(1, loads[0]);
        // and its arrows step through the rounds one by one
        replay.getView().findViewById(R.id.iv_round_add).performClick();
        // The add arrow steps from round 2 to 3.
        RecordTestSupport.waitFor("round 3", () -> "Round 3".equals(round.getText().toString()));
        replay.getView().findViewById(R.id.iv_round_sub).performClick();
        // The sub arrow steps back to round 2.
        RecordTestSupport.waitFor("round 2 again", () -> "Round 2".equals(round.getText().toString()));

        // The analysis link starts the statistics screen.
        detail.findViewById(R.id.tv_analysis).performClick();
        // The captured intent is kept in a slot that is overwritten when the full-size chart is
        // started.
        Intent[] next = {shadowOf(app).getNextStartedActivity()};
        assertEquals(BattleStatisticsActivity.class.getName(), next[0].getComponent().getClassName());
        BattleStatisticsActivity statistics = Robolectric.buildActivity(BattleStatisticsActivity.class, next[0]).setup().get();
        // chartLines fills only when the statistics answer is handled.
        RecordTestSupport.waitFor("the charts", () -> !statistics.chartLines.isEmpty());

        // Tapping the first chart row starts the full-size chart screen.
        RecordTestSupport.tapFirst(statistics.findViewById(R.id.rv_battle_chart_line));
        next[0] = shadowOf(app).getNextStartedActivity();
        BattleStatisticsBigActivity big = Robolectric.buildActivity(BattleStatisticsBigActivity.class, next[0]).setup().get();
        // The full-size screen's title matches the tapped chart's title, so the chart is carried
        // in the intent.
        assertEquals(statistics.chartLines.get(0).getTitle(), ((TextView) big.findViewById(R.id.tv_title)).getText().toString());
        // The chart's data stays null until its lines have been set.
        RecordTestSupport.waitFor("the chart's lines", () -> ((LineChart) big.findViewById(R.id.lc_line)).getData() != null);
    }

    @Test
    public void unknownMatchIsToldAndLeavesTheListEmpty() throws Exception {
        // Every extra the detail screen reads is supplied, with "nope" as a match id the server
        // does not know.
        Intent intent = new Intent(app, RecordDetailActivity.class);
        intent.putExtra("PvpId", "nope");
        intent.putExtra("playerId", "20001");
        intent.putExtra("time", "1765600000");
        intent.putExtra("rank", "1");
        intent.putExtra("server", "1");
        intent.putExtra("serverName", "Asia");
        RecordDetailActivity screen = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        // The server's error message is shown as a toast.
        RecordTestSupport.waitFor("the server's word", () -> "no such match".equals(ShadowToast.getTextOfLatestToast()));
        // The player list stays empty after the error answer.
        assertEquals(0, screen.adapter.getDetails().size());
    }
}
