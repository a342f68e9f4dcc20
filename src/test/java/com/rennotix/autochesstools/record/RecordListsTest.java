/*
 * Opens the full lists behind the record tab's three "All" links for the solo mode on show and
 * checks their order and counts, then reads one match row's piece pictures and star marks. Each
 * list screen is built from the intent the tab started, after the tab's own lists have loaded.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.RecordAllChessActivity;
import com.rennotix.autochesstools.act.record.RecordAllRecordActivity;
import com.rennotix.autochesstools.act.record.RecordAllYokeActivity;
import com.rennotix.autochesstools.fragment.record.MainRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The record tab's "All" links open the full lists of the mode on show (solo): every
 * match newest first, the pieces and the synergy sets by how often they were played.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest extends RecordTestSupport {
    @Test
    public void theTabsAllLinksOpenTheFullLists() throws Exception {
        // openRecordTab returns the home activity already on the record tab.
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        // seed: role 20001 played two solo matches, with pieces 1+2 and 1, synergies 1=2&2=1 and 1=1
        RecordTestSupport.waitFor("the tab's lists", () -> tab.records.size() == 2
                && tab.heroPicks.size() == 2 && tab.yokes.size() == 2);

        tab.getView().findViewById(R.id.heihe_record_look_allrecord).performClick();
        RecordAllRecordActivity matches = Robolectric.buildActivity(RecordAllRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Both matches, newest first, "900003" at the top.
        assertEquals(2, matches.adapter.getRecords().size());
        assertEquals("900003", matches.adapter.getRecords().get(0).getPvpId());

        tab.getView().findViewById(R.id.heihe_record_look_allchess).performClick();
        RecordAllChessActivity pieces = Robolectric.buildActivity(RecordAllChessActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Piece 1 comes first, played in both matches, so its count reads "2".
        assertEquals("1", pieces.adapter.getHeroes().get(0).getId());
        assertEquals("2", pieces.adapter.getHeroes().get(0).getRaceCount());

        tab.getView().findViewById(R.id.heihe_record_look_allyoke).performClick();
        RecordAllYokeActivity synergies = Robolectric.buildActivity(RecordAllYokeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Two synergy sets; the one played twice comes first.
        assertEquals(2, synergies.adapter.getRecords().size());
        assertEquals("1=2&2=1", synergies.adapter.getRecords().get(0).getId());
    }

    /** A match row shows its pieces' pictures, each with its star marks under it. */
    @Test
    public void aMatchRowShowsItsPiecesPictures() throws Exception {
        // The tab's matches are awaited so the link opens a filled list.
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        RecordTestSupport.waitFor("the tab's matches", () -> tab.records.size() == 2);
        tab.getView().findViewById(R.id.heihe_record_look_allrecord).performClick();
        RecordAllRecordActivity matches = Robolectric.buildActivity(RecordAllRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = matches.findViewById(R.id.rv_act_record_allrecord);
        // Row views exist only after layout, so polling waits for the first.
        RecordTestSupport.waitFor("the first row", () -> rows.getChildCount() > 0);
        RecyclerView pieces = rows.getChildAt(0).findViewById(R.id.rv_item_lineup);
        // seed: the newest match's pieces 1 and 2, each at two stars
        assertEquals(2, pieces.getChildCount());
        ImageView picture = pieces.getChildAt(0).findViewById(R.id.lineup_image);
        assertNotNull(picture);
        // The picture's drawable is loaded asynchronously.
        RecordTestSupport.waitFor("the piece's picture", () -> picture.getDrawable() != null);
        // Two children in the star layout are the two stars.
        assertEquals(2, ((ViewGroup) pieces.getChildAt(0).findViewById(R.id.lineup_layout)).getChildCount());
    }
}
