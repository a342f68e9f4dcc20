/*
 * Static helpers that turn cached game data and server text into what the screens show. Piece,
 * equipment, race, career and monster lookups search lists held by the shared `api` singleton and
 * return a blank model rather than null on a miss. Text helpers colour keywords and mentions, and
 * swap `[emo…]` tokens for image spans whose drawable names match the emoticon sets listed here.
 * `setConfigModel` fills share URLs and one-time caches (OSS client, CSS, level icons, passport
 * configs) on the singleton before storing the config, and later helpers read those caches. Other
 * helpers map rank, room and notification codes to string resources, and copy or filter lists.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.CupModel;
import com.rennotix.autochesstools.model.EmoticonModel;
import com.rennotix.autochesstools.model.PassportConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.UserLevelModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.MentionBean;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.MessageModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.mine.PrivateMessageModel;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.SeasonRecordModel;
import com.rennotix.autochesstools.model.record.round.Contest;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessHeaderModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.AppConfig;
import b8.YokeRelationCalculator;
import p7.NetUtils;
import p7.api;

public class CommonUtils {

    /**
     * Colours only the first occurrence of key in amber. When key is empty or absent, the title
     * comes back as the same plain String, not a spannable.
     */
    public static CharSequence getKeyTitleStyle(String key, String title) {
        if (!TextUtils.isEmpty(key) && title.contains(key)) {
            SpannableString spannableString = new SpannableString(title);
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#FFFFB003"));
            spannableString.setSpan(color, title.indexOf(key), title.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return title;
    }

    public static MatchDataModel getLastSeasonModel(List<SeasonRecordModel> list) {
        // Sorts the caller's list in place, newest season first, comparing the season strings as
        // numbers so "10" ranks above "9". The list must not be empty, because element 0 is read
        // straight after.
        Collections.sort(list, (t0, t1) -> Double.valueOf(t1.getSeason()).compareTo(Double.valueOf(t0.getSeason())));
        MatchDataModel match = null;
        // Returns the newest season's entry whose mode is "1", or null when that season has none;
        // older seasons are not searched.
        for (MatchDataModel model : list.get(0).getModes()) {
            if (model.getMode().equals("1")) {
                match = model;
                break;
            }
        }
        return match;
    }

    /**
     * Counts `[emo…]` tokens and adds 7 per token to the given size, for example size 100 with two
     * tokens gives 114.
     */
    public static int getEmotionsWidth(CharSequence text, int size) {
        // The lazy `.*?` stops at the first ']', so "[emo101][emo102]" counts as two tokens rather
        // than one long match.
        String regex = "\\[emo(.*?)]";
        Pattern mPattern = Pattern.compile(regex);
        Matcher matcher = mPattern.matcher(text);
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        KLogger.log("number==" + i);
        return size + i * 7;
    }

    /**
     * Key in the darker colour followed by title in the lighter one; an empty title leaves only
     * the key.
     */
    public static CharSequence getDarkTitle(String key, String title) {
        if (TextUtils.isEmpty(title)) {
            return Html.fromHtml("<font color='#403C34'>" + key + "</font>");
        } else {
            return Html.fromHtml("<font color='#403C34'>" + key + "</font>"
                    + "<font color='#BDB9B0'>" + title + "</font>");
        }
    }

    /**
     * Keeps only careers whose status is exactly "1"; null input or no match gives a new empty
     * list. The three methods below apply the same rule to pieces, equipment and races.
     */
    public static List<CareerModel> getWorkCareer(List<CareerModel> sourceCareers) {
        List<CareerModel> careers = new ArrayList<>();
        if (sourceCareers != null) {
            for (CareerModel careerModel : sourceCareers) {
                if (!TextUtils.isEmpty(careerModel.getStatus()) && careerModel.getStatus().equals("1")) {
                    careers.add(careerModel);
                }
            }
        }
        return careers;
    }

    public static List<ChessModel> getWorkChessModel(List<ChessModel> sourceChessModels) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (sourceChessModels != null) {
            for (ChessModel chessModel : sourceChessModels) {
                if (!TextUtils.isEmpty(chessModel.getStatus()) && chessModel.getStatus().equals("1")) {
                    chessModels.add(chessModel);
                }
            }
        }
        return chessModels;
    }

    public static List<EquipModel> getWorkEquip(List<EquipModel> sourceEquipModels) {
        List<EquipModel> equipModels = new ArrayList<>();
        if (sourceEquipModels != null) {
            for (EquipModel equipModel : sourceEquipModels) {
                if (!TextUtils.isEmpty(equipModel.getStatus()) && equipModel.getStatus().equals("1")) {
                    equipModels.add(equipModel);
                }
            }
        }
        return equipModels;
    }

    public static List<RaceModel> getWorkRace(List<RaceModel> sourceRaceModels) {
        List<RaceModel> raceModels = new ArrayList<>();
        if (sourceRaceModels != null) {
            for (RaceModel raceModel : sourceRaceModels) {
                if (!TextUtils.isEmpty(raceModel.getStatus()) && raceModel.getStatus().equals("1")) {
                    raceModels.add(raceModel);
                }
            }
        }
        return raceModels;
    }

    /**
     * Re-resolves each model by its chess id against the cached piece list, so the result holds
     * the cached instances, not copies. An id missing from the cache adds a blank ChessModel,
     * keeping positions aligned with the input.
     */
    public static List<ChessModel> getChessParsIds(List<ChessModel> models) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (models != null) {
            for (ChessModel model : models) {
                chessModels.add(getChessById(api.getInstance().getChessModels(), model.getChessId()));
            }
        }
        return chessModels;
    }

    public static SpannableStringBuilder getKeyTitleStyle(String key, String title, List<MentionBean> list) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        if (!TextUtils.isEmpty(key) && title.contains(key)) {
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#FFFFB003"));
            ssb.setSpan(color, title.indexOf(key), title.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The list must be non-null. A nickname that never appears simply exits its loop at once.
        for (MentionBean bean : list) {
            int from = 0;
            while (true) {
                SpannableString stringBuilder = new SpannableString("@" + bean.getNickName());
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B62DD")), 0, stringBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searches the unchanged title string, not the builder, starting after the
                // previous hit so repeated mentions are all coloured.
                from = title.indexOf(stringBuilder.toString(), from);
                if (from == -1) {
                    break;
                } else {
                    ssb.replace(from, from + stringBuilder.length(), stringBuilder);
                    // Skipping past the whole match stops the same occurrence from being found
                    // again, which would loop forever.
                    from += stringBuilder.length();
                }
            }
        }
        return ssb;
    }

    /**
     * Resolves the game account whose records are shown and caches it on the singleton. Order: a
     * cached account wins; with no user info or no shown-combat entry the first bound account is
     * used; otherwise the account with the shown-combat game id is used. No match, no bound
     * accounts, or any exception gives null, and nothing is cached in those cases.
     */
    public static BindUserModel getBindUser() {
        try {
            if (api.getInstance().getBindUser() != null) {
                return api.getInstance().getBindUser();
            }
            List<BindUserModel> bindUsers = api.getInstance().getBindUsers();
            if (bindUsers != null && bindUsers.size() > 0) {

                // Without a shown-combat choice there is no game id to match, so the first bound
                // account is taken as the default.
                if (api.getInstance().getUserInfo() == null || api.getInstance().getUserInfo().getShowCombat() == null) {
                    api.getInstance().setBindUser(bindUsers.get(0));
                    return bindUsers.get(0);
                }

                for (BindUserModel userModel : bindUsers) {
                    if (api.getInstance().getUserInfo().getShowCombat().getGameId().equals(userModel.getGameId())) {
                        api.getInstance().setBindUser(userModel);
                        return userModel;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns the first career whose id equals the given one, or a new blank CareerModel when the
     * list is null or has no match. Callers therefore get no null here.
     */
    public static CareerModel getCareerById(List<CareerModel> careers, String id) {
        if (careers != null) {
            for (CareerModel careerModel : careers) {
                if (careerModel.getId().equals(id)) {
                    return careerModel;
                }
            }
        }
        return new CareerModel();
    }

    /**
     * Looks up a star-level entry: first finds pieces whose chess id is a prefix of id, then scans
     * each one's detail list for an exact match. For example, id "1203" checks the details of a
     * piece "12", and also of a piece "1" if that one comes first. Only an exact match returns;
     * otherwise the result is a blank header.
     */
    public static ChessHeaderModel getThreeStarModel(List<ChessModel> chessses, String id) {
        if (chessses != null) {
            for (ChessModel chessModel : chessses) {
                if (id.startsWith(chessModel.getChessId())) {
                    for (ChessHeaderModel headerModel : chessModel.getDetail()) {
                        if (headerModel.getChessId().equals(id)) {
                            return headerModel;
                        }
                    }
                }
            }
        }
        return new ChessHeaderModel();
    }

    /**
     * Returns a clone of the cached piece, so callers may set star or equipment without altering
     * the shared list. A miss clones the blank model.
     */
    public static ChessModel getChessById(String id) {
        return (ChessModel) getChessById(api.getInstance().getChessModels(), id).clone();
    }

    /**
     * Returns the cached instance itself, or a new blank ChessModel when the list is null or
     * nothing matches.
     */
    public static ChessModel getChessById(List<ChessModel> chessses, String id) {
        if (chessses != null) {
            for (ChessModel chessModel : chessses) {
                if (chessModel.getChessId().equals(id)) {
                    return chessModel;
                }
            }
        }
        return new ChessModel();
    }

    /** The pieces of the list with this id (the battle simulator's default lineup). */
    public static List<ChessModel> getChessListById(List<ChessModel> chessses, String id) {
        // Unlike getChessById, this collects every entry with an equal id instead of stopping at
        // the first.
        List<ChessModel> chessModels = new ArrayList<>();
        if (chessses != null) {
            for (ChessModel chessModel : chessses) {
                if (chessModel.getChessId().equals(id)) {
                    chessModels.add(chessModel);
                }
            }
        }
        return chessModels;
    }

    /**
     * Optionally keeps only active pieces first, then narrows by race, career and cost in that
     * order; the filters combine as AND. With all three filters empty, the active or original list
     * is returned as is, which may be the caller's own list. A null models list gives a new empty
     * list.
     */
    public static List<ChessModel> getFilterChessModels(List<ChessModel> models, String raceId, String careerId, String cardExpend, boolean isWork) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (models != null) {
            if (isWork) {
                models = getWorkChessModel(models);
            }
            if (TextUtils.isEmpty(raceId) && TextUtils.isEmpty(careerId) && TextUtils.isEmpty(cardExpend)) {
                return models;
            } else if (!TextUtils.isEmpty(raceId)) {
                models = getFilterChessModelsByRace(models, raceId);
            }
            if (!TextUtils.isEmpty(careerId)) {
                models = getFilterChessModelsByCareer(models, careerId);
            }
            if (!TextUtils.isEmpty(cardExpend)) {
                models = getFilterChessModelsByCardExpend(models, cardExpend);
            }
            chessModels = models;
        }
        return chessModels;
    }

    /**
     * Keeps pieces whose career id array contains careerId exactly; pieces with no career array
     * are dropped.
     */
    public static List<ChessModel> getFilterChessModelsByCareer(List<ChessModel> models, String careerId) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (models != null) {
            for (ChessModel chessModel : models) {
                if (chessModel.getListCareerId() != null) {
                    if (Arrays.asList(chessModel.getListCareerId()).contains(careerId)) {
                        chessModels.add(chessModel);
                    }
                }
            }
        }
        return chessModels;
    }

    /**
     * Each contest's chess id carries the piece id in its thousands, for example 12305 / 1000 =
     * 12, so piece "12" is looked up. Cached instances are returned with no star or equipment
     * applied, and unknown pieces appear as blank models.
     */
    public static List<ChessModel> getChessModelsByContest(List<Contest> contests) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (contests != null && contests.size() > 0) {
            for (Contest contest : contests) {
                chessModels.add(getChessById(api.getInstance().getChessModels(), String.valueOf(contest.getChessId() / 1000)));
            }
        }
        return chessModels;
    }

    /**
     * One entry per id in input order, duplicates kept, with blank models for unknown ids.
     */
    public static List<ChessModel> getChessModelsByIds(List<String> ids) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                chessModels.add(getChessById(api.getInstance().getChessModels(), id));
            }
        }
        return chessModels;
    }


    /**
     * Groups pieces into cost buckets "1" to "5" and keeps those in the requested bucket. An empty
     * cost counts as "1"; costs of 5 or more fall into "5", for example "7" becomes "5". Costs are
     * expected to be numeric strings, as they are passed to Integer.parseInt.
     */
    public static List<ChessModel> getFilterChessModelsByCardExpend(List<ChessModel> models, String cardExpend) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (models != null) {
            for (ChessModel chessModel : models) {
                String expend = "1";
                if (!TextUtils.isEmpty(chessModel.getCardExpend())) {
                    expend = (Integer.parseInt(chessModel.getCardExpend()) < 5) ? chessModel.getCardExpend() : "5";
                }
                if (expend.equals(cardExpend)) {
                    chessModels.add(chessModel);
                }
            }
        }
        return chessModels;
    }

    /**
     * Same rule as the career filter, applied to the race id array.
     */
    public static List<ChessModel> getFilterChessModelsByRace(List<ChessModel> models, String raceId) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (models != null) {
            for (ChessModel chessModel : models) {
                if (chessModel.getListRaceId() != null) {
                    if (Arrays.asList(chessModel.getListRaceId()).contains(raceId)) {
                        chessModels.add(chessModel);
                    }
                }
            }
        }
        return chessModels;
    }

    /**
     * Maps each id to its equipment in order, keeping duplicates and adding a blank EquipModel for
     * ids not in the list; null or empty ids give an empty list.
     */
    public static List<EquipModel> equeParsId(List<EquipModel> equipModels, String[] ids) {
        List<EquipModel> equips = new ArrayList<>();
        if (ids != null && ids.length > 0) {
            for (String id : ids) {
                equips.add(getEquipById(equipModels, id));
            }
        }
        return equips;
    }

    /**
     * Maps a numeric level string to tier icons, a cup number and a display name. Tiers run 1–9,
     * 10–18, 19–27, 28–36 (nine levels each, cup 1–9), then 37–39 (cup 1–3), then 40 and above
     * (cup 1). Cups 1–3, 4–6 and 7–9 choose the big1, big2 and plain big icons. A null context, or
     * a level that fails to parse, returns a model with nothing set.
     */
    public static CupModel builderCupModel(Context context, String levle) {
        CupModel cupModel = new CupModel();
        if (context != null) {
            try {
                int grade = 0;
                if (!TextUtils.isEmpty(levle)) {
                    grade = Integer.parseInt(levle);
                }
                StringBuilder cupName = new StringBuilder();
                // Levels below 1, including an empty level string, get the default rank name and
                // no cup value.
                if (grade < 1) {
                    cupModel.setImageurl(R.mipmap.ly_level_pawn);
                    cupModel.setImageurlbig(R.mipmap.ly_level_pawn_big1);
                    cupName.append(context.getString(R.string.hh_record_rank_default));
                } else if (grade < 10) {
                    cupModel.setImageurl(R.mipmap.ly_level_pawn);
                    cupName.append(context.getString(R.string.hh_tools_level_pawn));
                    int cup = grade % 10;
                    if (cup <= 3) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_pawn_big1);
                    } else if (cup <= 6) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_pawn_big2);
                    } else {
                        cupModel.setImageurlbig(R.mipmap.ly_level_pawn_big);
                    }
                    cupModel.setCupValue(cup + "");
                    cupName.append(cup);
                    cupName.append(context.getString(R.string.hh_tools_level_rank));
                } else if (grade < 19) {
                    cupModel.setImageurl(R.mipmap.ly_level_knight);
                    cupModel.setImageurlbig(R.mipmap.ly_level_knight_big);
                    cupName.append(context.getString(R.string.hh_tools_level_knight));
                    // Subtracting 9 restarts the count in this tier, for example grade 12 gives
                    // cup 3 and so the big1 icon.
                    int cup = (grade - 9) % 10;
                    if (cup <= 3) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_knight_big1);
                    } else if (cup <= 6) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_knight_big2);
                    } else {
                        cupModel.setImageurlbig(R.mipmap.ly_level_knight_big);
                    }
                    cupModel.setCupValue(cup + "");
                    cupName.append(cup);
                    cupName.append(context.getString(R.string.hh_tools_level_rank));
                } else if (grade < 28) {
                    cupModel.setImageurl(R.mipmap.ly_level_bishop);
                    cupName.append(context.getString(R.string.hh_tools_level_bishop));
                    // For example grade 23 gives cup 5, which selects the big2 icon.
                    int cup = (grade - 18) % 10;
                    if (cup <= 3) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_bishop_big1);
                    } else if (cup <= 6) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_bishop_big2);
                    } else {
                        cupModel.setImageurlbig(R.mipmap.ly_level_bishop_big);
                    }
                    cupModel.setCupValue(cup + "");
                    cupName.append(cup);
                    cupName.append(context.getString(R.string.hh_tools_level_rank));
                } else if (grade < 37) {
                    cupModel.setImageurl(R.mipmap.ly_level_rook);
                    cupName.append(context.getString(R.string.hh_tools_level_rook));
                    int cup = (grade - 27) % 10;
                    if (cup <= 3) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_rook_big1);
                    } else if (cup <= 6) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_rook_big2);
                    } else {
                        cupModel.setImageurlbig(R.mipmap.ly_level_rook_big);
                    }
                    cupModel.setCupValue(cup + "");
                    cupName.append(cup);
                    cupName.append(context.getString(R.string.hh_tools_level_rank));
                } else if (grade < 40) {
                    cupModel.setImageurl(R.mipmap.ly_level_king);
                    cupName.append(context.getString(R.string.hh_tools_level_king));
                    // For example grade 38 gives cup 2 and the king_big2 icon; grade 39 gives cup
                    // 3 and the plain big icon.
                    int cup = (grade - 36) % 4;
                    if (cup == 1) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_king_big1);
                    } else if (cup == 2) {
                        cupModel.setImageurlbig(R.mipmap.ly_level_king_big2);
                    } else {
                        cupModel.setImageurlbig(R.mipmap.ly_level_king_big);
                    }
                    cupModel.setCupValue(cup + "");
                    cupName.append(cup);
                    cupName.append(context.getString(R.string.hh_tools_level_rank));
                } else {
                    cupModel.setImageurl(R.mipmap.ly_level_queen);
                    cupModel.setImageurlbig(R.mipmap.ly_level_queen_big);
                    cupModel.setCupValue("1");
                    cupName.append(context.getString(R.string.hh_tools_level_queen));
                }
                cupModel.setCupName(cupName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cupModel;
    }

    /**
     * Names a tier only for the exact level strings 10, 19, 28, 37 and 40, which match the tier
     * starts in builderCupModel. Every other value, empty included, gets the pawn name, so "20"
     * reads as pawn here.
     */
    public static String getCupNames(Context context, String level) {
        if (TextUtils.isEmpty(level)) {
            return context.getString(R.string.hh_record_level_pawn);
        } else if (level.equals("40")) {
            return context.getString(R.string.hh_record_level_queen);
        } else if (level.equals("37")) {
            return context.getString(R.string.hh_record_level_king);
        } else if (level.equals("28")) {
            return context.getString(R.string.hh_record_level_rook);
        } else if (level.equals("19")) {
            return context.getString(R.string.hh_record_level_bishop);
        } else if (level.equals("10")) {
            return context.getString(R.string.hh_record_level_knight);
        } else {
            return context.getString(R.string.hh_record_level_pawn);
        }
    }

    /**
     * Finds each `[emo…]` token, strips the brackets to get a drawable name (for example
     * "[emo401]" gives "emo401"), and covers the token with that image sized in dp. Tokens without
     * a matching drawable stay as text. Empty text or a null context gives an empty
     * SpannableString.
     */
    public static SpannableString replaceEmoji(CharSequence title, Context context, int mWidth, int mHeight) {
        if (TextUtils.isEmpty(title) || context == null) {
            return new SpannableString("");
        }
        SpannableString spanString = new SpannableString(title);
        try {
            String regex = "\\[emo(.*?)]";
            Pattern mPattern = Pattern.compile(regex);
            Matcher matcher = mPattern.matcher(spanString);

            while (matcher.find()) {
                String key = matcher.group();
                String newKey = key.substring(1, key.length() - 1);
                int id = context.getResources().getIdentifier(newKey, "drawable", context.getPackageName());
                if (id != 0) {
                    Drawable d = ContextCompat.getDrawable(context, id);
                    // The width and height arrive in dp and are converted to pixels for the
                    // drawable bounds.
                    d.setBounds(0, 0, DisplayUtils.dp2px(context, mWidth), DisplayUtils.dp2px(context, mHeight));
                    ImageSpan span = new ImageSpan(d);
                    spanString.setSpan(span, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanString;
    }

    /**
     * Returns one emoticon set by id: 0 has 401–419, 1 has 101–121, 2 has 201–218, 3 has 301–318,
     * and any other id has 501–506. Each name equals its drawable name, which is what lets
     * replaceEmoji resolve tokens typed through addEmoji.
     */
    public static List<EmoticonModel> getEmoticonsById(int id) {
        List<EmoticonModel> models = new ArrayList<>();
        if (id == 0) {
            models.add(new EmoticonModel("emo401", R.drawable.emo401));
            models.add(new EmoticonModel("emo402", R.drawable.emo402));
            models.add(new EmoticonModel("emo403", R.drawable.emo403));
            models.add(new EmoticonModel("emo404", R.drawable.emo404));
            models.add(new EmoticonModel("emo405", R.drawable.emo405));
            models.add(new EmoticonModel("emo406", R.drawable.emo406));
            models.add(new EmoticonModel("emo407", R.drawable.emo407));
            models.add(new EmoticonModel("emo408", R.drawable.emo408));
            models.add(new EmoticonModel("emo409", R.drawable.emo409));
            models.add(new EmoticonModel("emo410", R.drawable.emo410));
            models.add(new EmoticonModel("emo411", R.drawable.emo411));
            models.add(new EmoticonModel("emo412", R.drawable.emo412));
            models.add(new EmoticonModel("emo413", R.drawable.emo413));
            models.add(new EmoticonModel("emo414", R.drawable.emo414));
            models.add(new EmoticonModel("emo415", R.drawable.emo415));
            models.add(new EmoticonModel("emo416", R.drawable.emo416));
            models.add(new EmoticonModel("emo417", R.drawable.emo417));
            models.add(new EmoticonModel("emo418", R.drawable.emo418));
            models.add(new EmoticonModel("emo419", R.drawable.emo419));
        } else if (id == 1) {
            models.add(new EmoticonModel("emo101", R.drawable.emo101));
            models.add(new EmoticonModel("emo102", R.drawable.emo102));
            models.add(new EmoticonModel("emo103", R.drawable.emo103));
            models.add(new EmoticonModel("emo104", R.drawable.emo104));
            models.add(new EmoticonModel("emo105", R.drawable.emo105));
            models.add(new EmoticonModel("emo106", R.drawable.emo106));
            models.add(new EmoticonModel("emo107", R.drawable.emo107));
            models.add(new EmoticonModel("emo108", R.drawable.emo108));
            models.add(new EmoticonModel("emo109", R.drawable.emo109));
            models.add(new EmoticonModel("emo110", R.drawable.emo110));
            models.add(new EmoticonModel("emo111", R.drawable.emo111));
            models.add(new EmoticonModel("emo112", R.drawable.emo112));
            models.add(new EmoticonModel("emo113", R.drawable.emo113));
            models.add(new EmoticonModel("emo114", R.drawable.emo114));
            models.add(new EmoticonModel("emo115", R.drawable.emo115));
            models.add(new EmoticonModel("emo116", R.drawable.emo116));
            models.add(new EmoticonModel("emo117", R.drawable.emo117));
            models.add(new EmoticonModel("emo118", R.drawable.emo118));
            models.add(new EmoticonModel("emo119", R.drawable.emo119));
            models.add(new EmoticonModel("emo120", R.drawable.emo120));
            models.add(new EmoticonModel("emo121", R.drawable.emo121));
        } else if (id == 2) {
            models.add(new EmoticonModel("emo201", R.drawable.emo201));
            models.add(new EmoticonModel("emo202", R.drawable.emo202));
            models.add(new EmoticonModel("emo203", R.drawable.emo203));
            models.add(new EmoticonModel("emo204", R.drawable.emo204));
            models.add(new EmoticonModel("emo205", R.drawable.emo205));
            models.add(new EmoticonModel("emo206", R.drawable.emo206));
            models.add(new EmoticonModel("emo207", R.drawable.emo207));
            models.add(new EmoticonModel("emo208", R.drawable.emo208));
            models.add(new EmoticonModel("emo209", R.drawable.emo209));
            models.add(new EmoticonModel("emo210", R.drawable.emo210));
            models.add(new EmoticonModel("emo211", R.drawable.emo211));
            models.add(new EmoticonModel("emo212", R.drawable.emo212));
            models.add(new EmoticonModel("emo213", R.drawable.emo213));
            models.add(new EmoticonModel("emo214", R.drawable.emo214));
            models.add(new EmoticonModel("emo215", R.drawable.emo215));
            models.add(new EmoticonModel("emo216", R.drawable.emo216));
            models.add(new EmoticonModel("emo217", R.drawable.emo217));
            models.add(new EmoticonModel("emo218", R.drawable.emo218));
        } else if (id == 3) {
            models.add(new EmoticonModel("emo301", R.drawable.emo301));
            models.add(new EmoticonModel("emo302", R.drawable.emo302));
            models.add(new EmoticonModel("emo303", R.drawable.emo303));
            models.add(new EmoticonModel("emo304", R.drawable.emo304));
            models.add(new EmoticonModel("emo305", R.drawable.emo305));
            models.add(new EmoticonModel("emo306", R.drawable.emo306));
            models.add(new EmoticonModel("emo307", R.drawable.emo307));
            models.add(new EmoticonModel("emo308", R.drawable.emo308));
            models.add(new EmoticonModel("emo309", R.drawable.emo309));
            models.add(new EmoticonModel("emo310", R.drawable.emo310));
            models.add(new EmoticonModel("emo311", R.drawable.emo311));
            models.add(new EmoticonModel("emo312", R.drawable.emo312));
            models.add(new EmoticonModel("emo313", R.drawable.emo313));
            models.add(new EmoticonModel("emo314", R.drawable.emo314));
            models.add(new EmoticonModel("emo315", R.drawable.emo315));
            models.add(new EmoticonModel("emo316", R.drawable.emo316));
            models.add(new EmoticonModel("emo317", R.drawable.emo317));
            models.add(new EmoticonModel("emo318", R.drawable.emo318));
        } else {
            models.add(new EmoticonModel("emo501", R.drawable.emo501));
            models.add(new EmoticonModel("emo502", R.drawable.emo502));
            models.add(new EmoticonModel("emo503", R.drawable.emo503));
            models.add(new EmoticonModel("emo504", R.drawable.emo504));
            models.add(new EmoticonModel("emo505", R.drawable.emo505));
            models.add(new EmoticonModel("emo506", R.drawable.emo506));
        }
        return models;
    }

    /**
     * First equipment whose id equals parId, else a new blank EquipModel, so callers never receive
     * null.
     */
    public static EquipModel getEquipById(List<EquipModel> equipModels, String parId) {
        if (equipModels != null) {
            for (EquipModel equipModel : equipModels) {
                if (equipModel.getId().equals(parId)) {
                    return equipModel;
                }
            }
        }
        return new EquipModel();
    }

    /**
     * A fixed-size list from Arrays.asList; adding or removing entries throws, so callers must
     * copy it before changing it.
     */
    public static List<String> getGameType() {
        return Arrays.asList("1001", "1003", "1004", "1005");
    }

    /**
     * Reverse lookup in the name-map JSON: returns the first key whose value equals el. With no
     * match, an empty map or unparsable JSON, el itself is returned.
     */
    public static String getKey(String el) {
        String nameMapJson = api.getInstance().getNameMapJson();
        if (!TextUtils.isEmpty(el) && !TextUtils.isEmpty(nameMapJson)) {
            try {
                JSONObject je = JSON.parseObject(nameMapJson);
                Set<Map.Entry<String, Object>> set = je.entrySet();

                for (Map.Entry<String, Object> entry : set) {
                    if (el.equals(entry.getValue())) {
                        KLogger.log("key值=" + entry.getKey());
                        return entry.getKey();
                    }
                }
            } catch (Exception e) {
                // unreadable mapping: fall back to the given value
            }
        }
        return el;
    }

    /**
     * Returns the icon URL for a level from the cache that setConfigModel builds. An unknown level
     * falls back to the "-1" entry, which is the highest level's icon; an empty or absent cache
     * gives "".
     */
    public static String getUpDownUrl(int lv) {
        if (api.getInstance().getLevelIcons() != null && !api.getInstance().getLevelIcons().isEmpty()) {
            String levelUrl = api.getInstance().getLevelIcons().get(String.valueOf(lv));
            if (!TextUtils.isEmpty(levelUrl)) {
                return levelUrl;
            }
            return api.getInstance().getLevelIcons().get("-1");
        }
        return "";
    }

    /**
     * Picks grid columns from the screen's aspect ratio, whatever the orientation. For example
     * 1080×2340 gives 2.17, above 1.9, so 4 columns; 1080×1920 gives 1.78, so 3.
     */
    public static int getScreenColumn(Context context) {
        double width = DisplayUtils.getScreenWidth(context);
        double height = DisplayUtils.getScreenHeight(context);
        if (width > height) {
            if (width / height > 1.9) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (height / width > 1.9) {
                return 4;
            } else {
                return 3;
            }
        }
    }

    /**
     * Resolves the ids to cached pieces and passes them to YokeRelationCalculator; a null or empty
     * id list skips the calculation and returns an empty list.
     */
    public static List<RelationModel> getRelationShip(List<String> chessIds) {
        List<RelationModel> relationModels = new ArrayList<>();
        return chessIds == null || chessIds.size() <= 0 ? relationModels : YokeRelationCalculator.calculateRelations(getChessModelsByIds(chessIds));
    }

    /**
     * Drops comments by blocked users. With no blocked users, the same list instance is returned;
     * otherwise a new filtered list. Null or empty input gives a new empty list.
     */
    public static List<CommentModel> removeLockComments(List<CommentModel> comments) {
        if (comments == null || comments.size() == 0) {
            return new ArrayList<>();
        }
        List<String> lockUserIds = api.getInstance().getBlockedUserIds();
        if (lockUserIds == null || lockUserIds.size() == 0) {
            return comments;
        }
        List<CommentModel> commentModels = new ArrayList<>();
        for (CommentModel commentModel : comments) {
            if (!lockUserIds.contains(commentModel.getUserId())) {
                commentModels.add(commentModel);
            }
        }
        return commentModels;
    }

    /**
     * Same blocked-user filter as removeLockComments, for problem entries.
     */
    public static List<ProblemModel> removeProblemComments(List<ProblemModel> comments) {
        if (comments == null || comments.size() == 0) {
            return new ArrayList<>();
        }
        List<String> lockUserIds = api.getInstance().getBlockedUserIds();
        if (lockUserIds == null || lockUserIds.size() == 0) {
            return comments;
        }
        List<ProblemModel> commentModels = new ArrayList<>();
        for (ProblemModel commentModel : comments) {
            if (!lockUserIds.contains(commentModel.getUserId())) {
                commentModels.add(commentModel);
            }
        }
        return commentModels;
    }

    /**
     * Inserts "[name]" with the emoticon image at the cursor, using the model's id as a drawable
     * resource id and sizing it to 20dp. Exceptions are printed and swallowed, leaving the field
     * unchanged.
     */
    public static void addEmoji(Context ctx, EmoticonModel emotion, EditText editText) {
        if (editText == null || ctx == null) {
            return;
        }
        try {
            Drawable d = ContextCompat.getDrawable(ctx, emotion.getId());
            if (d != null) {
                // The bracketed name is the same token replaceEmoji matches, so the stored text
                // turns back into the image when it is shown later.
                String emojiStr = "[" + emotion.getName() + "]";
                SpannableString span = new SpannableString(emojiStr);
                d.setBounds(0, 0, DisplayUtils.dp2px(ctx, 20), DisplayUtils.dp2px(ctx, 20));
                span.setSpan(new ImageSpan(d), 0,
                        emojiStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index = editText.getSelectionEnd();
                Editable editable = editText.getText();
                // Inserting before the end keeps any text after the cursor; at the end, append is
                // used.
                if (index < editable.length()) {
                    editable.insert(index, span);
                } else {
                    editable.append(span);
                }
                editText.setText(editable);
                // Puts the cursor just after the inserted token, clamped to the text length after
                // setText.
                int selectIndex = Math.min(index + span.length(), editText.getText().length());
                editText.setSelection(selectIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the chat fields one by one; note that the client id becomes mid and the timestamp
     * becomes time.
     */
    public static PrivateMessageModel convertChatMessage(PrivateChatModel model) {
        PrivateMessageModel message = new PrivateMessageModel();
        message.setId(model.getId());
        message.setMid(model.getClientId());
        message.setTime(model.getTimeStamp());
        message.setContent(model.getContent());
        message.setHasRead(model.isHasRead());
        message.setMsgType(model.getMsgType());
        message.setViolations(model.isViolations());
        return message;
    }

    /**
     * Fetches the CSS asynchronously and stores the body on the singleton when it succeeds. A
     * failure is only logged, so the CSS stays empty and setConfigModel requests it again the next
     * time it runs.
     */
    public static void getCustomCSS(String url) {
        KLogger.log("下载Css样式");
        api.request(new HashMap<>(), url, new api.Callback() {
            @Override
            public void onFailure(Object object, Exception ex) {
                KLogger.log(ex);
            }

            @Override
            public void onSuccess(Object object, String value) {
                api.getInstance().setCssContent(value);
            }
        });
    }

    /**
     * The mirror of getDarkTitle: key in the lighter colour, title in the darker one.
     */
    public static CharSequence getLightTitle(String key, String title) {
        if (TextUtils.isEmpty(title)) {
            return Html.fromHtml("<font color='#BDB9B0'>" + key + "</font>");
        } else {
            return Html.fromHtml("<font color='#BDB9B0'>" + key + "</font>"
                    + "<font color='#403C34'>" + title + "</font>");
        }
    }

    /**
     * Maps room-type codes "0", "5", "7" and "custom" to their labels. Empty means "all", and any
     * other key is shown as given.
     */
    public static String getCustomText(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return context.getString(R.string.hh_choose_all);
        }
        if (key.equals("0")) {
            return context.getString(R.string.hh_tools_compare_establish_house_type_red_packet);
        } else if (key.equals("5")) {
            return context.getString(R.string.hh_tools_compare_establish_house_type_double);
        } else if (key.equals("7")) {
            return context.getString(R.string.hh_tools_compare_establish_house_type_triple);
        } else if (key.equals("custom")) {
            return context.getString(R.string.hh_tools_compare_establish_house_type_custom);
        } else {
            return key;
        }
    }

    /**
     * An empty id returns a blank MonsterModel without searching.
     */
    public static MonsterModel getMonsterById(List<MonsterModel> models, String id) {
        if (models != null && !TextUtils.isEmpty(id)) {
            for (MonsterModel model : models) {
                if (model.getCreepsID().equals(id)) {
                    return model;
                }
            }
        }
        return new MonsterModel();
    }

    /**
     * Returns "" rather than null when no bound account resolves.
     */
    public static String getOpenId() {
        BindUserModel bindUser = getBindUser();
        return bindUser != null ? bindUser.getOpenid() : "";
    }

    /**
     * Name of the cached plate with this id, or "" when the id is empty, the plates are missing,
     * or nothing matches.
     */
    public static String getPlateNameById(String id) {
        if (!TextUtils.isEmpty(id)
                && api.getInstance().getPlates() != null
                && api.getInstance().getPlates().size() > 0) {
            for (PlateModel model : api.getInstance().getPlates()) {
                if (id.equals(model.getId())) {
                    return model.getName();
                }
            }
        }
        return "";
    }

    /**
     * Returns {progress within the current step, step size}. Levels up to 400 step by 50, up to
     * 3100 by 100, up to 3700 by 200 (counted from 3100), and up to 4000 by 300 (counted from
     * 3700). Examples: 120 gives {20,50}; 1250 gives {50,100}; 3350 gives {50,200}; 3900 gives
     * {200,300}. Above 4000 progress equals size, a full bar. The string must be numeric.
     */
    public static int[] getLevelProcess(String levelHost) {
        if (TextUtils.isEmpty(levelHost)) {
            return new int[]{0, 50};
        } else {
            int hostLevel = Integer.parseInt(levelHost);
            if (hostLevel == 0) {
                return new int[]{0, 50};
            } else if (hostLevel <= 400) {
                return new int[]{hostLevel % 50, 50};
            } else if (hostLevel <= 3100) {
                return new int[]{hostLevel % 100, 100};
            } else if (hostLevel <= 3700) {
                return new int[]{(hostLevel - 3100) % 200, 200};
            } else if (hostLevel <= 4000) {
                return new int[]{(hostLevel - 3700) % 300, 300};
            } else {
                return new int[]{hostLevel, hostLevel};
            }

        }
    }

    /**
     * First race with this id, or a new blank RaceModel.
     */
    public static RaceModel getRaceById(List<RaceModel> models, String id) {
        if (models != null) {
            for (RaceModel raceModel : models) {
                if (raceModel.getId().equals(id)) {
                    return raceModel;
                }
            }
        }
        return new RaceModel();
    }

    /**
     * Codes "2", "3" and "4" have their own names; empty or any other code gets the novice name.
     * getRank below uses the same mapping.
     */
    public static String getRankName(Context context, String rankId) {
        if (TextUtils.isEmpty(rankId)) {
            return context.getString(R.string.hh_record_rank_noviciate);
        }
        if (rankId.equals("2")) {
            return context.getString(R.string.hh_record_rank_advanced);
        } else if (rankId.equals("3")) {
            return context.getString(R.string.hh_record_rank_master);
        } else if (rankId.equals("4")) {
            return context.getString(R.string.hh_record_rank_guru);
        } else {
            return context.getString(R.string.hh_record_rank_noviciate);
        }
    }

    public static String getRank(Context context, String rankId) {
        if (TextUtils.isEmpty(rankId)) {
            return context.getString(R.string.hh_record_rank_noviciate);
        }
        if (rankId.equals("2")) {
            return context.getString(R.string.hh_record_rank_advanced);
        } else if (rankId.equals("3")) {
            return context.getString(R.string.hh_record_rank_master);
        } else if (rankId.equals("4")) {
            return context.getString(R.string.hh_record_rank_guru);
        } else {
            return context.getString(R.string.hh_record_rank_noviciate);
        }
    }

    /**
     * isNot true keeps plates whose virtual flag is not 1; false keeps only those equal to 1.
     */
    public static List<PlateModel> getPlates(List<PlateModel> models, boolean isNot) {
        List<PlateModel> plates = new ArrayList<>();
        if (models != null && models.size() > 0) {
            for (PlateModel model : models) {
                if (isNot) {
                    if (model.getVirtual() != 1) {
                        plates.add(model);
                    }
                } else {
                    if (model.getVirtual() == 1) {
                        plates.add(model);
                    }
                }
            }
        }
        return plates;
    }

    /**
     * "2" and "3" have their own pay labels; empty or any other id falls back to host-pays.
     */
    public static String getRoomPayName(Context context, String payId) {
        if (TextUtils.isEmpty(payId)) {
            return context.getString(R.string.hh_record_room_pay_host);
        }
        if (payId.equals("2")) {
            return context.getString(R.string.hh_record_room_pay_together);
        } else if (payId.equals("3")) {
            return context.getString(R.string.hh_record_room_pay_champion);
        } else {
            return context.getString(R.string.hh_record_room_pay_host);
        }
    }

    /**
     * Sorts the caller's list in place, highest season number first, and returns that season
     * string. The list must not be empty.
     */
    public static String getNewSeason(List<SeasonRecordModel> seasons) {
        Collections.sort(seasons, (s, e) -> {
            return Double.valueOf(e.getSeason()).compareTo(Double.valueOf(s.getSeason()));
        });
        return seasons.get(0).getSeason();
    }

    /**
     * Removes every `[emo…]` token, then cuts the text to at most 50 characters, for example a
     * 70-character remainder keeps its first 50. Content must be non-null.
     */
    public static String getNoEmojiContent(String content) {
        String regex = "\\[emo(.*?)]";
        String replace = content.replaceAll(regex, "");
        return replace.length() > 50 ? replace.substring(0, 50) : replace;
    }

    /**
     * Unlike the other lookups, a miss here returns null rather than a blank model.
     */
    public static BindUserModel getBindById(String gameId) {
        if (api.getInstance().getBindUsers() != null
                && api.getInstance().getBindUsers().size() > 0) {
            for (BindUserModel model : api.getInstance().getBindUsers()) {
                if (model.getGameId().equals(gameId)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Forward lookup in the name-map JSON: the mapped value for key when it is non-empty,
     * otherwise key itself, also when parsing fails.
     */
    public static String getValue(String key) {
        String nameMapJson = api.getInstance().getNameMapJson();
        try {
            if (!TextUtils.isEmpty(nameMapJson)
                    && !TextUtils.isEmpty(JSON.parseObject(nameMapJson).getString(key))) {
                return JSON.parseObject(nameMapJson).getString(key);
            }
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * Keeps at most the first six relations. Six or fewer returns the same instance; null gives a
     * new empty list.
     */
    public static List<RelationModel> resetRelations(List<RelationModel> relations) {
        List<RelationModel> chessRelation = new ArrayList<>();
        if (relations != null) {
            if (relations.size() <= 6) {
                return relations;
            }
            for (int i = 0; i < relations.size(); i++) {
                if (i < 6) {
                    chessRelation.add(relations.get(i));
                }
            }
        }
        return chessRelation;
    }

    /**
     * Applies a fetched config: share URLs are rebuilt on every call, while the OSS client, CSS,
     * level icons and passport configs are set up only while still missing. The config object is
     * stored last.
     */
    public static void setConfigModel(Context context, ConfigModel config) {
        AppConfig.cardShareUrl = config.getShareUrl() + AppConfig.cardSharePath;
        AppConfig.heroShareUrl = config.getShareUrl() + AppConfig.heroSharePath;
        AppConfig.teamShareUrl = config.getShareUrl() + AppConfig.teamSharePath;
        AppConfig.loadingIndexShareUrl = config.getShareUrl() + AppConfig.loadingIndexSharePath;
        AppConfig.dynamicShareUrl = config.getShareUrl() + AppConfig.dynamicSharePath;
        AppConfig.commentDetailsShareUrl = config.getShareUrl() + AppConfig.commentDetailsSharePath;
        AppConfig.battleFormationShareUrl = config.getShareUrl() + AppConfig.battleFormationSharePath;
        AppConfig.dailyReportShareUrl = config.getShareUrl() + AppConfig.dailyReportSharePath;
        AppConfig.articleShareUrl = config.getShareUrl() + AppConfig.articleSharePath;
        AppConfig.videoShareUrl = config.getShareUrl() + AppConfig.videoSharePath;
        AppConfig.tradeWebUrl = config.getTradeWebUrl();

        // The OSS client is created only once and only when an endpoint is supplied. If creation
        // fails it stays null, so a later call tries again.
        if (api.getInstance().getOss() == null) {
            if (config.getOssConfig() != null && config.getOssConfig().getEndPoint() != null) {
                CommonUtils.initOss(context, config.getOssConfig().getEndPoint());
            }
        }

        if (TextUtils.isEmpty(api.getInstance().getCssContent())) {
            if (config.getTypeStyleCssResponse() != null) {
                if (!TextUtils.isEmpty(config.getTypeStyleCssResponse().getUrl())) {
                    CommonUtils.getCustomCSS(config.getTypeStyleCssResponse().getUrl());
                }
            }
        }

        // Sorting mutates the config's own level list, highest level first, so entry 0 is the top
        // level and becomes the "-1" fallback that getUpDownUrl uses.
        if (api.getInstance().getLevelIcons() == null) {
            Map<String, String> extraParams = new HashMap<>();
            if (config.getLevelDicts() != null && config.getLevelDicts().size() > 0) {
                Collections.sort(config.getLevelDicts(), (o1, o2) -> {
                    return Double.compare(o2.getLevel(), o1.getLevel());
                });
                extraParams.put("-1", config.getLevelDicts().get(0).getIconUrl());
                for (UserLevelModel levelModel : config.getLevelDicts()) {
                    extraParams.put(String.valueOf(levelModel.getLevel()), levelModel.getIconUrl());
                }
            }
            // Set even when empty, so a config without level entries still marks the cache as
            // built and this block does not run again.
            api.getInstance().setLevelIcons(extraParams);
        }

        if (api.getInstance().getPassportConfigs() == null) {
            Map<String, PassportConfigModel> aLevels = new HashMap<>();
            if (config.getPassportDicts() != null && config.getPassportDicts().size() > 0) {
                // Here "-1" is simply the first passport entry in the order received, because this
                // list is not sorted.
                aLevels.put("-1", config.getPassportDicts().get(0));
                for (PassportConfigModel levelModel : config.getPassportDicts()) {
                    aLevels.put(String.valueOf(levelModel.getPassportType()), levelModel);
                }
            }
            api.getInstance().setPassportConfigs(aLevels);
        }

        api.getInstance().setConfig(config);
    }

    /**
     * Builds the OSS client with 15-second timeouts, 5 concurrent requests and 2 retries, and
     * stores it on the singleton. Exceptions are printed, leaving the client unset.
     */
    public static void initOss(Context context, String endPoint) {
        try {
            KLogger.log("初始化==initOss");
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000); // 连接超时
            config.setSocketTimeout(15 * 1000); // socket超时
            config.setMaxConcurrentRequest(5); // 最大并发请求数
            config.setMaxErrorRetry(2); // 失败后最大重试次数

            OSSCustomSignerCredentialProvider provider = new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    // Each signature comes from NetUtils.signRequest. A response with errno 200
                    // supplies the signature in its data; any other code yields "".
                    String sign = NetUtils.signRequest(content);
                    RequestModel request = JSON.parseObject(sign, RequestModel.class);
                    if (request.getErrno() == 200) {
                        return request.getData();
                    } else {
                        return "";
                    }
                }
            };
            api.getInstance().setOss(new OSSClient(context, endPoint, provider, config));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a notification line from action and type. Official messages, or a null context, keep
     * the raw message in the dark style. Likes use the dark style (label dark, message light),
     * while replies and comments use the light style. Topic likes put the title into the label and
     * drop the message. Unknown actions keep the default.
     */
    public static CharSequence getNotifyText(Context context, MessageModel model) {
        CharSequence title = CommonUtils.getDarkTitle(model.getMessage(), "");
        if (context != null && model.getOfficial() != 1) {
            if ("follow".equals(model.getAction())) {//关注
                title = CommonUtils.getDarkTitle(context.getString(R.string.hh_word_notify_follow), "");
            } else if ("community".equals(model.getAction())) {//社区@
                title = CommonUtils.getDarkTitle(context.getString(R.string.hh_word_notify_at_you), "");
            } else if ("invite".equals(model.getAction())) {//邀请
                title = CommonUtils.getDarkTitle(context.getString(R.string.hh_word_notify_invite), "");
            } else if ("thumb".equals(model.getAction())) {//点赞
                if ("community".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_commuinty),
                            model.getMessage());
                } else if ("recommendLineup".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_commuinty),
                            model.getMessage());
                } else if ("comment".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_comment),
                            model.getMessage());
                } else if ("reply".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_reply),
                            model.getMessage());
                } else if ("topic".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_works, model.getTitle()),
                            "");
                } else if ("answer".equals(model.getType())) {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_notify_thumb_answer),
                            model.getMessage());
                } else {
                    title = CommonUtils.getDarkTitle(context.getString(R.string.hh_word_notify_thumb),
                            model.getMessage());
                }
            } else if ("reply".equals(model.getAction())) {//回复
                if ("answer".equals(model.getType())) {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_reply_answer),
                            model.getMessage());
                } else {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_reply_comment),
                            model.getMessage());
                }
            } else if ("comment".equals(model.getAction())) {//评论
                if ("community".equals(model.getType())) {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_comment_commuinty),
                            model.getMessage());
                } else if ("recommendLineup".equals(model.getType())) {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_comment_commuinty),
                            model.getMessage());
                } else if ("topic".equals(model.getType())) {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_comment_works, model.getTitle()),
                            model.getMessage());
                } else if ("questionManage".equals(model.getType())) {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_notify_comment_problem, model.getTitle()),
                            model.getMessage());
                } else {
                    title = CommonUtils.getLightTitle(context.getString(R.string.hh_word_notify_comment),
                            model.getMessage());
                }
            }
        }
        return title;
    }

    /**
     * Uses the cloning getChessById, so setting star and equipment on each entry leaves the cached
     * pieces untouched. Null or empty chess infos give an empty list.
     */
    public static List<ChessModel> getChessLineUp(RecomentLineUpModel model) {
        List<ChessModel> list = new ArrayList<>();
        if (model.getChessInfos() == null
                || model.getChessInfos().size() <= 0) {
            return list;
        }
        for (PostLineUpChessModel lineUp : model.getChessInfos()) {
            ChessModel chessModel = CommonUtils.getChessById(lineUp.getChessId());
            chessModel.setStar(lineUp.getLevel());
            chessModel.setEquipId(lineUp.getEquipIds());
            list.add(chessModel);
        }
        return list;
    }

    /**
     * Passes a null key, so only mentions are coloured, with no keyword highlight.
     */
    public static SpannableStringBuilder getSpannableString(String title, List<MentionBean> list) {
        return CommonUtils.getKeyTitleStyle(null, title, list);
    }

    /**
     * Default emoticon size of 25×25 dp.
     */
    public static SpannableString replaceEmoji(CharSequence title, Context context) {
        return CommonUtils.replaceEmoji(title, context, 25, 25);
    }

    public static String getGameVersion(Context context) {
        // Reads the stored game type and defaults to "1001", the first entry of getGameType.
        return (String) SpHelper.get(context, "gameType", "1001");
    }

    /** A new list with the same items (empty for null), so the caller's list can change while the copy is shown. */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Same as copyList; copyCommentList and copyProblemList below do the same.
     */
    public static <T> List<T> copyOf(List<T> list) {
        return copyList(list);
    }

    public static <T> List<T> copyCommentList(List<T> list) {
        return copyList(list);
    }

    public static <T> List<T> copyProblemList(List<T> list) {
        return copyList(list);
    }

    /** The list without null entries; a list that could not be parsed (null) gives an empty list. */
    public static <T> List<T> filterValidList(List<T> list) {
        List<T> valid = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    valid.add(item);
                }
            }
        }
        return valid;
    }

    /** The edit text's content without surrounding blanks ("" when empty). */
    public static String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** The id saved under SpHelper.DEVICE_ID; made once (a random UUID) and saved on first use. */
    public static String getDeviceId(Context context) {
        String deviceId = (String) SpHelper.get(context, SpHelper.DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = java.util.UUID.randomUUID().toString();
            SpHelper.put(context, SpHelper.DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * The round's pieces as chess models: piece id = ChessId / 1000, star = ChessId % 1000 / 100,
     * equipment = the contest's; a piece not in the cached list is skipped.
     */
    public static List<ChessModel> convertContests(List<Contest> contests) {
        List<ChessModel> chessModels = new ArrayList<>();
        if (contests != null) {
            for (Contest contest : contests) {
                // Reads getChessList, not getChessModels as the other contest helper does. The
                // piece id is the thousands part, for example 12305 gives piece "12".
                ChessModel found = getChessById(api.getInstance().getChessList(), String.valueOf(contest.getChessId() / 1000));
                // getChessById returns a fresh model instead of null when nothing matches, so the
                // null chess id is what marks a piece absent from the cache.
                if (found == null || found.getChessId() == null) {
                    continue;
                }
                ChessModel chessModel = (ChessModel) found.clone();
                // For example 12305 % 1000 = 305, and 305 / 100 = 3 stars.
                chessModel.setStar(contest.getChessId() % 1000 / 100);
                chessModel.setEquipId(contest.getEquip());
                chessModels.add(chessModel);
            }
        }
        return chessModels;
    }
}
