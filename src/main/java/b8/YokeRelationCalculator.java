/*
 * Works out which trait bonuses a set of chess pieces activates, using the career and race
 * catalogs held by api. calculateRelations and calculateRelationsWithEquip collect career and race
 * ids from the distinct pieces and count each id with countIds. They pass those counts to
 * calculateCareerRelations and calculateRaceRelations, which compare them with each trait's
 * thresholds. Race results then pass through filterGodAvatar, and career results are appended
 * after them. The equipment variant also adds ids granted by equipment and may call applySummoner.
 * getRelationByLevel and getRelationByCount build one relation for a single id, reading the number
 * either as a tier index or as a piece count.
 */
package b8;

import android.text.TextUtils;

import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import p7.api;

/**
 * 羁绊计算器
 */
public class YokeRelationCalculator {
    public static final String TAG = "YokeCalculator";

    /**
     * 获得场上羁绊
     */
    public static List<RelationModel> calculateRelations(List<ChessModel> chessModels) {
        List<RelationModel> relationModels = new ArrayList<>();
        Set<ChessModel> newChessModels;
        try {
            // Copying into a HashSet counts each piece once where ChessModel equality treats two
            // entries as the same. A null list throws here, and the catch turns that into an empty
            // result.
            newChessModels = new HashSet(chessModels);
            if (newChessModels.size() == 0) {
                return relationModels;
            }
            // The catalogs are read from api on every call. If a catalog is null while there are
            // ids to match, the loop over it throws and the catch returns an empty list.
            List<CareerModel> careerModels = api.getInstance().getCareerModels();
            List<RaceModel> raceModels = api.getInstance().getRaceModels();
            List<String> jobIds = new ArrayList<>();
            List<String> raceIds = new ArrayList<>();
            //召唤师
            int summonerNumbers = 0;
            // Each piece contributes every career and race id it lists, so a piece with two races
            // adds one to each race's count.
            for (ChessModel chessModel : newChessModels) {
                if (chessModel != null) {
                    //统计工作
                    if (chessModel.getListCareerId() != null && chessModel.getListCareerId().length > 0)
                        jobIds.addAll(Arrays.asList(chessModel.getListCareerId()));
                    if (chessModel.getListRaceId() != null && chessModel.getListRaceId().length > 0)
                        raceIds.addAll(Arrays.asList(chessModel.getListRaceId()));
                }
            }
            String SUMMON_ID = "112";
            // summonerNumbers counts how often the id in SUMMON_ID appears among the collected
            // career ids. Since pieces are already distinct, two different pieces with that career
            // give 2.
            if (jobIds.contains(SUMMON_ID)) {
                for (String id : jobIds) {
                    if (SUMMON_ID.equals(id)) {
                        ++summonerNumbers;
                    }
                }
            }

            List<RelationModel> careerRelationModels = calculateCareerRelations(careerModels, countIds(jobIds), summonerNumbers);
            // Race relations are built first and trimmed by filterGodAvatar against the career
            // relations. Career relations are then appended to that same list, so the output lists
            // races before careers.
            List<RelationModel> result = filterGodAvatar(careerRelationModels, calculateRaceRelations(raceModels, countIds(raceIds), summonerNumbers));
            result.addAll(careerRelationModels);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 获得工会羁绊
     */
    public static List<RelationModel> calculateRelationsWithEquip(List<ChessModel> chessModels) {
        // Same flow as calculateRelations, except that each equipment item on a piece can add one
        // career or race id for that piece.
        List<RelationModel> relationModels = new ArrayList<>();
        Set<ChessModel> newChessModels;
        try {
            newChessModels = new HashSet(chessModels);
            if (newChessModels.size() == 0) {
                return relationModels;
            }
            List<CareerModel> careerModels = api.getInstance().getCareerModels();
            List<RaceModel> raceModels = api.getInstance().getRaceModels();
            List<EquipModel> equipModels = api.getInstance().getEquipModels();
            List<String> jobIds = new ArrayList<>();
            List<String> raceIds = new ArrayList<>();
            //需要求的装备集合
            Map<String, EquipModel> needEquipModelList = new HashMap<>();
            for (EquipModel equipModel : equipModels) {
                if (equipModel.getEquipRelation() != null)
                    needEquipModelList.put(equipModel.getId(), equipModel);
            }
            //召唤师
            int summonerNumbers = 0;
            for (ChessModel chessModel : newChessModels) {
                if (chessModel != null) {
                    //统计工作
                    if (chessModel.getListCareerId() != null && chessModel.getListCareerId().length > 0)
                        jobIds.addAll(Arrays.asList(chessModel.getListCareerId()));
                    if (chessModel.getListRaceId() != null && chessModel.getListRaceId().length > 0)
                        raceIds.addAll(Arrays.asList(chessModel.getListRaceId()));
                    if (chessModel.getEquipId() != null && chessModel.getEquipId().size() > 0) {
                        List<String> selectEquipList = new ArrayList<>();
                        // Duplicate equipment ids on one piece are dropped, so the same item twice
                        // on one piece grants its trait once.
                        selectEquipList.addAll(new HashSet<>(chessModel.getEquipId()));
                        for (String selectEquip : selectEquipList) {
                            // Finds the map entry whose key equals the selected equipment id, and
                            // the break below ends the search once it is handled.
                            for (String needEquipKey : needEquipModelList.keySet()) {
                                boolean belongTwo = false;
                                if (needEquipKey.equals(selectEquip)) {
                                    EquipModel needEquipModel = needEquipModelList.get(needEquipKey);
                                    Objects.requireNonNull(needEquipModel);
                                    String needEquipRelationId = needEquipModel.getEquipRelation();
                                    // A granted career is added only when the piece already lists
                                    // at least one career and not this one. belongTwo then skips
                                    // the race check. For example, a piece with career X holding
                                    // equipment that grants career Y adds one Y to jobIds.
                                    if (chessModel.getListCareerId() != null && chessModel.getListCareerId().length > 0) {
                                        if (!Arrays.asList(chessModel.getListCareerId()).contains(needEquipRelationId)) {
                                            //true代表为job，false为race
                                            if (isCareer(needEquipRelationId)) {
                                                jobIds.add(needEquipRelationId);
                                                belongTwo = true;
                                            }
                                        }
                                    }
                                    // A granted race is added only when the piece lists races,
                                    // does not already have this one, and isCareer says it is not
                                    // a career. An id in neither catalog also counts as a race
                                    // here, because isCareer returns false for it.
                                    if (!belongTwo && chessModel.getListRaceId() != null && chessModel.getListRaceId().length > 0) {
                                        if (!Arrays.asList(chessModel.getListRaceId()).contains(needEquipRelationId)) {
                                            //true代表为job，false为race
                                            if (!isCareer(needEquipRelationId)) {
                                                raceIds.add(needEquipRelationId);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            String SUMMON_ID = "112";
            if (jobIds.contains(SUMMON_ID)) {
                for (String id : jobIds) {
                    if (SUMMON_ID.equals(id)) {
                        ++summonerNumbers;
                    }
                }
            }
            List<RelationModel> careerRelationModels = calculateCareerRelations(careerModels, countIds(jobIds), summonerNumbers);
            List<RelationModel> result = filterGodAvatar(careerRelationModels, calculateRaceRelations(raceModels, countIds(raceIds), summonerNumbers));
            result.addAll(careerRelationModels);
            //召唤师
            if (summonerNumbers >= 3 && result.size() == 2) {
                //核心技能为二的时候替换
                result = applySummoner(result);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns true only when the id is in the career catalog. An id found only among races, or in
     * neither catalog, gives false, so the race loop never changes the answer.
     */
    public static Boolean isCareer(String itemId) {
        List<CareerModel> careerModels = api.getInstance().getCareerModels();
        List<RaceModel> raceModels = api.getInstance().getRaceModels();

        for (CareerModel careerModel : careerModels) {
            if (careerModel.getId().equals(itemId)) {
                return true;
            }
        }
        for (RaceModel raceModel : raceModels) {
            if (raceModel.getId().equals(itemId)) {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a frequency map: ids a, a, b give {a=2, b=1}, and an empty list gives an empty map.
     */
    public static Map<String, Integer> countIds(List<String> sKeep) {
        Map<String, Integer> resultMap = new HashMap<>();
        if (sKeep.isEmpty()) return resultMap;
        for (String i : sKeep) {
            Integer j = resultMap.get(i);
            resultMap.put(i, (j == null) ? 1 : j + 1);
        }
        return resultMap;
    }

    /**
     * 计算job羁绊数量集合
     */
    public static List<RelationModel> calculateCareerRelations(List<CareerModel> careerModels, Map<String, Integer> selectMap, int summonerNumbers) {
        // For each catalog career whose id was counted, keeps the effects whose num threshold the
        // count reaches. When summonerNumbers is above 1, thresholds above 3 drop by one. With
        // thresholds 2, 4, 6 and a count of 5, two summoners let all three effects qualify, while
        // one summoner gives only 2 and 4. Careers that reach no threshold are left out.
        List<RelationModel> relationModelList = new ArrayList<>();
        if (selectMap.isEmpty()) return relationModelList;
        for (CareerModel careerModel : careerModels) {
            for (String key : selectMap.keySet()) {
                if (careerModel.getId().equals(key)) {
                    int needNumber = 1;
                    int realNumber = selectMap.get(key);
                    List<CareerModel.EffectsBean> needEffectsBeen = new ArrayList<>();
                    for (CareerModel.EffectsBean effectsBean : careerModel.getEffects()) {
                        if (summonerNumbers > 1 && Integer.parseInt(effectsBean.getNum()) > 3) {
                            //特殊集数减去召唤师的个数
                            if (realNumber >= (Integer.parseInt(effectsBean.getNum())) - 1) {
                                needEffectsBeen.add(effectsBean);
                            }
                        } else {
                            if (realNumber >= Integer.parseInt(effectsBean.getNum())) {
                                needEffectsBeen.add(effectsBean);
                            }
                        }
                        // maxNumbers ends as the last effect's num, which is the highest threshold
                        // only if effects are listed in ascending order. A non-numeric num throws
                        // NumberFormatException, which both calculate methods catch.
                        needNumber = Integer.parseInt(effectsBean.getNum());
                    }
                    RelationModel relationModel = new RelationModel(key, careerModel.getName(), realNumber, needEffectsBeen);
                    relationModel.setIconUrl(careerModel.getIcon_96());
                    relationModel.setMaxNumbers(needNumber);
                    relationModel.setAllEffects(careerModel.getEffects());
                    if (needEffectsBeen.size() > 0)
                        relationModelList.add(relationModel);
                }
            }
        }
        return relationModelList;
    }

    /**
     * 计算race羁绊数量集合
     */
    public static List<RelationModel> calculateRaceRelations(List<RaceModel> raceModels, Map<String, Integer> selectMap, int summonerNumbers) {
        // Same threshold and summoner rule as calculateCareerRelations, applied to race skills.
        // Qualifying skills are copied into new SkillsBean objects rather than shared with the
        // catalog.
        List<RelationModel> relationModelList = new ArrayList<>();
        if (selectMap.isEmpty()) return relationModelList;
        for (RaceModel raceModel : raceModels) {
            for (String key : selectMap.keySet()) {
                if (raceModel.getId().equals(key)) {
                    int needNumbers = 1;
                    int realNumber = selectMap.get(key);
                    ArrayList<RaceModel.SkillsBean> needEffectsBeen = new ArrayList<>();
                    for (RaceModel.SkillsBean skillsBean : raceModel.getSkills()) {
                        if (summonerNumbers > 1 && Integer.parseInt(skillsBean.getNum()) > 3) {
                            //特殊集数减去召唤师的个数
                            if (realNumber >= (Integer.parseInt(skillsBean.getNum())) - 1) {
                                needEffectsBeen.add(new RaceModel.SkillsBean(skillsBean.getSkill(), skillsBean.getNum()));
                            }
                        } else {
                            if (realNumber >= Integer.parseInt(skillsBean.getNum())) {
                                needEffectsBeen.add(new RaceModel.SkillsBean(skillsBean.getSkill(), skillsBean.getNum()));
                            }
                        }
                        needNumbers = Integer.parseInt(skillsBean.getNum());
                    }
                    RelationModel relationModel = new RelationModel(key, raceModel.getName(), realNumber, needEffectsBeen);
                    relationModel.setIconUrl(raceModel.getIcon_96());
                    relationModel.setMaxNumbers(needNumbers);
                    relationModel.setAllSkills(raceModel.getSkills());
                    if (needEffectsBeen.size() > 0)
                        relationModelList.add(relationModel);
                }
            }
        }
        return relationModelList;
    }

    /**
     * 神之化身
     */
    public static List<RelationModel> filterGodAvatar(List<RelationModel> careerRelationModels, List<RelationModel> raceRelationModels) {
        // Looks for race relation 210. It is kept when absent, when its count is 1, or when career
        // relation 109 has more than one reached effect. Otherwise it is removed from the passed
        // list itself, which is also returned. For example, race 210 counted twice with no active
        // career 109 is removed.
        boolean hasInBingResult = false;
        int needNumbers = 0;
        int position = -1;
        for (int i = 0; i < raceRelationModels.size(); i++) {
            if (raceRelationModels.get(i).getId().equals("210")) {
                hasInBingResult = true;
                needNumbers = raceRelationModels.get(i).getRealNumbers();
                position = i;
                break;
            } else {
                position = -1;
            }
        }
        if (!hasInBingResult) {
            return raceRelationModels;
        }
        if (needNumbers == 1) return raceRelationModels;

        boolean hasFitRace = false;
        for (RelationModel relationModel : careerRelationModels) {
            if (!relationModel.getId().equals("109")) continue;
            if (relationModel.getEffects().size() > 1) {
                hasFitRace = true;
            }
            break;
        }
        if (hasFitRace) return raceRelationModels;
        raceRelationModels.remove(position);
        return raceRelationModels;
    }

    /**
     * 金鳞
     */
    public static List<RelationModel> filterGoldScale(List<RelationModel> raceRelationModels) {
        // Removes one 214 entry as soon as any relation with another id is present, before or
        // after it, and changes the list in place. A list holding only 214 entries comes back
        // unchanged, while [201, 214] loses index 1.
        boolean hasInBingResult = false;
        boolean needCarry = false;
        int position = 0;
        for (int i = 0; i < raceRelationModels.size(); i++) {
            if (raceRelationModels.get(i).getId().equals("214")) {
                hasInBingResult = true;
                position = i;
            } else {
                needCarry = true;
            }
            if (hasInBingResult && needCarry)
                break;
        }
        if (!hasInBingResult) return raceRelationModels;
        if (needCarry)
            raceRelationModels.remove(position);
        return raceRelationModels;
    }

    /**
     * 召唤师(降阶)
     */
    public static List<RelationModel> applySummoner(List<RelationModel> result) {
        // Changes only the first relation whose id is not 112. If both its effects and allEffects
        // are non-null, the full effect list becomes its active effects; otherwise its full skill
        // list becomes its skills. The loop then stops.
        for (RelationModel relationModel : result) {
            if (relationModel.getId().equals("112")) continue;
            if (relationModel.getEffects() != null && relationModel.getAllEffects() != null) {
                relationModel.setEffects(relationModel.getAllEffects());
            } else relationModel.setSkills(relationModel.getAllSkills());
            break;
        }
        return result;
    }

    /**
     * 计算羁绊效果
     */
    public static RelationModel getRelationByLevel(String id, String number) {
        // Returns null when either argument is empty or the id is in neither catalog. Careers are
        // searched before races, so an id present in both resolves as a career. A non-numeric
        // number throws NumberFormatException to the caller.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(id)) {
            if (api.getInstance().getCareerModels() != null) {
                for (CareerModel careerModel : api.getInstance().getCareerModels()) {
                    if (careerModel.getId().equals(id)) {
                        return buildCareerRelationByLevel(careerModel, Integer.parseInt(number));
                    }
                }
            }
            if (api.getInstance().getRaceModels() != null) {
                for (RaceModel raceModel : api.getInstance().getRaceModels()) {
                    if (raceModel.getId().equals(id)) {
                        return buildRaceRelationByLevel(raceModel, Integer.parseInt(number));
                    }
                }
            }
        }
        return null;
    }

    /**
     * 羁绊信息，按技能序号计算
     */
    public static RelationModel buildRaceRelationByLevel(RaceModel raceModel, int realNumber) {
        // Reads realNumber as a tier count and takes the first realNumber skills by position,
        // whatever their num. With thresholds 2, 4, 6 and realNumber 2, both the 2 and 4 skills
        // are included, whereas buildRaceRelationByCount would give only the 2 skill.
        RelationModel relationModel = new RelationModel();
        relationModel.setName(raceModel.getName());
        relationModel.setRealNumbers(realNumber);
        relationModel.setIconUrl(raceModel.getIcon_96());
        relationModel.setAllSkills(raceModel.getSkills());
        ArrayList<RaceModel.SkillsBean> skillsBeanList = new ArrayList<>();
        int needNumber = 1;
        for (int i = 0; i < raceModel.getSkills().size(); i++) {
            if (i + 1 <= realNumber) {
                skillsBeanList.add(new RaceModel.SkillsBean(raceModel.getSkills().get(i).getSkill(), raceModel.getSkills().get(i).getNum()));
            }
            needNumber = Integer.parseInt(raceModel.getSkills().get(i).getNum());
        }
        relationModel.setMaxNumbers(needNumber);
        relationModel.setSkills(skillsBeanList);
        return relationModel;
    }


    /**
     * 羁绊效果，按效果序号计算
     */

    public static RelationModel buildCareerRelationByLevel(CareerModel careerModel, int realNumber) {
        // Career counterpart of buildRaceRelationByLevel; the catalog's effect objects are added
        // directly rather than copied.
        RelationModel relationModel = new RelationModel();
        relationModel.setName(careerModel.getName());
        relationModel.setRealNumbers(realNumber);
        relationModel.setIconUrl(careerModel.getIcon_96());
        relationModel.setAllEffects(careerModel.getEffects());
        List<CareerModel.EffectsBean> effectsBeanList = new ArrayList<>();
        int needNumber = 1;

        for (int i = 0; i < careerModel.getEffects().size(); i++) {
            if (i + 1 <= realNumber) {
                effectsBeanList.add(careerModel.getEffects().get(i));
            }
            needNumber = Integer.parseInt(careerModel.getEffects().get(i).getNum());
        }
        relationModel.setMaxNumbers(needNumber);
        relationModel.setEffects(effectsBeanList);
        return relationModel;
    }

    /**
     * Same lookup order and null cases as getRelationByLevel, but number is read as a piece count
     * and checked against each threshold.
     */
    public static RelationModel getRelationByCount(String id, String number) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(id)) {
            if (api.getInstance().getCareerModels() != null) {
                for (CareerModel careerModel : api.getInstance().getCareerModels()) {
                    if (careerModel.getId().equals(id)) {
                        return buildCareerRelationByCount(careerModel, Integer.parseInt(number));
                    }
                }
            }
            if (api.getInstance().getRaceModels() != null) {
                for (RaceModel raceModel : api.getInstance().getRaceModels()) {
                    if (raceModel.getId().equals(id)) {
                        return buildRaceRelationByCount(raceModel, Integer.parseInt(number));
                    }
                }
            }
        }
        return null;
    }


    /**
     * 羁绊信息
     */
    public static RelationModel buildRaceRelationByCount(RaceModel raceModel, int realNumber) {
        // Keeps every skill whose num the count reaches, so thresholds 2, 4, 6 with realNumber 5
        // give the first two. Unlike calculateRaceRelations, there is no summoner adjustment.
        RelationModel relationModel = new RelationModel();
        relationModel.setName(raceModel.getName());
        relationModel.setRealNumbers(realNumber);
        relationModel.setIconUrl(raceModel.getIcon_96());
        relationModel.setAllSkills(raceModel.getSkills());
        ArrayList<RaceModel.SkillsBean> skillsBeanList = new ArrayList<>();
        int needNumber = 1;
        for (RaceModel.SkillsBean skillsBean : raceModel.getSkills()) {
            if (realNumber >= Integer.parseInt(skillsBean.getNum())) {
                skillsBeanList.add(new RaceModel.SkillsBean(skillsBean.getSkill(), skillsBean.getNum()));
            }
            needNumber = Integer.parseInt(skillsBean.getNum());
        }
        relationModel.setMaxNumbers(needNumber);
        relationModel.setSkills(skillsBeanList);
        return relationModel;
    }

    /**
     * Career counterpart of buildRaceRelationByCount, with the catalog's effect objects added as
     * they are.
     */
    public static RelationModel buildCareerRelationByCount(CareerModel careerModel, int realNumber) {
        RelationModel relationModel = new RelationModel();
        relationModel.setName(careerModel.getName());
        relationModel.setRealNumbers(realNumber);
        relationModel.setIconUrl(careerModel.getIcon_96());
        relationModel.setAllEffects(careerModel.getEffects());
        List<CareerModel.EffectsBean> effectsBeans = new ArrayList<>();
        int needNumber = 1;
        for (CareerModel.EffectsBean effectsBean : careerModel.getEffects()) {
            if (realNumber >= Integer.parseInt(effectsBean.getNum())) {
                effectsBeans.add(effectsBean);
            }
            needNumber = Integer.parseInt(effectsBean.getNum());
        }
        relationModel.setMaxNumbers(needNumber);
        relationModel.setEffects(effectsBeans);
        return relationModel;
    }

    // The names the record screens call these by.
    public static List<RelationModel> calculate(List<ChessModel> chessModels) {
        // calculate and calculateYokes run the calculation without equipment. findRelation uses
        // the tier-index reading of getRelationByLevel, not the count reading.
        return calculateRelations(chessModels);
    }

    public static List<RelationModel> calculateYokes(List<ChessModel> chessModels) {
        return calculateRelations(chessModels);
    }

    public static RelationModel findRelation(String id, String number) {
        return getRelationByLevel(id, number);
    }
}
