package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
 * Job 3: the record tab's "All" links open the full lists of the mode on show (solo): every
 * match newest first, the pieces and the synergy sets by how often they were played.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest extends RecordTestSupport {
    @Test
    public void theTabsAllLinksOpenTheFullLists() throws Exception {
        MainRecordFragment tab = RecordTestSupport.openRecordTab(app).recordFragment;
        // seed: role 20001 played two solo matches, with pieces 1+2 and 1, synergies 1=2&2=1 and 1=1
        RecordTestSupport.waitFor("the tab's lists", () -> tab.records.size() == 2
                && tab.heroPicks.size() == 2 && tab.yokes.size() == 2);

        tab.getView().findViewById(R.id.heihe_record_look_allrecord).performClick();
        RecordAllRecordActivity matches = Robolectric.buildActivity(RecordAllRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, matches.adapter.getRecords().size());
        assertEquals("900003", matches.adapter.getRecords().get(0).getPvpId());

        tab.getView().findViewById(R.id.heihe_record_look_allchess).performClick();
        RecordAllChessActivity pieces = Robolectric.buildActivity(RecordAllChessActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("1", pieces.adapter.getHeroes().get(0).getId());
        assertEquals("2", pieces.adapter.getHeroes().get(0).getRaceCount());

        tab.getView().findViewById(R.id.heihe_record_look_allyoke).performClick();
        RecordAllYokeActivity synergies = Robolectric.buildActivity(RecordAllYokeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, synergies.adapter.getRecords().size());
        assertEquals("1=2&2=1", synergies.adapter.getRecords().get(0).getId());
    }
}
