/*
 * Tests the recent-match adapter directly, without a server or screen: view holders are created in
 * a plain FrameLayout parent and bound by position, then their text, colour and click are checked,
 * and finally a null record list is set.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.record.RecordFragmentLatelyRecordAdapter;
import com.rennotix.autochesstools.model.record.RecordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The record tab's recent-match badges: "#rank", the top three in the top-3 colour and the rest
 * in the other; a tap hands the tapped match to the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentMatchBadgeTest {

    /**
     * Builds a match with only the id and rank set, all the badge reads.
     */
    static RecordData match(String pvpId, String rank) {
        RecordData data = new RecordData();
        data.setPvpId(pvpId);
        data.setRank(rank);
        return data;
    }

    @Test
    public void badgesShowTheRankColouredByTopThreeAndHandOverTheMatch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Ranks 3 and 4 sit on either side of the top-three line; the list is mutable.
        List<RecordData> matches = new ArrayList<>(Arrays.asList(match("a", "3"), match("b", "4")));
        RecordFragmentLatelyRecordAdapter adapter = new RecordFragmentLatelyRecordAdapter(activity, matches);
        RecordData[] tapped = {null};
        adapter.setOnItemClickListener((view, data) -> tapped[0] = data);
        FrameLayout parent = new FrameLayout(activity);

        // View type 0 for both holders; each is bound to its own position.
        RecordFragmentLatelyRecordAdapter.LatelyViewHolder third = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(third, 0);
        RecordFragmentLatelyRecordAdapter.LatelyViewHolder fourth = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(fourth, 1);

        // The badge shows '#' followed by the rank.
        assertEquals("#3", third.rankText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.record_rank_color_top3), third.rankText.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.record_rank_color_than3), fourth.rankText.getCurrentTextColor());

        // Clicking the second row's root hands the listener the bound match "b".
        fourth.rootView.performClick();
        assertEquals("b", tapped[0].getPvpId());

        // A null list leaves an item count of 0.
        adapter.setRecords(null);
        assertEquals(0, adapter.getItemCount());
    }
}
