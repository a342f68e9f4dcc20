/*
 * Checks CommonUtils' look-ups by id, the piece filter, the level progress numbers, the season
 * choice and the room and content texts. The chess and season helpers build plain models with only
 * the fields these checks read. Each test calls CommonUtils directly on these models or on the
 * application context, with no server involved.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.SeasonRecordModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The game-data look-ups, filters and texts of CommonUtils that the tools and record screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Builds a piece from its id, its status ("1" active, "0" as the retired piece below), its
     * cost and its race ids.
     */
    private static ChessModel chess(String id, String status, String cost, String... races) {
        ChessModel model = new ChessModel();
        model.setChessId(id);
        model.setStatus(status);
        model.setCardExpend(cost);
        model.setListRaceId(races);
        return model;
    }

    /**
     * Builds a season record holding one match per mode given, in that order.
     */
    private static SeasonRecordModel season(String season, String... modes) {
        SeasonRecordModel model = new SeasonRecordModel();
        model.setSeason(season);
        List<MatchDataModel> list = new ArrayList<>();
        for (String mode : modes) {
            MatchDataModel match = new MatchDataModel();
            match.setMode(mode);
            list.add(match);
        }
        model.setModes(list);
        return model;
    }

    @Test
    public void lookUpsByIdGiveTheItemOrAnEmptyOne() {
        List<ChessModel> pieces = Arrays.asList(chess("1", "1", "1", "7"), chess("2", "1", "2", "8"));
        // A match returns the very list element, not a copy.
        assertSame(pieces.get(1), CommonUtils.getChessById(pieces, "2"));
        // A missing id gives a new empty model rather than null, so callers can read fields
        // without a null check.
        assertNull(CommonUtils.getChessById(pieces, "9").getChessId());

        RaceModel race = new RaceModel();
        race.setId("7");
        assertSame(race, CommonUtils.getRaceById(Collections.singletonList(race), "7"));
        // A null list also gives an empty model rather than throwing.
        assertNull(CommonUtils.getRaceById(null, "7").getId());

        EquipModel equip = new EquipModel();
        equip.setId("5");
        // Each requested id maps to one model: "5" finds equip, and the unknown "6" gets an empty
        // EquipModel, so the result is as long as the id array.
        List<EquipModel> equips = CommonUtils.equeParsId(Collections.singletonList(equip), new String[]{"5", "6"});
        assertEquals(2, equips.size());
        assertSame(equip, equips.get(0));
        assertNull(equips.get(1).getId());
    }

    @Test
    public void pieceFiltersCombineRaceAndCostAndCostsFromFiveUpCountAsFive() {
        ChessModel knight = chess("1", "1", "3", "7");
        ChessModel dragon = chess("2", "1", "7", "7");
        ChessModel retired = chess("3", "0", "5", "7");
        ChessModel elf = chess("4", "1", "3", "8");
        List<ChessModel> all = Arrays.asList(knight, dragon, retired, elf);

        // No race, no cost and no status check: the same list instance comes back unfiltered.
        assertSame(all, CommonUtils.getFilterChessModels(all, "", "", "", false));
        // The status check alone drops only the piece with status "0".
        assertEquals(Arrays.asList(knight, dragon, elf), CommonUtils.getFilterChessModels(all, "", "", "", true));
        // Race "7" and cost "3" together leave only knight: elf is race "8" and dragon costs "7".
        assertEquals(Collections.singletonList(knight), CommonUtils.getFilterChessModels(all, "7", "", "3", true));
        // Cost "5" matches every cost of 5 or more, so dragon (7) and retired (5) pass, and
        // retired stays because the status check is off.
        assertEquals(Arrays.asList(dragon, retired), CommonUtils.getFilterChessModels(all, "", "", "5", false));
    }

    @Test
    public void levelProgressBarSpanGrowsWithTheLevel() {
        // Each pair is [progress, span]: "" gives 0 of 50, "120" gives 20 of 50, "1250" 50 of 100,
        // "3600" 100 of 200, and at "4100" both numbers equal the level.
        assertEquals(Arrays.toString(new int[]{0, 50}), Arrays.toString(CommonUtils.getLevelProcess("")));
        assertEquals(Arrays.toString(new int[]{20, 50}), Arrays.toString(CommonUtils.getLevelProcess("120")));
        assertEquals(Arrays.toString(new int[]{50, 100}), Arrays.toString(CommonUtils.getLevelProcess("1250")));
        assertEquals(Arrays.toString(new int[]{100, 200}), Arrays.toString(CommonUtils.getLevelProcess("3600")));
        assertEquals(Arrays.toString(new int[]{4100, 4100}), Arrays.toString(CommonUtils.getLevelProcess("4100")));
    }

    @Test
    public void newestSeasonAndItsRankedMode() {
        List<SeasonRecordModel> seasons = new ArrayList<>(Arrays.asList(season("9", "1"), season("10", "2", "1"), season("2.5", "1")));
        // The choice is numeric: "10" beats "9" and "2.5", whereas a string comparison would pick
        // "9".
        assertEquals("10", CommonUtils.getNewSeason(seasons));
        // From the newest season ("10", modes "2" then "1") the match with mode "1" is returned,
        // not the first one listed.
        assertEquals("1", CommonUtils.getLastSeasonModel(seasons).getMode());
        // When the newest season has no mode "1" the result is null.
        assertNull(CommonUtils.getLastSeasonModel(new ArrayList<>(Collections.singletonList(season("3", "2")))));
    }

    @Test
    public void roomAndContentTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // "" gives the "choose all" text, "5" the double house type, and a code with no text ("9")
        // comes back as it is.
        assertEquals(context.getString(R.string.hh_choose_all), CommonUtils.getCustomText(context, ""));
        assertEquals(context.getString(R.string.hh_tools_compare_establish_house_type_double), CommonUtils.getCustomText(context, "5"));
        assertEquals("9", CommonUtils.getCustomText(context, "9"));
        // "2" names paying together, and any other code, here "7", falls back to the host paying.
        assertEquals(context.getString(R.string.hh_record_room_pay_together), CommonUtils.getRoomPayName(context, "2"));
        assertEquals(context.getString(R.string.hh_record_room_pay_host), CommonUtils.getRoomPayName(context, "7"));

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append('a');
        }
        // Each [emo…] tag is removed and the text around it is kept.
        assertEquals("hi there", CommonUtils.getNoEmojiContent("hi[emo101] there[emo205]"));
        // Removing the six-character tag leaves 60 letters, and the result is cut to 50.
        assertEquals(50, CommonUtils.getNoEmojiContent("[emo1]" + longText).length());
    }
}
