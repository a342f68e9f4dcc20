/*
 * Builds careers and races whose thresholds are numeric strings, counts piece ids with countIds
 * and feeds the counts into the calculators. The tests check which thresholds count as reached and
 * how gold-scale filtering treats other race synergies.
 */
package b8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RelationModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Synergy counting: pieces per race/career against each synergy's thresholds. */
public class YokeRelationCalculatorTest {

    /**
     * Creates one EffectsBean per threshold, in the order given; the id is also the key looked up
     * in the counts map.
     */
    private static CareerModel career(String id, String... thresholds) {
        CareerModel model = new CareerModel();
        model.setId(id);
        model.setName("career" + id);
        List<CareerModel.EffectsBean> effects = new ArrayList<>();
        for (String num : thresholds) {
            CareerModel.EffectsBean effect = new CareerModel.EffectsBean();
            effect.setNum(num);
            effects.add(effect);
        }
        model.setEffects(effects);
        return model;
    }

    /**
     * Same shape for races, with each threshold a SkillsBean named after its number.
     */
    private static RaceModel race(String id, String... thresholds) {
        RaceModel model = new RaceModel();
        model.setId(id);
        model.setName("race" + id);
        List<RaceModel.SkillsBean> skills = new ArrayList<>();
        for (String num : thresholds) {
            skills.add(new RaceModel.SkillsBean("skill" + num, num));
        }
        model.setSkills(skills);
        return model;
    }

    @Test
    public void countIdsCountsEachPieceOfARaceOrCareer() {
        Map<String, Integer> counts = YokeRelationCalculator.countIds(Arrays.asList("a", "b", "a"));
        assertEquals(2, (int) counts.get("a"));
        assertEquals(1, (int) counts.get("b"));
        // An empty id list gives an empty map, with no zero entries.
        assertTrue(YokeRelationCalculator.countIds(Collections.<String>emptyList()).isEmpty());
    }

    @Test
    public void aCareerSynergyHoldsEveryThresholdReachedAndNoneBelowTheFirst() {
        List<CareerModel> careers = Collections.singletonList(career("101", "2", "4", "6"));

        // Four pieces against thresholds 2, 4 and 6: realNumbers is the count 4, effects keeps
        // thresholds 2 and 4, and maxNumbers is the top threshold 6.
        List<RelationModel> four = YokeRelationCalculator.calculateCareerRelations(careers,
                YokeRelationCalculator.countIds(Arrays.asList("101", "101", "101", "101")), 0);
        assertEquals(1, four.size());
        assertEquals(4, four.get(0).getRealNumbers());
        assertEquals(2, four.get(0).getEffects().size());
        assertEquals(6, four.get(0).getMaxNumbers());

        // One piece is below the first threshold of 2, so no relation is produced at all, rather
        // than one with no effects.
        assertTrue(YokeRelationCalculator.calculateCareerRelations(careers,
                YokeRelationCalculator.countIds(Collections.singletonList("101")), 0).isEmpty());
    }

    @Test
    public void withTwoSummonersThresholdsAboveThreeNeedOnePieceLess() {
        List<RaceModel> races = Collections.singletonList(race("201", "2", "4"));
        Map<String, Integer> three = YokeRelationCalculator.countIds(Arrays.asList("201", "201", "201"));

        // With a last argument of 0, three pieces reach only threshold 2. With 2, threshold 4
        // needs just 3 pieces, so both skills count.
        assertEquals(1, YokeRelationCalculator.calculateRaceRelations(races, three, 0).get(0).getSkills().size());
        assertEquals(2, YokeRelationCalculator.calculateRaceRelations(races, three, 2).get(0).getSkills().size());
    }

    @Test
    public void goldScaleIsDroppedWhenAnyOtherRaceSynergyIsActive() {
        // Bare RelationModels with only ids set: "214" is the gold-scale id, tested alone and
        // alongside "201".
        RelationModel goldScale = new RelationModel();
        goldScale.setId("214");
        RelationModel other = new RelationModel();
        other.setId("201");

        // Copied into ArrayList because singletonList and Arrays.asList lists cannot have elements
        // removed.
        List<RelationModel> alone = new ArrayList<>(Collections.singletonList(goldScale));
        assertEquals(1, YokeRelationCalculator.filterGoldScale(alone).size());

        List<RelationModel> both = new ArrayList<>(Arrays.asList(goldScale, other));
        List<RelationModel> result = YokeRelationCalculator.filterGoldScale(both);
        assertEquals(1, result.size());
        assertEquals("201", result.get(0).getId());
    }
}
