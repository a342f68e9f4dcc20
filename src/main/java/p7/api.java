/*
 * Wraps each backend endpoint in a static method. The method fills a fresh HashMap with named
 * fields, appends a path to the inherited getBaseUrl(), and passes the map, URL and Callback to
 * one of the inherited get, post, put, delete or patch helpers. The reply reaches the caller only
 * through that Callback. Some methods instead splice their values into the URL's query string or
 * path and send an empty map. The same class also serves as a lazily built process-wide singleton
 * that holds session, user, config and cached game lists, read and written through many alias
 * getters and setters. Login state rests on the session string, which the clear methods reset to
 * empty.
 */
package p7;

import android.app.Activity;
import android.text.TextUtils;

import utils.KLogger;
import utils.ServerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.weltazo.tool.GamerCenter;
import com.rennotix.autochesstools.model.AppConfigModel;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.PassportConfigModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;
import com.rennotix.autochesstools.model.mine.UserPropertyModel;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.model.LoginCommonModel;
import com.rennotix.autochesstools.model.auction.AuctionGoodsGiveFeeModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.rennotix.autochesstools.model.compare.CompareCustomModel;
import com.rennotix.autochesstools.model.news.HistoryLoadModel;
import com.rennotix.autochesstools.model.tools.ChessPosition;
import com.rennotix.autochesstools.model.tools.LevelRankModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.PostYokeModel;
import com.rennotix.autochesstools.model.tools.play.PlayCustomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends BaseApi to reach its base URL, version check and HTTP helpers. The request methods are
 * static and keep no state of their own. The instance fields further down belong only to the
 * object returned by getInstance().
 */
public class api extends BaseApi {
    /**
     * Sends server and gameId as two fields of one GET. Neither argument is checked, so a null
     * argument reaches the helper as a null map value rather than being left out.
     */
    public static void fetchCombatInfo(String server, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("server", server);
        params.put("gameId", gameId);
        String fetchUrl = getBaseUrl() + "/combat/information";
        get(params, fetchUrl, callback);
    }


    /**
     * Posts a reply with all five fields always present; pic and both comment ids are put even
     * when null. The same five-key body is reused by replyRecommendLineupComment, replyCommunity
     * and publishQmComment, which differ only in the path they post to.
     */
    public static void replyComment(String resourceCode, String content, String pic, String replyMainCommentId, String commentId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("pic", pic);
        params.put("resourceCode", resourceCode);
        params.put("commentId", commentId);
        params.put("replyMainCommentId", replyMainCommentId);
        String fetchUrl = getBaseUrl() + "/comment/reply";
        post(params, fetchUrl, callback);
    }

    /**
     * Mode, seat count and openid are all sent as strings on a GET. num is a String here, not an
     * int, so the caller decides its text form.
     */
    public static void quickJoinTeam(String mode, String num, String openid, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("mode", mode);
        params.put("num", num);
        params.put("openid", openid);
        String fetchUrl = getBaseUrl() + "/team/quick/join";
        get(params, fetchUrl, callback);

    }

    /**
     * A PUT that carries only the parts the caller supplies. A null frameId or showActor leaves
     * its key out, so calling with both null sends an empty map. showActor is put as the List
     * itself, not converted with JSON.toJSON as the model lists further down are.
     */
    public static void updateUserInfo(String frameId, List<String> showActor, Callback callback){
        Map<String, Object> params = new HashMap<>();
        if(frameId != null) {
            params.put("frameId", frameId);
        }
        if(showActor != null) {
            params.put("showActor", showActor);
        }
        String fetchUrl = getBaseUrl() + "/account/updateUserInfo";
        put(params, fetchUrl, callback);

    }

    /**
     * size is boxed to Integer in the map; the banner list comes back only through the callback.
     */
    public static void fetchQmBanners(int size, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/banner/qm/list";
        get(params, fetchUrl, callback);

    }

    /**
     * Reads notices with a POST rather than a GET. noticeType is an int while showType is passed
     * as text.
     */
    public static void fetchNotices(int noticeType, String showType, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("noticeType", noticeType);
        params.put("showType", showType);
        String fetchUrl = getBaseUrl() + "/trade/notices";
        post(params, fetchUrl, callback);

    }

    /**
     * Sends an empty map on the POST, so the body names no account. A new map is made on each call
     * rather than shared between calls.
     */
    public static void fetchLogoffUserInfo(Callback callback){
        String fetchUrl = getBaseUrl() + "/auth/getUserInfoLogoff";
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * gameLevel is sent under the key redGameLevel. The Integer arguments are boxed types, so
     * mode, gameLevel, page or size may each be null, and a null is stored as a null value rather
     * than left out.
     */
    public static void fetchPlayerRecords(String gameId, Integer mode, Integer gameLevel, String roomId, Integer page, Integer size, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("mode", mode);
        params.put("redGameLevel", gameLevel);
        params.put("roomId", roomId);
        params.put("page", page);
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/team/playerRecord";
        post(params, fetchUrl, callback);

    }

    /**
     * Pages by a lastId cursor plus a limit instead of page numbers. All four fields are always
     * present, including type.
     */
    public static void fetchGameAssetLog(String gameId, int type, int lastId, int limit, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("lastId", lastId);
        params.put("limit", limit);
        params.put("type", type);
        String fetchUrl = getBaseUrl() + "/trade/gameasset/log";
        post(params, fetchUrl, callback);

    }

    /**
     * PUT to /thumb/comment with the flag under isStamp. unthumbComment uses the same path and
     * verb but sends its flag under isThumb, so the two requests differ only in that one key.
     */
    public static void thumbComment(String type, String resourceCode, String commentId, int isStamp, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("resourceCode", resourceCode);
        params.put("commentId", commentId);
        params.put("isStamp", isStamp);
        String fetchUrl = getBaseUrl() + "/thumb/comment";
        put(params, fetchUrl, callback);

    }

    /**
     * index is concatenated into the query without URL encoding, so it must already be query-safe
     * text; a null index becomes the literal text null. fetchRankO, fetchRankN and fetchRankM
     * build the same shape on their own paths.
     */
    public static void fetchRankV(String index, Callback callback){
        String fetchUrl = getBaseUrl() + "/rank/v?i=" + index;
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * userId travels under the key id, next to the search keyword.
     */
    public static void searchAccounts(String keyword, String userId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("id", userId);
        String fetchUrl = getBaseUrl() + "/account/search";
        get(params, fetchUrl, callback);

    }

    /**
     * The keys are renamed for the server: type is sent as reportType and userId as reportId, with
     * resourceCode alongside.
     */
    public static void reportBlack(String type, String resourceCode, String userId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("reportType", type);
        params.put("resourceCode", resourceCode);
        params.put("reportId", userId);
        String fetchUrl = getBaseUrl() + "/black/report";
        post(params, fetchUrl, callback);

    }

    /**
     * Same path as fetchCurrencyConfigList. This method adds the platform int, while the other
     * sends no fields at all.
     */
    public static void fetchCurrencyConfig(int platform, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        String fetchUrl = getBaseUrl() + "/trade/currency/config";
        get(params, fetchUrl, callback);

    }

    /**
     * Both timeout values are strings on a PUT keyed by roomId.
     */
    public static void updateTeamRoomConfig(String roomId, String timeoutOp, String timeoutInv, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("timeoutOp", timeoutOp);
        params.put("timeoutInv", timeoutInv);
        String fetchUrl = getBaseUrl() + "/team/rooms/config";
        put(params, fetchUrl, callback);

    }

    /**
     * Puts all sixteen fields on every call, so options a caller does not use must still be passed
     * some value. moneyReward is boxed to Boolean and the int arguments to Integer before they
     * reach the helper.
     */
    public static void createTeam(String openid, String gameId, String name, String mode, String cup, String num, int customRoom,
                                  String customGameId, String customGameVersion, String mapId, String mapSubId,
                                  boolean moneyReward, int reward, int currencyType, int redGameLevel, int roomFeeType, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("gameId", gameId);
        params.put("name", name);
        params.put("mode", mode);
        params.put("cup", cup);
        params.put("num", num);
        params.put("customGameId", customGameId);
        params.put("customGameVersion", customGameVersion);
        params.put("customRoom", customRoom);
        params.put("mapId", mapId);
        params.put("mapSubId", mapSubId);
        params.put("moneyReward", moneyReward);
        params.put("reward", reward);
        params.put("currencyType", currencyType);
        params.put("redGameLevel", redGameLevel);
        params.put("roomFeeType", roomFeeType);
        String fetchUrl = getBaseUrl() + "/team/create";
        post(params, fetchUrl, callback);

    }

    /**
     * Takes no parameters. fetchZzqOnlineTimes reads a sub-path of the same route for one game.
     */
    public static void fetchZzqData(Callback callback){
        String fetchUrl = getBaseUrl() + "/data/zzq";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * Sends the address alone on the POST; sendMailCode and sendEmailCode send email codes on
     * other paths.
     */
    public static void sendRegisterEmailCode(String email, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        String fetchUrl = getBaseUrl() + "/auth/register/email-code";
        post(params, fetchUrl, callback);

    }

    /**
     * Page size is fixed at 18, the same size several other feeds here use. excludePlateIds is
     * added only when plateIds is non-empty. TextUtils.isEmpty is true for both null and "", so
     * either one leaves the key out.
     */
    public static void fetchCommunityState(String sort, String pageId, String channel, int plate, String plateIds, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("sort", sort);
        params.put("size", 18);
        params.put("id", pageId);
        params.put("plateId", channel);
        params.put("channel", plate);
        if(!TextUtils.isEmpty(plateIds)) {
            params.put("excludePlateIds", plateIds);
        }
        String fetchUrl = getBaseUrl() + "/community/state";
        get(params, fetchUrl, callback);

    }

    /**
     * type is turned into a String with + "", so 2 is sent as "2", while size stays an Integer.
     * Anyone reading the raw map sees two different value types for numbers.
     */
    public static void fetchFollowList(String userId, int type, String id, int size, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type + "");
        params.put("id", id);
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/userFollow/list";
        get(params, fetchUrl, callback);

    }

    /**
     * Takes no parameters. The signing result goes only to the callback and is not stored on the
     * oss field by this method.
     */
    public static void fetchOssSign(Callback callback){
        String fetchUrl = getBaseUrl() + "/api/open/oss/sign/m";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * The filters travel in the POST body, while the server id is read from
     * ServerUtils.getServer() at call time and appended to the query. All four filters are always
     * put, even empty ones. fetchRelationRank shares this shape but leaves empty filters out.
     */
    public static void fetchChessRank(String race, String profession, String cup, String currentDate, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("race", race);
        params.put("profession", profession);
        params.put("cup", cup);
        params.put("currentDate", currentDate);
        String fetchUrl = getBaseUrl() + "/chess/rank?server=" + ServerUtils.getServer();
        post(params, fetchUrl, callback);

    }

    /**
     * The game id goes in the query, unencoded, and the body is an empty map.
     */
    public static void preBindGame(String id, Callback callback){
        String fetchUrl = getBaseUrl() + "/api/bind/preBind?gameId=" + id;
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * Same five fields as replyComment, posted to the recommended-lineup comment path.
     */
    public static void replyRecommendLineupComment(String resourceCode, String content, String pic, String replyMainCommentId, String commentId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("pic", pic);
        params.put("resourceCode", resourceCode);
        params.put("commentId", commentId);
        params.put("replyMainCommentId", replyMainCommentId);
        String fetchUrl = getBaseUrl() + "/recommendLineups/comment";
        post(params, fetchUrl, callback);

    }

    /**
     * language is fixed to zh-cn here. It does not follow the instance's language field, whose
     * default is zh_CN with an underscore.
     */
    public static void fetchCommentDetail(String commentId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        params.put("language", "zh-cn");
        String fetchUrl = getBaseUrl() + "/comment/detail";
        get(params, fetchUrl, callback);

    }

    /**
     * text and the target language code go as two fields of a GET under /auth/translate.
     */
    public static void translateText(String text, String to, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("to", to);
        String fetchUrl = getBaseUrl() + "/auth/translate/translateText";
        get(params, fetchUrl, callback);

    }

    /**
     * Same size-only shape as fetchQmBanners, on the world banner path.
     */
    public static void fetchWorldBanners(int size, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/banner/community/listOfWorld";
        get(params, fetchUrl, callback);

    }

    /**
     * The user ids are put as the List itself under userIdList, without JSON.toJSON, and the
     * question id goes under id.
     */
    public static void inviteQmAnswer(String qmId, List<String> userIds, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("id", qmId);
        params.put("userIdList", userIds);
        String fetchUrl = getBaseUrl() + "/qm/invite/answer";
        post(params, fetchUrl, callback);

    }

    public static void fetchRecordView(Callback callback){
        String fetchUrl = getBaseUrl() + "/record/view";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * keyword plus an id key; id is passed through exactly as given, null included.
     */
    public static void searchCommunity(String keyword, String id, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("id", id);
        String fetchUrl = getBaseUrl() + "/community/search";
        get(params, fetchUrl, callback);

    }

    /**
     * Both mobile and phoneInfo are always sent on the POST.
     */
    public static void sendResetPwdSms(String mobile, String phoneInfo, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("phoneInfo", phoneInfo);
        String fetchUrl = getBaseUrl() + "/auth/resetpwdSmsCode";
        post(params, fetchUrl, callback);

    }

    public static void fetchCountries(Callback callback){
        String fetchUrl = getBaseUrl() + "/api/open/country";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * The mobile argument is sent under the key phone, unlike the /auth SMS methods, which use the
     * key mobile.
     */
    public static void sendSmsCode(String mobile, String type, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("type", type);
        String fetchUrl = getBaseUrl() + "/api/open/sms/code";
        post(params, fetchUrl, callback);

    }

    /**
     * The game argument goes under plateId. fetchGameBanners calls the same path but keys its game
     * by gameSerialNo.
     */
    public static void fetchCommunityBanners(String game, int size, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("plateId", game);
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/banner/community/list";
        get(params, fetchUrl, callback);

    }

    /**
     * Each filter is put only when it is non-empty, so passing "" or null for race removes race
     * from the body. For example, race "" and profession "x" send profession plus whichever of cup
     * and currentDate are set. The server id is still read from ServerUtils.getServer() for the
     * query.
     */
    public static void fetchRelationRank(String race, String profession, String cup, String currentDate, Callback callback){
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(race)) {
            params.put("race", race);
        }
        if(!TextUtils.isEmpty(profession)) {
            params.put("profession", profession);
        }
        if(!TextUtils.isEmpty(cup)) {
            params.put("cup", cup);
        }
        if(!TextUtils.isEmpty(currentDate)) {
            params.put("currentDate", currentDate);
        }
        String fetchUrl = getBaseUrl() + "/relation/rank?server=" + ServerUtils.getServer();
        post(params, fetchUrl, callback);

    }

    /**
     * GET with the question id and the target language, under the same /auth/translate route as
     * translateAuth and translateText.
     */
    public static void translateQm(String qmId, String to, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("id", qmId);
        params.put("to", to);
        String fetchUrl = getBaseUrl() + "/auth/translate/qm";
        get(params, fetchUrl, callback);

    }

    /**
     * hideC and hideD are sent as hideCombat and hideDynamic. Both are strings and are put even
     * when null.
     */
    public static void updatePrivacySetting(String hideC, String hideD, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("hideCombat", hideC);
        params.put("hideDynamic", hideD);
        String fetchUrl = getBaseUrl() + "/account/privacySetting";
        put(params, fetchUrl, callback);

    }

    /**
     * The roles cross over here: the userId argument is sent as targetUserId and myId is sent as
     * userId.
     */
    public static void pushChatMessage(String userId, String myId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", myId);
        params.put("targetUserId", userId);
        String fetchUrl = getBaseUrl() + "/api/msgPush/chat";
        post(params, fetchUrl, callback);

    }

    /**
     * tipCode becomes an unencoded path segment, tipName goes under resourceCode, and size is
     * fixed at 18. For example, tipCode "7" requests /topic/secondTip/7.
     */
    public static void fetchSecondTips(String tipCode, String tipName, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", tipName);
        params.put("size", 18);
        String fetchUrl = getBaseUrl() + "/topic/secondTip/" + tipCode;
        get(params, fetchUrl, callback);

    }

    /**
     * The id argument names the user whose community page is read and is sent as userId.
     */
    public static void fetchCommunityMe(String id, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        String fetchUrl = getBaseUrl() + "/community/me";
        get(params, fetchUrl, callback);

    }

    public static void fetchUserShop(String userId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String fetchUrl = getBaseUrl() + "/trade/usershop";
        get(params, fetchUrl, callback);

    }

    /**
     * Both ids are put into the query string without encoding, and the POST body is empty. A null
     * userId becomes the text null inside the URL.
     */
    public static void fetchRecommandLineups(String gameId, String userId, Callback callback){
        String fetchUrl = getBaseUrl() + "/recommendLineups/recommandLineupList?userId=" + userId + "&id=" + gameId;
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * The image URL goes under pic. The scan result comes back only through the callback.
     */
    public static void scanPic(String url, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("pic", url);
        String fetchUrl = getBaseUrl() + "/oss/scanPic";
        get(params, fetchUrl, callback);

    }

    /**
     * Uses the lower-case key gameid, as fetchOpenScene and fetchOpenPlayers do, unlike the gameId
     * key used elsewhere.
     */
    public static void fetchOpenItems(String id, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("gameid", id);
        String fetchUrl = getBaseUrl() + "/oauth/open/items";
        get(params, fetchUrl, callback);

    }

    /**
     * mode is fixed to the string "1" rather than an int.
     */
    public static void fetchRelationRecommend(String server, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("server", server);
        params.put("mode", "1");
        String fetchUrl = getBaseUrl() + "/relation/recommend";
        get(params, fetchUrl, callback);

    }

    /**
     * POST adds ids at /black/user. deleteBlackUsers sends the same blackList body with DELETE,
     * and fetchBlackUsers reads the path with GET. The local blackList field is not changed by any
     * of these.
     */
    public static void addBlackUsers(List<String> blackUsers, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("blackList", blackUsers);
        String fetchUrl = getBaseUrl() + "/black/user";
        post(params, fetchUrl, callback);

    }

    /**
     * keyword and lastId are spliced into the query unencoded, so the keyword must already be
     * query-safe. The key is spelled keyWord, with a capital W.
     */
    public static void searchQm(String keyword, String lastId, Callback callback){
        String fetchUrl = getBaseUrl() + "/qm/search?keyWord=" + keyword + "&lastId=" + lastId;
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * Sent with the DELETE helper to /community/comment, keyed by commentId.
     */
    public static void fetchCommunityComment(String commentId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        String fetchUrl = getBaseUrl() + "/community/comment";
        delete(params, fetchUrl, callback);

    }

    /**
     * Builds no URL: the map goes to the inherited checkVersion, which chooses the endpoint. The
     * version text 2.1.8 is also hardcoded in fetchConfig, loginByChannel, loginByUser and
     * loginByChannelNullPid, so a version change must touch all five places.
     */
    public static void fetchAppConfig(Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("version", "2.1.8");
        params.put("platform", "android");
        checkVersion(params, callback);

    }

    /**
     * Reads /black/userIdList; fetchBlackUsers reads /black/user instead.
     */
    public static void fetchBlackUserIds(Callback callback){
        String fetchUrl = getBaseUrl() + "/black/userIdList";
        get(new HashMap<>(), fetchUrl, callback);

    }

    public static void fetchOauthCode(Callback callback){
        String fetchUrl = getBaseUrl() + "/api/oauth/code";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * GET with id and target language on the bare /auth/translate path.
     */
    public static void translateAuth(String id, String to, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("to", to);
        String fetchUrl = getBaseUrl() + "/auth/translate";
        get(params, fetchUrl, callback);

    }

    /**
     * GET on /black/topic; addBlackTopics posts to the same path with a blackList body.
     */
    public static void fetchBlackTopics(Callback callback){
        String fetchUrl = getBaseUrl() + "/black/topic";
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * lineupId becomes a path segment. deleteRecommendLineup sends DELETE to the same URL.
     */
    public static void fetchRecommendLineup(String lineupId, Callback callback){
        String fetchUrl = getBaseUrl() + "/recommendLineups/" + lineupId;
        get(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * Same query-splicing shape as searchQm, with keyWord and lastId, on the lineup search path;
     * the keyword must be query-safe.
     */
    public static void searchRecommendLineups(String keyword, String lastId, Callback callback){
        String fetchUrl = getBaseUrl() + "/recommendLineups/search?keyWord=" + keyword + "&lastId=" + lastId;
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchSysConfig(Callback callback){
        String fetchUrl = getBaseUrl() + "/api/sysconfig";
        post(new HashMap<>(), fetchUrl, callback);

    }

    /**
     * The id argument is sent as gameId on a sub-path of the /data/zzq route.
     */
    public static void fetchZzqOnlineTimes(String id, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", id);
        String fetchUrl = getBaseUrl() + "/data/zzq/onlinetimes";
        get(params, fetchUrl, callback);

    }

    /**
     * GET on the short path /list keyed by tipId. fetchList uses the same path with gameSerialNo
     * instead.
     */
    public static void fetchTipList(String tipId, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("tipId", tipId);
        String fetchUrl = getBaseUrl() + "/list";
        get(params, fetchUrl, callback);

    }

    /**
     * The body carries gameId taken from roomId, while server and mode go in the query. For
     * example, mode 2 and server "s1" give /relation/common?server=s1&mode=2.
     */
    public static void fetchRelationCommon(int mode, String server, String roomId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", roomId);
        String fetchUrl = getBaseUrl() + "/relation/common?server=" + server + "&mode=" + mode;
        post(params, fetchUrl, callback);
    }

    /**
     * All five fields are always sent. tagIds is a single String, not a list.
     */
    public static void searchGameMaps(int page, int size, int sortWay, String keyword, String tagIds, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("sortWay", sortWay);
        params.put("keyword", keyword);
        params.put("tagIds", tagIds);
        String fetchUrl = getBaseUrl() + "/game/maps/search";
        get(params, fetchUrl, callback);
    }

    /**
     * The plateId argument is sent under the key id.
     */
    public static void fetchVideoList(String plateId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", plateId);
        String fetchUrl = getBaseUrl() + "/community/video/list";
        get(params, fetchUrl, callback);
    }

    /**
     * topicId is sent as communityId, and the commentId cursor and sort are passed through as
     * given.
     */
    public static void fetchCommunityComments(String topicId, String commentId, String sort, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", topicId);
        params.put("commentId", commentId);
        params.put("sort", sort);
        String fetchUrl = getBaseUrl() + "/comment/list/community";
        get(params, fetchUrl, callback);
    }

    /**
     * lastTime is a String and is passed unchanged as the only field.
     */
    public static void fetchFollowCount(String lastTime, Callback callback) {
        // lastTime is logged through KLogger.debug before the request is built.
        KLogger.debug("lastTime==" + lastTime);
        Map<String, Object> params = new HashMap<>();
        params.put("lastTime", lastTime);
        String fetchUrl = getBaseUrl() + "/community/my/followCount";
        get(params, fetchUrl, callback);
    }

    /**
     * Same three-field shape as fetchCommunityComments, but topicId is keyed resourceCode and the
     * path is /comment/list/topic.
     */
    public static void fetchTopicComments(String topicId, String commentId, String sort, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", topicId);
        params.put("commentId", commentId);
        params.put("sort", sort);
        String fetchUrl = getBaseUrl() + "/comment/list/topic";
        get(params, fetchUrl, callback);
    }

    public static void fetchNationalLogos(Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", "");
        String fetchUrl = getBaseUrl() + "/nationalLogo/list";
        get(params, fetchUrl, callback);
    }

    /**
     * One of three parameterless POSTs under /group for task data, with fetchUserAccomplishTasks
     * and fetchTaskExpList.
     */
    public static void fetchUserTaskList(Callback callback) {
        String fetchUrl = getBaseUrl() + "/group/usertask/list";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * count and type are sent as Integer values next to the game id; nothing here checks that
     * count is positive.
     */
    public static void exchangeGameAsset(String gameId, int type, int count, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("type", type);
        params.put("gameId", gameId);
        String fetchUrl = getBaseUrl() + "/trade/gameasset/exchange";
        post(params, fetchUrl, callback);
    }

    public static void fetchUserAccomplishTasks(Callback callback) {
        String fetchUrl = getBaseUrl() + "/group/userAccomplishtasks";
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchTaskExpList(Callback callback) {
        String fetchUrl = getBaseUrl() + "/group/taskexp/list";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * id is sent as server. fetchNewsWeek sends the same two fields to /news/week.
     */
    public static void fetchNewsDay(String id, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("server", id);
        params.put("gameId", gameId);
        String fetchUrl = getBaseUrl() + "/news/day";
        get(params, fetchUrl, callback);
    }

    /**
     * Same fields as fetchNewsDay, on the weekly path.
     */
    public static void fetchNewsWeek(String id, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("server", id);
        params.put("gameId", gameId);
        String fetchUrl = getBaseUrl() + "/news/week";
        get(params, fetchUrl, callback);
    }

    /**
     * Wraps one strategyCode and version in a single-element list of CompareCustomModel.
     * JSON.toJSON then turns the list into a fastjson JSON array stored under voList, so the batch
     * endpoint always gets exactly one entry from this method.
     */
    public static void fetchStrategyDetailBatch(String strategyCode, String version, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        List<CompareCustomModel> batches = new ArrayList<>();
        CompareCustomModel compareCustomModel = new CompareCustomModel();
        compareCustomModel.setStrategyCode(strategyCode);
        compareCustomModel.setVersion(version);
        batches.add(compareCustomModel);
        params.put("voList", JSON.toJSON(batches));
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies/detail/batch";
        post(params, fetchUrl, callback);
    }

    /**
     * PUT with an empty body; this method sends no language value itself.
     */
    public static void updateLanguage(Callback callback) {
        String fetchUrl = getBaseUrl() + "/account/language";
        put(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Looks up combat data by nickname rather than by game id; name and server are both always
     * sent.
     */
    public static void fetchCombatByNickname(String name, String server, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("server", server);
        params.put("name", name);
        String fetchUrl = getBaseUrl() + "/combat/informationByNickname";
        get(params, fetchUrl, callback);
    }

    /**
     * offset and limit page the strategy list. fetchStrategyVersions uses the same pair plus
     * strategyCode.
     */
    public static void fetchStrategies(int offset, int limit, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies";
        get(params, fetchUrl, callback);
    }

    /**
     * date is placed in the query under type, unencoded, with an empty body.
     */
    public static void fetchSlangList(String date, Callback callback) {
        String fetchUrl = getBaseUrl() + "/slang/list?type=" + date;
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * avatar, sex, username and mid are added only when non-empty, but nationalLogoId is always
     * put, so it is sent as null when the caller passes null. For example, if only username "a"
     * and nationalLogoId "3" are given, the PUT carries exactly username and nationalLogoId.
     */
    public static void updateUsername(String avatar, String sex, String username, String nationalLogoId, String mid, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if(!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if(!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if(!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        params.put("nationalLogoId", nationalLogoId);
        String fetchUrl = getBaseUrl() + "/account/username";
        put(params, fetchUrl, callback);
    }

    /**
     * Sends one email field to /auth/sendMailCode. sendEmailCode adds a type and uses the
     * /api/open path.
     */
    public static void sendMailCode(String email, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        String fetchUrl = getBaseUrl() + "/auth/sendMailCode";
        post(params, fetchUrl, callback);
    }

    public static void createOpenToken(String email, String code, String orderNo, int language, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("password", orderNo);
        params.put("type", language);
        String fetchUrl = getBaseUrl() + "/api/open/token";
        post(params, fetchUrl, callback);
    }

    /**
     * Reads the current user with a PUT and an empty body. The result is not stored into userInfo
     * here; the caller must do that through setUserInfo.
     */
    public static void fetchUserInfo(Callback callback) {
        String fetchUrl = getBaseUrl() + "/account/getUserInfo";
        put(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchWeekLineups(Callback callback) {
        String fetchUrl = getBaseUrl() + "/recommendLineups/weekList";
        get(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchMessages(Callback callback) {
        String fetchUrl = getBaseUrl() + "/message/me";
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchUnionChannelAuth(String orderNo, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("payMethod", orderNo);
        String fetchUrl = getBaseUrl() + "/trade/currency/union-channel-auth";
        get(params, fetchUrl, callback);
    }

    /**
     * Unlike sendMailCode, this method carries a type and posts under /api/open.
     */
    public static void sendEmailCode(String email, String type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("type", type);
        String fetchUrl = getBaseUrl() + "/api/open/email/code";
        post(params, fetchUrl, callback);
    }

    /**
     * The id list goes under mids as the List itself, on a PUT.
     */
    public static void batchGetUserInfo(List<String> users, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mids", users);
        String fetchUrl = getBaseUrl() + "/account/batchGetUserInfo";
        put(params, fetchUrl, callback);
    }

    /**
     * Same path as fetchCommunityBanners, but the game is keyed gameSerialNo rather than plateId.
     */
    public static void fetchGameBanners(String gameId, int size, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameSerialNo", gameId);
        params.put("size", size);
        String fetchUrl = getBaseUrl() + "/banner/community/list";
        get(params, fetchUrl, callback);
    }

    /**
     * GET on /api/open/token; createOpenToken posts to the same path.
     */
    public static void fetchApiToken(Callback callback) {
        String fetchUrl = getBaseUrl() + "/api/open/token";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * GET reads the same path that setNotifyConf posts to.
     */
    public static void fetchNotifyConf(Callback callback) {
        String fetchUrl = getBaseUrl() + "/message/notifyConf";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * isEnable becomes 1 or 0 (true gives 1), and whichOne picks the setting under type.
     */
    public static void setNotifyConf(boolean isEnable, int whichOne, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enable", isEnable ? 1 : 0);
        params.put("type", whichOne);
        String fetchUrl = getBaseUrl() + "/message/notifyConf";
        post(params, fetchUrl, callback);
    }

    /**
     * The only request here with a fixed absolute URL instead of getBaseUrl(), so it goes to the
     * same host whichever server the base URL points at.
     */
    public static void fetchServerEnvUrl(Callback callback) {
        String fetchUrl = "https://download.example/version/server_env_url";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Both values go into the path. For example, lineupId "42" and onState 1 PATCH
     * /recommendLineups/42/1 with an empty body.
     */
    public static void updateRecommendLineupState(String lineupId, int onState, Callback callback) {
        String fetchUrl = getBaseUrl() + "/recommendLineups/" + lineupId + "/" + onState;
        patch(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Same shape as fetchRankV, on /rank/o; index is not encoded.
     */
    public static void fetchRankO(String index, Callback callback) {
        String fetchUrl = getBaseUrl() + "/rank/o?i=" + index;
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Same shape as fetchRankV, on /rank/n.
     */
    public static void fetchRankN(String index, Callback callback) {
        String fetchUrl = getBaseUrl() + "/rank/n?i=" + index;
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Same shape as fetchRankV, on /rank/m.
     */
    public static void fetchRankM(String index, Callback callback) {
        String fetchUrl = getBaseUrl() + "/rank/m?i=" + index;
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchCombatCamp(String server, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pvpId", server);
        params.put("server", gameId);
        String fetchUrl = getBaseUrl() + "/combat/campInfo";
        get(params, fetchUrl, callback);
    }

    public static void fetchCombatRound(String server, String pagers, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pvpId", server);
        params.put("server", pagers);
        params.put("time", gameId);
        String fetchUrl = getBaseUrl() + "/combat/round";
        get(params, fetchUrl, callback);
    }

    /**
     * serialNo goes under gameid and code under server. fetchOpenPlayers sends the same pair to
     * /oauth/open/players.
     */
    public static void fetchOpenScene(String serialNo, String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameid", serialNo);
        params.put("server", code);
        String fetchUrl = getBaseUrl() + "/oauth/open/scene";
        get(params, fetchUrl, callback);
    }

    public static void fetchOpenPlayers(String serialNo, String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameid", serialNo);
        params.put("server", code);
        String fetchUrl = getBaseUrl() + "/oauth/open/players";
        get(params, fetchUrl, callback);
    }

    public static void fetchOpenCode(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", id);
        String fetchUrl = getBaseUrl() + "/api/open/code";
        get(params, fetchUrl, callback);
    }

    /**
     * Same /list path as fetchTipList, keyed by gameSerialNo.
     */
    public static void fetchList(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameSerialNo", id);
        String fetchUrl = getBaseUrl() + "/list";
        get(params, fetchUrl, callback);
    }


    /**
     * titleId goes in the body as gameId, while id and game become the query's server and mode.
     * For example, game 1 and id "s" give /chess/common?server=s&mode=1.
     */
    public static void fetchChessCommon(int game, String id, String titleId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", titleId);
        String fetchUrl = getBaseUrl() + "/chess/common?server=" + id + "&mode=" + game;
        post(params, fetchUrl, callback);
    }

    public static void fetchItemSearchWord(Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/itemSearch/word";
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchPlayerRoom(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", id);
        String fetchUrl = getBaseUrl() + "/team/playerRoom";
        get(params, fetchUrl, callback);
    }

    /**
     * The gift list is turned into a fastjson tree with JSON.toJSON before it goes under items.
     * giftFee sends the same items shape on its own to /trade/itemGiftFee.
     */
    public static void giftItems(String gameId, List<AuctionGoodsGiveFeeModel> gift, String toGameId, String toUserId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("items", JSON.toJSON(gift));
        params.put("recvGameId", toGameId);
        params.put("recvUserId", toUserId);
        String fetchUrl = getBaseUrl() + "/trade/itemGift";
        post(params, fetchUrl, callback);
    }

    /**
     * -1 marks an int filter as unused, and a null or empty string marks a price bound as unused;
     * only the filters that are set are added. For example, cateId 3, friendType -1, leftType -1,
     * code "10" and amount "" send lastId, name, qualityCode 3 and beginPrice "10".
     */
    public static void searchItems(String textSearch, String name, int cateId, int friendType, int leftType, String code, String amount, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lastId", textSearch);
        params.put("name", name);
        if(cateId != -1) {
            params.put("qualityCode", cateId);
        }
        if(friendType != -1) {
            params.put("typeCode", friendType);
        }
        if(leftType != -1) {
            params.put("starId", leftType);
        }
        if(!TextUtils.isEmpty(code)) {
            params.put("beginPrice", code);
        }
        if(!TextUtils.isEmpty(amount)) {
            params.put("endPrice", amount);
        }
        String fetchUrl = getBaseUrl() + "/trade/itemSearch";
        post(params, fetchUrl, callback);
    }

    /**
     * size comes from game and gameId from mode. A -1 for id or type leaves out typeIds or
     * itemKeyId, and an empty auctionType or itemCode leaves out the paging keys lastItemId and
     * lastCode.
     */
    public static void fetchUserItemsPage(int game, String mode, int type, int id, String auctionType, String itemCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("size", game);
        params.put("gameId", mode);
        if(id != -1) {
            params.put("typeIds", id);
        }
        if(type != -1) {
            params.put("itemKeyId", type);
        }
        if(!TextUtils.isEmpty(auctionType)) {
            params.put("lastItemId", auctionType);
        }
        if(!TextUtils.isEmpty(itemCode)) {
            params.put("lastCode", itemCode);
        }
        String fetchUrl = getBaseUrl() + "/trade/userItemOfPage";
        post(params, fetchUrl, callback);
    }

    public static void fetchUserItemTypes(String gameRank, String gamePage, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameRank);
        params.put("server", gamePage);
        String fetchUrl = getBaseUrl() + "/trade/userItemType";
        post(params, fetchUrl, callback);
    }

    /**
     * Single-item form. fetchItemSaleInfos sends a list of item key ids under itemKeyIds instead.
     */
    public static void fetchItemSaleInfo(String goodsDes, int cateId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", goodsDes);
        params.put("itemKeyId", cateId);
        String fetchUrl = getBaseUrl() + "/trade/itemSaleInfo";
        post(params, fetchUrl, callback);
    }

    /**
     * ids is put as the List itself, not through JSON.toJSON.
     */
    public static void fetchItemSaleInfos(String goodsDes, List<Integer> ids, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", goodsDes);
        params.put("itemKeyIds", ids);
        String fetchUrl = getBaseUrl() + "/trade/itemSaleInfos";
        post(params, fetchUrl, callback);
    }

    public static void giftFee(List<AuctionGoodsGiveFeeModel> gift, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("items", JSON.toJSON(gift));
        String fetchUrl = getBaseUrl() + "/trade/itemGiftFee";
        post(params, fetchUrl, callback);
    }

    /**
     * orderId is placed in the query, unencoded, and the body is empty.
     */
    public static void cancelItemOffline(String orderId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/itemOffline?orderId=" + orderId;
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * count is fixed to 1, so each call lists a single unit. price is passed as a String.
     */
    public static void sellItem(String name, String goodsNo, int goodsId, String goodsDes, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 1);
        params.put("gameId", name);
        params.put("itemId", goodsNo);
        params.put("itemKeyId", goodsId);
        params.put("price", goodsDes);
        String fetchUrl = getBaseUrl() + "/trade/itemSale";
        post(params, fetchUrl, callback);
    }

    public static void fetchCombatByUser(String userId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String fetchUrl = getBaseUrl() + "/combat/informationByUserId";
        get(params, fetchUrl, callback);

    }

    /**
     * The size argument is sent under the key type.
     */
    public static void fetchDealPriceRecord(int goodsId, int size, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemKeyId", goodsId);
        params.put("type", size);
        String fetchUrl = getBaseUrl() + "/trade/dealPriceRecord";
        post(params, fetchUrl, callback);
    }

    /**
     * The int id is appended to the query, so it needs no encoding. For example, 15 gives
     * ?itemKeyId=15.
     */
    public static void fetchItemPrice(int goodsId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/itemPrice?itemKeyId=" + goodsId;
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchItemLabels(Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/itemLabel";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * The type argument is sent under the key size.
     */
    public static void fetchActorRecommend(String id, int type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("size", type);
        String fetchUrl = getBaseUrl() + "/account/recommend/actors";
        get(params, fetchUrl, callback);

    }

    /**
     * The three strings become gameId, server and openid on a POST.
     */
    public static void syncShow(String id, String code, String type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", id);
        params.put("server", code);
        params.put("openid", type);
        String fetchUrl = getBaseUrl() + "/api/show/sync";
        post(params, fetchUrl, callback);

    }

    public static void fetchTradeAmount(Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/amount";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Parameterless GET on the same path that fetchCurrencyConfig calls with a platform.
     */
    public static void fetchCurrencyConfigList(Callback callback) {
        String fetchUrl = getBaseUrl() + "/trade/currency/config";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * A -1 in start or price leaves out type or lastId, while limit from end is always sent;
     * startDate and endDate go only when non-empty. For example, start -1, end 20, price -1 and
     * empty dates send only limit 20.
     */
    public static void fetchCurrencyLogs(int start, int end, int price, String time, String timeEnd, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        if(start != -1) {
            params.put("type", start);
        }
        params.put("limit", end);
        if(price != -1) {
            params.put("lastId", price);

        }
        if(!TextUtils.isEmpty(time)) {
            params.put("startDate", time);
        }
        if(!TextUtils.isEmpty(timeEnd)) {
            params.put("endDate", timeEnd);
        }
        String fetchUrl = getBaseUrl() + "/trade/currency/logs";
        post(params, fetchUrl, callback);
    }

    public static void favoriteAddOrCancel(String pageId, int game, String page, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", pageId);
        params.put("state", game);
        params.put("type", page);
        String fetchUrl = getBaseUrl() + "/favorite/addOrCancel";
        post(params, fetchUrl, callback);

    }

    /**
     * userId1 is sent as userId and userId2 as followUserId. unfollowUser uses the same path with
     * DELETE.
     */
    public static void followUser(String userId1, String userId2, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("followUserId", userId2);
        params.put("userId", userId1);
        String fetchUrl = getBaseUrl() + "/userFollow/followUser";
        post(params, fetchUrl, callback);

    }

    public static void checkBlack(String userId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetUserId", userId);
        String fetchUrl = getBaseUrl() + "/black/isBlack";
        get(params, fetchUrl, callback);

    }

    /**
     * Same as followUser but with a list of targets, put as the List itself under followUserIds.
     */
    public static void batchFollowUsers(String userId1, List<String> userId2, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("followUserIds", userId2);
        params.put("userId", userId1);
        String fetchUrl = getBaseUrl() + "/userFollow/batchFollowUser";
        post(params, fetchUrl, callback);

    }

    /**
     * DELETE on the path that followUser posts to. mine goes under followUserId and userId under
     * userId.
     */
    public static void unfollowUser(String userId, String mine, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("followUserId", mine);
        params.put("userId", userId);
        String fetchUrl = getBaseUrl() + "/userFollow/followUser";
        delete(params, fetchUrl, callback);

    }

    /**
     * id is added only when userId2 is non-empty; userId is always sent.
     */
    public static void fetchRecommendFollowUsers(String userId1, String userId2, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId1);
        if(!TextUtils.isEmpty(userId2)) {
            params.put("id", userId2);
        }
        String fetchUrl = getBaseUrl() + "/userFollow/recommFollowUsers";
        get(params, fetchUrl, callback);

    }

    public static void fetchFollowRank(String userId, int size, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", size);
        String fetchUrl = getBaseUrl() + "/userFollow/userFollowRank";
        get(params, fetchUrl, callback);

    }

    public static void fetchCombatCampTime(int mode, String server, String gameId, String type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", type);
        String fetchUrl = getBaseUrl() + "/combat/camp?server=" + gameId + "&mode=" + mode + "&time=" + server;
        post(params, fetchUrl, callback);
    }

    /**
     * The same two ints are sent twice, in the query and in the body. For example, size 1 and
     * offset 20 give ?mode=1&size=20, with a body of mode 1, size 20 and an empty gameId.
     */
    public static void fetchGamerRank(int size, int offset, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mode", size);
        params.put("size", offset);
        params.put("gameId", "");
        String fetchUrl = getBaseUrl() + "/rank/gamerRank?mode=" + size + "&size=" + offset;
        post(params, fetchUrl, callback);
    }

    public static void fetchOtherCombatInfo(String name, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", name);
        String fetchUrl = getBaseUrl() + "/combat/other/info?server=" + gameId;
        post(params, fetchUrl, callback);
    }

    /**
     * The LevelRankModel list is converted with JSON.toJSON and sent under infos.
     */
    public static void fetchGamerRankInfo(List<LevelRankModel> gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("infos", JSON.toJSON(gameId));
        String fetchUrl = getBaseUrl() + "/rank/gamerInfo";
        post(params, fetchUrl, callback);
    }

    public static void fetchStrategyComponent(Callback callback) {
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies/component";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Same /api/open/developers endpoint as registerDeveloperByEmail. The type value, 1 here
     * versus 2 there, is what tells the two forms apart.
     */
    public static void registerDeveloperByPhone(String name, String number, String idCard, String bottomName, String phone, String code, String sex, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("realName", number);
        params.put("idNumber", idCard);
        params.put("idCard", bottomName);
        params.put("email", phone);
        params.put("phone", code);
        params.put("phoneVerifyCode", sex);
        params.put("type", 1);
        String fetchUrl = getBaseUrl() + "/api/open/developers";
        post(params, fetchUrl, callback);
    }

    public static void registerDeveloperByEmail(String phone, String password, String code, String game, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", phone);
        params.put("name", password);
        params.put("email", code);
        params.put("emailVerifyCode", game);
        params.put("type", 2);
        String fetchUrl = getBaseUrl() + "/api/open/developers";
        post(params, fetchUrl, callback);
    }

    /**
     * Sends the account, the old password and the new password in one POST.
     */
    public static void resetPassword(String type, String psw, String pwd, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("account", type);
        params.put("oldPassword", psw);
        params.put("password", pwd);
        String fetchUrl = getBaseUrl() + "/auth/resetPassword";
        post(params, fetchUrl, callback);
    }

    /**
     * GET on /api/bind/open. deleteOpenBinding sends DELETE to the same path with an openid query.
     */
    public static void fetchOpenBind(Callback callback){
        String fetchUrl = getBaseUrl() + "/api/bind/open";
        get(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchTopicRecommend(String code, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", code);
        String fetchUrl = getBaseUrl() + "/topic/recommend";
        post(params, fetchUrl, callback);
    }

    /**
     * openUserId goes in the query, unencoded, and the body is empty.
     */
    public static void deleteOpenBinding(String openUserId, Callback callback){
        String fetchUrl = getBaseUrl() + "/api/bind/open?openid=" + openUserId;
        delete(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchRechargeOrderStatus(String orderSn, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("orderSn", orderSn);
        String fetchUrl = getBaseUrl() + "/trade/currency/recharge/order/status";
        get(params, fetchUrl, callback);
    }

    /**
     * DELETE carrying a blackList body. The ids are not removed from the local blackList field
     * here.
     */
    public static void deleteBlackUsers(List<String> ids, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("blackList", ids);
        String fetchUrl = getBaseUrl() + "/black/user";
        delete(params, fetchUrl, callback);
    }

    /**
     * value is fixed to 1 on every call. type goes under required and adjust under subType.
     */
    public static void updateTaskProgress(int adjust, int type, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("required", type);
        params.put("subType", adjust);
        params.put("value", 1);
        String fetchUrl = getBaseUrl() + "/group/updateTaskProcess";
        post(params, fetchUrl, callback);
    }

    public static void fetchTranslateToken(Callback callback){
        String fetchUrl = getBaseUrl() + "/auth/translate/token";
        get(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchCustomRechargeOrder(int amount, Callback callback){
        // The currency is fixed to USD, and amount is an int placed directly in the query with an
        // empty body. For example, amount 500 gives ?amount=500&currencyCode=USD.
        String fetchUrl = getBaseUrl() + "/trade/currency/recharge/order/custom?amount=" + amount + "&currencyCode=" + "USD";
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void signGroup(Callback callback){
        String fetchUrl = getBaseUrl() + "/group/sign";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * All three ints are sent as given. Unlike fetchCurrencyLogs, no -1 value is treated as
     * unused.
     */
    public static void fetchRechargeLogs(int start, int end, int price, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("lastId", start);
        params.put("limit", end);
        params.put("status", price);
        String fetchUrl = getBaseUrl() + "/trade/currency/recharge-logs";
        post(params, fetchUrl, callback);
    }

    public static void fetchTeamRules(Callback callback){
        String fetchUrl = getBaseUrl() + "/team/ruleList";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * payMethod is sent twice: as a top-level field, and inside attach, which is a JSON string
     * built with toJSONString rather than a nested object. For example, code "p1" gives attach
     * {"payMethod":"p1"}. deviceType is fixed to android.
     */
    public static void createRechargeOrder(int amount, String orderId, String userId, String type, String payMethod, String code, Callback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("amount", amount);
        params.put("productId", userId);
        params.put("productName", type);
        params.put("currencyCode", payMethod);
        params.put("payMethod", code);

        JSONObject attach = new JSONObject();
        attach.put("payMethod", code);
        params.put("attach", attach.toJSONString());
        params.put("deviceType", "android");
        String fetchUrl = getBaseUrl() + "/trade/currency/recharge";
        post(params, fetchUrl, callback);
    }

    public static void searchJoinTeam(String code, String rank, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", code);
        params.put("openid", rank);
        String fetchUrl = getBaseUrl() + "/team/search/join";
        get(params, fetchUrl, callback);
    }

    /**
     * Same five-field reply body as replyComment, posted to /community/reply.
     */
    public static void replyCommunity(String resourceCode, String content, String pic, String replyMainCommentId, String commentId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("pic", pic);
        params.put("resourceCode", resourceCode);
        params.put("commentId", commentId);
        params.put("replyMainCommentId", replyMainCommentId);
        String fetchUrl = getBaseUrl() + "/community/reply";
        post(params, fetchUrl, callback);
    }

    /**
     * id goes in the query, and deviceType android is the only body field.
     */
    public static void fetchRechargeOrder(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "android");
        String fetchUrl = getBaseUrl() + "/trade/currency/recharge/order?id=" + id;
        post(params, fetchUrl, callback);
    }

    public static void fetchBagConfig(int id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", id);
        String fetchUrl = getBaseUrl() + "/trade/bag/config";
        get(params, fetchUrl, callback);
    }

    public static void fetchAccountTopic(String id, String userId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("resourceCode", id);
        String fetchUrl = getBaseUrl() + "/account/topic";
        get(params, fetchUrl, callback);
    }

    public static void fetchMapTags(Callback callback) {
        String fetchUrl = getBaseUrl() + "/game/maps/tags";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * The int map id is sent under id on a GET.
     */
    public static void fetchMapDetail(int entity, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", entity);
        String fetchUrl = getBaseUrl() + "/game/maps/detail";
        get(params, fetchUrl, callback);
    }

    /**
     * pid is the empty string here, while loginByChannelNullPid and loginByUser put null. The
     * LoginCommonModel goes in as the object itself under LoginDetailRequest, not passed through
     * JSON.toJSON.
     */
    public static void loginByChannel(String type, String env, LoginCommonModel commonModel, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", type);
        params.put("extraInfo", env);
        params.put("pid", "");
        params.put("platform", "android");
        params.put("LoginDetailRequest", commonModel);
        params.put("version", "2.1.8");
        String fetchUrl = getBaseUrl() + "/auth/login";
        post(params, fetchUrl, callback);
    }

    public static void checkMobileExist(String mobile, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        String fetchUrl = getBaseUrl() + "/auth/mobile/exist";
        post(params, fetchUrl, callback);
    }

    /**
     * The mobile number is sent both as mobile and as username.
     */
    public static void registerByMobile(String phone, String password, String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("username", phone);
        String fetchUrl = getBaseUrl() + "/auth/mobile/register";
        post(params, fetchUrl, callback);
    }

    /**
     * topicId goes under commentId, and commentId goes under replyId.
     */
    public static void fetchReplyComments(String topicId, String commentId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", topicId);
        params.put("replyId", commentId);
        String fetchUrl = getBaseUrl() + "/comment/list/reply";
        get(params, fetchUrl, callback);
    }

    /**
     * Posts the topic ids as a List under blackList to /black/topic; the local blackList field is
     * not touched.
     */
    public static void addBlackTopics(List<String> strings, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("blackList", strings);
        String fetchUrl = getBaseUrl() + "/black/topic";
        post(params, fetchUrl, callback);
    }

    public static void fetchTeamRoomInfo(String roomId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        String fetchUrl = getBaseUrl() + "/team/room/info";
        get(params, fetchUrl, callback);
    }

    public static void fetchRecommendLineupComments(String commentId, String userId, String pageId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("recommendLineupId", commentId);
        params.put("commentId", userId);
        params.put("sort", pageId);
        String fetchUrl = getBaseUrl() + "/comment/list/recommendLineup";
        get(params, fetchUrl, callback);
    }

    /**
     * The chosen option numbers are put as a List under optionNo. voteComment uses the same key
     * for community votes.
     */
    public static void voteTopic(String topicId, List<String> strings, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", topicId);
        params.put("optionNo", strings);
        String fetchUrl = getBaseUrl() + "/topic/vote";
        post(params, fetchUrl, callback);
    }

    /**
     * topicId is put in the query as resourceCode, unencoded, with an empty body.
     */
    public static void fetchTopicVoteDetail(String topicId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/topic/voteDetail?resourceCode=" + topicId;
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * voteOptions is converted with JSON.toJSON; the other four fields go as given.
     */
    public static void publishVote(String game, String type, int priType, int sex, List<VoteModel> mid, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", type);
        params.put("plateId", game);
        params.put("showVoteDetail", priType);
        params.put("singleVote", sex);
        params.put("voteOptions", JSON.toJSON(mid));
        String fetchUrl = getBaseUrl() + "/community/publishVote";
        post(params, fetchUrl, callback);
    }

    public static void fetchBindHint(Callback callback) {
        String fetchUrl = getBaseUrl() + "/api/bind/hint";
        get(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchTopicTips(Callback callback) {
        String fetchUrl = getBaseUrl() + "/topic/tip/list";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Posts the option ids under optionNo to /community/vote, keyed by commentId.
     */
    public static void voteComment(String commentId, List<String> optionIds, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("optionNo", optionIds);
        String fetchUrl = getBaseUrl() + "/community/vote";
        post(params, fetchUrl, callback);
    }

    /**
     * allowComment is fixed to 1, and all eleven fields are always present. fileSize and
     * videoDuration are longs boxed to Long. publishForward posts to the same path.
     */
    public static void publishCommunity(String game, String plateId, String communityType, String content, List<String> toUserIdList, String pic, long fileSize, long videoDuration, String videoUrl, int videoLayout, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("allowComment", 1);
        params.put("game", game);
        params.put("plateId", plateId);
        params.put("communityType", communityType);
        params.put("content", content);
        params.put("toUserIdList", toUserIdList);
        params.put("pic", pic);
        params.put("fileSize", fileSize);
        params.put("videoDuration", videoDuration);
        params.put("videoUrl", videoUrl);
        params.put("videoLayout", videoLayout);
        String fetchUrl = getBaseUrl() + "/community/publish";
        post(params, fetchUrl, callback);
    }

    /**
     * Reuses /community/publish with the video fields emptied (fileSize 0, videoDuration 0,
     * videoUrl "", videoLayout -1), game fixed to zzq and communityType fixed to "0". The
     * communityType argument is sent as forwardType instead. forwardUrl is added only when its
     * argument is non-empty.
     */
    public static void publishForward(String content, String plateId, String communityType, String diskNames, List<String> intent, String pic, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("game", "zzq");
        params.put("allowComment", 1);
        params.put("fileSize", 0);
        params.put("videoDuration", 0);
        params.put("videoUrl", "");
        params.put("videoLayout", -1);
        params.put("pic", diskNames);
        params.put("communityType", "0");
        params.put("content", content);
        params.put("plateId", plateId);
        params.put("forwardType", communityType);
        params.put("forwardId", pic);
        if(!TextUtils.isEmpty(gameId)) {
            params.put("forwardUrl", gameId);
        }
        params.put("toUserIdList", intent);
        String fetchUrl = getBaseUrl() + "/community/publish";
        post(params, fetchUrl, callback);
    }

    /**
     * Page-numbered, with size fixed at 18.
     */
    public static void fetchFavoriteList(String type, int page, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("size", 18);
        String fetchUrl = getBaseUrl() + "/favorite/list";
        get(params, fetchUrl, callback);
    }

    public static void searchQmList(String pageId, String endId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("hasId", pageId);
        params.put("noId", endId);
        String fetchUrl = getBaseUrl() + "/qm/list";
        get(params, fetchUrl, callback);
    }

    /**
     * lastId is added only when input is non-empty; type, gameId and userId are always sent.
     */
    public static void fetchAccountRecords(int cursor, String input, String lastItemId, String itemKeyId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", cursor);
        if(!TextUtils.isEmpty(input)) {
            params.put("lastId", input);
        }
        params.put("gameId", lastItemId);
        params.put("userId", itemKeyId);
        String fetchUrl = getBaseUrl() + "/trade/accountRecord";
        post(params, fetchUrl, callback);
    }

    public static void checkUserOrder(Callback callback) {
        String fetchUrl = getBaseUrl() + "/auth/checkUserOrder";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * month and year are ints; the size argument is sent as type.
     */
    public static void fetchSignRecord(int size, int currentMonth, int currentYear, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("month", currentMonth);
        params.put("type", size);
        params.put("year", currentYear);
        String fetchUrl = getBaseUrl() + "/group/signrecord";
        post(params, fetchUrl, callback);
    }

    public static void fetchFollows(String pageId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", pageId);
        String fetchUrl = getBaseUrl() + "/community/my/follows";
        get(params, fetchUrl, callback);
    }

    /**
     * DELETE on /comment with both ids. publishComment POSTs to the same path.
     */
    public static void deleteComment(String resourceCode, String commentId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("resourceCode", resourceCode);
        String fetchUrl = getBaseUrl() + "/comment";
        delete(params, fetchUrl, callback);
    }

    /**
     * Same five-field shape as replyComment, posted to /qm/comment; msg fills the pic field.
     */
    public static void publishQmComment(String code, String content, String msg, String replyMainCommentId, String commentId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("pic", msg);
        params.put("resourceCode", code);
        params.put("commentId", commentId);
        params.put("replyMainCommentId", replyMainCommentId);
        String fetchUrl = getBaseUrl() + "/qm/comment";
        post(params, fetchUrl, callback);
    }

    public static void deleteRecommendLineup(String lineupId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/recommendLineups/" + lineupId;
        delete(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * size is fixed at 18, and tipCode is sent as tipId.
     */
    public static void fetchTopTips(String tipCode, String tipName, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tipId", tipCode);
        params.put("resourceCode", tipName);
        params.put("size", 18);
        String fetchUrl = getBaseUrl() + "/topic/listTop";
        get(params, fetchUrl, callback);
    }

    public static void autoBind(Callback callback) {
        String fetchUrl = getBaseUrl() + "/api/bind/auto";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Binding is done with a GET, and the id argument is sent as auth.
     */
    public static void bindOpenAccount(String gameId, String code, String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("gameId", gameId);
        params.put("auth", id);
        String fetchUrl = getBaseUrl() + "/api/open/bind";
        get(params, fetchUrl, callback);
    }

    public static void fetchBlackUsers(Callback callback) {
        String fetchUrl = getBaseUrl() + "/black/user";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * The code argument is sent under the key close.
     */
    public static void selectPlate(String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("close", code);
        String fetchUrl = getBaseUrl() + "/plate/select";
        get(params, fetchUrl, callback);
    }

    public static void applyLogoff(Callback callback) {
        String fetchUrl = getBaseUrl() + "/auth/logoffApply";
        post(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Same fixed version and platform as fetchAppConfig, plus the game under gameSerialNo. It
     * posts to /api/config directly rather than going through checkVersion.
     */
    public static void fetchConfig(String csetId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "2.1.8");
        params.put("platform", "android");
        params.put("gameSerialNo", csetId);
        String fetchUrl = getBaseUrl() + "/api/config";
        post(params, fetchUrl, callback);
    }

    /**
     * Adds the fixed zh-cn language. fetchTopicOneByPost reaches the same path with PUT and no
     * language key.
     */
    public static void fetchTopicOne(String resourceCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", resourceCode);
        params.put("language", "zh-cn");
        String fetchUrl = getBaseUrl() + "/topic/getOne";
        get(params, fetchUrl, callback);
    }

    /**
     * lastTime is a long sent under min.
     */
    public static void fetchTeamRooms(long lastTime, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("min", lastTime);
        String fetchUrl = getBaseUrl() + "/team/rooms";
        get(params, fetchUrl, callback);
    }

    public static void sendSmsLoginCode(String mobile, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        String fetchUrl = getBaseUrl() + "/auth/sms/login/code";
        post(params, fetchUrl, callback);
    }

    public static void fetchTopicOneByPost(String resourceCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", resourceCode);
        String fetchUrl = getBaseUrl() + "/topic/getOne";
        put(params, fetchUrl, callback);
    }

    /**
     * One play of a news video (the detail player and the feed's players report each item once).
     */
    public static void reportPlay(String resourceCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", resourceCode);
        String fetchUrl = getBaseUrl() + "/topic/play";
        post(params, fetchUrl, callback);
    }

    /**
     * gameSerialNo is added only when sort is non-empty; keyword and resourceCode are always sent.
     */
    public static void searchTopics(String sort, String pid, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(sort)) {
            params.put("gameSerialNo", sort);
        }
        params.put("keyword", pid);
        params.put("resourceCode", gameId);
        String fetchUrl = getBaseUrl() + "/topic/search";
        get(params, fetchUrl, callback);
    }

    /**
     * pid is put as null and userId is added. Otherwise it sends the same login body as
     * loginByChannel, without LoginDetailRequest.
     */
    public static void loginByUser(String channel, String userId, String extraInfo, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("extraInfo", extraInfo);
        params.put("pid", null);
        params.put("userId", userId);
        params.put("platform", "android");
        params.put("version", "2.1.8");
        String fetchUrl = getBaseUrl() + "/auth/login";
        post(params, fetchUrl, callback);

    }

    /**
     * The first argument is sent as username and the second as password, to /api/open/token/login
     * rather than /auth/login.
     */
    public static void loginByToken(String sort, String pid, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", sort);
        params.put("password", pid);
        String fetchUrl = getBaseUrl() + "/api/open/token/login";
        post(params, fetchUrl, callback);

    }

    /**
     * Identical to loginByChannel except that pid is null instead of the empty string.
     */
    public static void loginByChannelNullPid(String sort, String pid, LoginCommonModel gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", sort);
        params.put("extraInfo", pid);
        params.put("pid", null);
        params.put("platform", "android");
        params.put("LoginDetailRequest", gameId);
        params.put("version", "2.1.8");
        String fetchUrl = getBaseUrl() + "/auth/login";
        post(params, fetchUrl, callback);

    }

    /**
     * Sends email, code and the new password in one POST.
     */
    public static void resetPwdByEmail(String sort, String pid, String gameId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", sort);
        params.put("code", pid);
        params.put("password", gameId);
        String fetchUrl = getBaseUrl() + "/auth/resetpwdByEmail";
        post(params, fetchUrl, callback);

    }

    /**
     * Sends the new password together with the code that is being checked.
     */
    public static void resetPwdCodeCheck(String mobile, String password, String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        String fetchUrl = getBaseUrl() + "/auth/resetpwdCodeCheck";
        post(params, fetchUrl, callback);

    }

    public static void fetchTopicArticles(String code, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", code);
        String fetchUrl = getBaseUrl() + "/topic/recommend/article";
        get(params, fetchUrl, callback);

    }

    public static void unthumbComment(String type, String resourceCode, String commentId, int isStamp, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("resourceCode", resourceCode);
        params.put("commentId", commentId);
        params.put("isThumb", isStamp);
        String fetchUrl = getBaseUrl() + "/thumb/comment";
        put(params, fetchUrl, callback);

    }

    /**
     * qmId becomes a path segment. fetchQm GETs the same URL.
     */
    public static void deleteQm(String qmId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/qm/" + qmId;
        delete(new HashMap<>(), fetchUrl, callback);

    }

    public static void joinTeamRoom(String roomId, String userid, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("openid", userid);
        String fetchUrl = getBaseUrl() + "/team/rooms/join";
        get(params, fetchUrl, callback);

    }

    /**
     * allowComment is fixed to 1, as in publishCommunity.
     */
    public static void publishQm(String game, String title, String content, String pic, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("allowComment", 1);
        params.put("game", game);
        params.put("title", title);
        params.put("content", content);
        params.put("pic", pic);
        String fetchUrl = getBaseUrl() + "/qm";
        post(params, fetchUrl, callback);
    }

    public static void fetchUserLevel(Callback callback) {
        String fetchUrl = getBaseUrl() + "/group/userlevel";
        post(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchThemeComments(String themeId, String themeType, String commentId, String sort, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);
        params.put("themeType", themeType);
        params.put("commentId", commentId);
        params.put("sort", sort);
        String fetchUrl = getBaseUrl() + "/comment/list/comment";
        get(params, fetchUrl, callback);
    }

    /**
     * resourceType is added only when non-empty; content, pic and resourceCode are always put.
     */
    public static void publishComment(String resourceType, String resourceCode, String content, String pic, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("pic", pic);
        params.put("resourceCode", resourceCode);
        if(!TextUtils.isEmpty(resourceType)) {
            params.put("resourceType", resourceType);
        }
        String fetchUrl = getBaseUrl() + "/comment";
        post(params, fetchUrl, callback);
    }

    public static void fetchRecommendLineups(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        String fetchUrl = getBaseUrl() + "/recommendLineups";
        get(params, fetchUrl, callback);
    }

    /**
     * language is fixed to zh-cn, as in fetchCommentDetail and fetchTopicOne.
     */
    public static void fetchCommunityResource(String resourceCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceCode", resourceCode);
        params.put("language", "zh-cn");
        String fetchUrl = getBaseUrl() + "/community/resource";
        get(params, fetchUrl, callback);
    }

    /**
     * Same fields as createStrategy plus strategyCode and luaId, sent with PATCH to the same path.
     * model must be non-null, because its getters are called directly. version is turned into text
     * with String.valueOf, so 3 becomes "3".
     */
    public static void updateStrategy(PlayCustomModel model, int luaId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cover", model.getCover());
        params.put("description", model.getDescription());
        params.put("jsonFile", model.getFileName());
        params.put("name", model.getName());
        params.put("status", model.getStatus());
        params.put("type", model.getMode());
        params.put("strategyCode", model.getStrategyCode());
        params.put("version", String.valueOf(model.getVersion()));
        params.put("luaId", luaId);
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies";
        patch(params, fetchUrl, callback);
    }

    public static void fetchFavoriteLineups(String id, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        String fetchUrl = getBaseUrl() + "/recommendLineups/favoriteLineup";
        get(params, fetchUrl, callback);
    }

    /**
     * Paged by page, with size fixed at 18.
     */
    public static void fetchAllTopTopics(String gameSerialNo, int page, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameSerialNo", gameSerialNo);
        params.put("page", page);
        params.put("size", 18);
        String fetchUrl = getBaseUrl() + "/topic/listOfAllTop";
        get(params, fetchUrl, callback);
    }

    public static void fetchUserOrderCount(String userId, int orderType, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderType", orderType);
        String fetchUrl = getBaseUrl() + "/trade/userOrderCount";
        get(params, fetchUrl, callback);
    }

    /**
     * lineupId becomes a path segment before /page; id is the only field.
     */
    public static void fetchRecommendLineupPage(String id, String lineupId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        String fetchUrl = getBaseUrl() + "/recommendLineups/" + lineupId + "/page";
        get(params, fetchUrl, callback);
    }

    public static void checkAccountForbidden(String targetUserId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        String fetchUrl = getBaseUrl() + "/account/valid/forbidden";
        get(params, fetchUrl, callback);
    }

    /**
     * The path segments strategyCode, versions and version are literal text. The actual code and
     * version are appended as query parameters, unencoded, and only enable goes in the PUT body.
     */
    public static void setStrategyVersionOnline(String strategyCode, String version, boolean enable, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies/strategyCode/versions/version/online?strategyCode=" + strategyCode
                + "&version=" + version;
        put(params, fetchUrl, callback);
    }

    /**
     * Unlike the other list fields here, the records are serialised with JSON.toJSONString, so
     * data holds a JSON text string rather than a fastjson tree.
     */
    public static void uploadHistoryRecords(List<HistoryLoadModel> records, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", JSON.toJSONString(records));
        String fetchUrl = getBaseUrl() + "/record";
        post(params, fetchUrl, callback);
    }

    /**
     * Same offset and limit paging as fetchStrategies, narrowed to one strategyCode.
     */
    public static void fetchStrategyVersions(int offset, int limit, String strategyCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("strategyCode", strategyCode);
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies/strategyCode/versions";
        get(params, fetchUrl, callback);
    }

    public static void registerByEmail(String email, String code, String password, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("password", password);
        String fetchUrl = getBaseUrl() + "/auth/email/register";
        post(params, fetchUrl, callback);
    }

    public static void fetchQm(String qmId, Callback callback) {
        String fetchUrl = getBaseUrl() + "/qm/" + qmId;
        get(new HashMap<>(), fetchUrl, callback);
    }

    public static void fetchHotQmList(Callback callback) {
        String fetchUrl = getBaseUrl() + "/qm/list/hot";
        get(new HashMap<>(), fetchUrl, callback);
    }

    /**
     * Both board lists are converted with JSON.toJSON before being put; mode and round are ints.
     */
    public static void fetchAiWinRate(int mode, int round, List<ChessPosition> selfContest, List<ChessPosition> targetContest, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mode", mode);
        params.put("round", round);
        params.put("selfContest", JSON.toJSON(selfContest));
        params.put("targetContest", JSON.toJSON(targetContest));
        String fetchUrl = getBaseUrl() + "/ai/win";
        post(params, fetchUrl, callback);
    }

    public static void submitSuggestion(String content, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        String fetchUrl = getBaseUrl() + "/account/suggestion";
        post(params, fetchUrl, callback);
    }

    public static void buyItem(String gameId, String orderId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        String fetchUrl = getBaseUrl() + "/trade/itemBuy";
        post(params, fetchUrl, callback);
    }

    public static void fetchAccountInfo(String userId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String fetchUrl = getBaseUrl() + "/account/info";
        get(params, fetchUrl, callback);
    }

    /**
     * POSTs a new strategy without strategyCode or luaId, which updateStrategy adds. version goes
     * through String.valueOf.
     */
    public static void createStrategy(PlayCustomModel model, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cover", model.getCover());
        params.put("description", model.getDescription());
        params.put("jsonFile", model.getFileName());
        params.put("name", model.getName());
        params.put("status", model.getStatus());
        params.put("type", model.getMode());
        params.put("version", String.valueOf(model.getVersion()));
        String fetchUrl = getBaseUrl() + "/api/open/game/strategies";
        post(params, fetchUrl, callback);
    }

    /**
     * All three lists are converted with JSON.toJSON; title and content go as given.
     */
    public static void publishRecommendLineup(String title, String content, List<PostLineUpChessModel> chessInfos,
                                              List<PostLineUpChessModel> mediumChessInfos, List<PostYokeModel> relationInfos, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("chessInfos", JSON.toJSON(chessInfos));
        params.put("mediumChessInfos", JSON.toJSON(mediumChessInfos));
        params.put("relationInfos", JSON.toJSON(relationInfos));
        String fetchUrl = getBaseUrl() + "/recommendLineups";
        post(params, fetchUrl, callback);
    }

    public static void sendSmsRegisterCode(String mobile, String phoneInfo, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("phoneInfo", phoneInfo);
        String fetchUrl = getBaseUrl() + "/auth/sms/register";
        post(params, fetchUrl, callback);
    }

    // ---- app state (was the second p7.api, "CacheDataManage") ----
    public static final String TAG = "CacheDataManage";
    /**
     * volatile, so a thread that sees a non-null value in the unsynchronised first check in
     * getInstance also sees the fully built object.
     */
    public static volatile api instance; // 单例
    /**
     * Returned by both getGamerCenter and getStatistics; it stays null until setGamerCenter.
     */
    public GamerCenter gamerCenter;
    public ConfigModel config;
    /**
     * Stays null until setOss is called.
     */
    public OSS oss; // oss客户端
    public boolean debugMode;
    /**
     * Defaults to zh_CN with an underscore. Several requests above hardcode zh-cn instead of
     * reading this field.
     */
    public String language = "zh_CN";
    public String gameSerialNo;
    public int loginType = 0;
    /**
     * Read by isAutoRefresh, isMqttConnected, isImInitialized and isConnected, so all four report
     * the same flag.
     */
    public boolean autoRefresh;
    public boolean bindChecked;
    public boolean initialized;
    public boolean ready;
    public AppConfigModel appConfig; // 应用配置
    /**
     * Null until setPassportConfigs; no default map is created.
     */
    public Map<String, PassportConfigModel> passportConfigs;
    /**
     * session and openId share one declaration. session may be null until getSession replaces null
     * with the empty string.
     */
    public String session, openId;
    public Map<String, String> extraParams;
    public LYUserInfoModel userInfo; // 用户信息
    public BindUserModel bindUser;
    public List<BindUserModel> bindUsers;
    public List<SignTaskModel> signTasks;
    public Locale locale;
    public boolean loginChecked;
    /**
     * Starts as an empty list, but setActivities can replace it with any list, null included.
     */
    public List<Activity> activities = new ArrayList<>();
    /**
     * These lists start empty, but clearRefreshData sets plates and chessModels to null, and
     * clearUserData sets unselectedPlates to null. Readers must handle null after a clear.
     */
    public List<String> unselectedPlates = new ArrayList<>();
    public List<PlateModel> plates = new ArrayList<>();
    public List<CareerModel> careers = new ArrayList<>();
    public List<RaceModel> races = new ArrayList<>();
    public List<EquipModel> equips = new ArrayList<>();
    /**
     * Also returned by getChessList, getChesses and getChessCache; all of them hand back this same
     * reference.
     */
    public List<ChessModel> chessModels = new ArrayList<>();
    public List<MonsterModel> monsters = new ArrayList<>();

    /**
     * Double-checked locking: the first null test skips the lock once the object exists. The
     * second test, inside synchronized on the class, stops two threads that both saw null from
     * creating two instances.
     */
    public static api getInstance() {
        if (instance == null) {
            synchronized (api.class) {
                if (instance == null) {
                    instance = new api();
                }
            }
        }
        return instance;
    }

    /**
     * Sets chessModels, openId, signTasks and plates to null, not to empty lists. races, careers,
     * equips and monsters keep their data.
     */
    public void clearRefreshData() {
        chessModels = null;
        openId = null;
        signTasks = null;
        plates = null;
    }

    /**
     * Replaces a null session with "" and stores it, so this never returns null and isLoggedIn
     * treats an unset session and a cleared one alike.
     */
    public String getSession() {
        if (session == null) {
            session = "";
        }
        return session;
    }

    /**
     * Logs the user out locally. session becomes "" rather than null, and the user, binding,
     * sign-task and plate-selection data become null. The block list, config and game caches are
     * kept.
     */
    public void clearUserData() {
        session = "";
        userInfo = null;
        bindUsers = null;
        unselectedPlates = null;
        signTasks = null;
        bindUser = null;
    }

    public void setCareers(List<CareerModel> careers) {
        this.careers = careers;
    }

    public void setChessModels(List<ChessModel> chessModels) {
        this.chessModels = chessModels;
    }

    /**
     * A null argument is replaced by a new ConfigModel, so getConfig is non-null after any
     * setConfig call. Before the first call it still returns null.
     */
    public void setConfig(ConfigModel config) {
        this.config = config == null ? new ConfigModel() : config;
    }

    public List<ChessModel> getChessModels() {
        return chessModels;
    }

    public ConfigModel getConfig() {
        return config;
    }

    public String getOpenId() {
        return openId;
    }

    public List<EquipModel> getEquips() {
        return equips;
    }

    public String getGameSerialNo() {
        return gameSerialNo;
    }

    public GamerCenter getGamerCenter() {
        return gamerCenter;
    }

    public String getLanguage() {
        return language;
    }

    public int getLoginType() {
        return loginType;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public Locale getLocale() {
        return locale;
    }

    public LYUserInfoModel getUserInfo() {
        return userInfo;
    }

    public List<MonsterModel> getMonsters() {
        return monsters;
    }

    public OSS getOss() {
        return oss;
    }

    public Map<String, PassportConfigModel> getPassportConfigs() {
        return passportConfigs;
    }

    public List<PlateModel> getPlates() {
        return plates;
    }

    public List<RaceModel> getRaces() {
        return races;
    }

    public List<SignTaskModel> getSignTasks() {
        return signTasks;
    }

    public boolean isLoginChecked() {
        return loginChecked;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isBindChecked() {
        return bindChecked;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return ready;
    }

    public void setActivities(List<Activity> activities) {
        this.activities = activities;
    }

    public void setLoginChecked(boolean loginChecked) {
        this.loginChecked = loginChecked;
    }

    public void setAppConfig(AppConfigModel appConfig) {
        this.appConfig = appConfig;
    }

    public void setBindUser(BindUserModel bindUser) {
        this.bindUser = bindUser;
    }

    public void setBindUsers(List<BindUserModel> bindUsers) {
        this.bindUsers = bindUsers;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setUnselectedPlates(List<String> unselectedPlates) {
        this.unselectedPlates = unselectedPlates;
    }

    public AppConfigModel getAppConfig() {
        return appConfig;
    }

    public BindUserModel getBindUser() {
        return bindUser;
    }

    public List<BindUserModel> getBindUsers() {
        return bindUsers;
    }

    public List<String> getUnselectedPlates() {
        return unselectedPlates;
    }

    public List<CareerModel> getCareers() {
        return careers;
    }

    public void setGameSerialNo(String gameSerialNo) {
        this.gameSerialNo = gameSerialNo;
    }

    public void setEquips(List<EquipModel> equips) {
        this.equips = equips;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGamerCenter(GamerCenter gamerCenter) {
        this.gamerCenter = gamerCenter;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setUserInfo(LYUserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setMonsters(List<MonsterModel> monsters) {
        this.monsters = monsters;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    public void setPassportConfigs(Map<String, PassportConfigModel> passportConfigs) {
        this.passportConfigs = passportConfigs;
    }

    public void setPlates(List<PlateModel> plates) {
        this.plates = plates;
    }

    public void setBindChecked(boolean bindChecked) {
        this.bindChecked = bindChecked;
    }

    public void setRaces(List<RaceModel> races) {
        this.races = races;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSignTasks(List<SignTaskModel> signTasks) {
        this.signTasks = signTasks;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // ---- state members the callers read that the first commit's state lacked ----
    /**
     * Ids of the users this user blocked (the black list); callers add to and remove from it.
     */
    public List<String> blackList = new ArrayList<>();
    /**
     * Level number (as text, "-1" = the highest level's icon) to icon URL, built from the config.
     */
    public Map<String, String> levelIcons;
    /**
     * Read by both getCssContent and getEditorCss.
     */
    public String cssContent;
    public String nameMapJson;
    public UserPropertyModel userProperty;
    public boolean useRemoteHost;
    public boolean appActive;
    public boolean tradeBlocked;
    public boolean wxLogin;
    public boolean accountLocked;
    public boolean psAccount;
    public boolean updateDialogShowing;
    public boolean auctionPending;
    public boolean netServiceRunning;

    /**
     * The login token is the session the server gave at login ("" when logged out).
     */
    public String getToken() {
        return getSession();
    }

    /**
     * True only when the session is non-empty; null and "" both count as logged out through
     * getSession.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSession());
    }

    public LYUserInfoModel getUser() {
        return userInfo;
    }

    /**
     * The analytics centre (the game-data SDK) that ErrorHandler reports net errors to; null until
     * set.
     */
    public GamerCenter getStatistics() {
        return gamerCenter;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public Map<String, String> getLevelIcons() {
        return levelIcons;
    }

    public void setLevelIcons(Map<String, String> levelIcons) {
        this.levelIcons = levelIcons;
    }

    public String getCssContent() {
        return cssContent;
    }

    public void setCssContent(String cssContent) {
        this.cssContent = cssContent;
    }

    public String getNameMapJson() {
        return nameMapJson;
    }

    public UserPropertyModel getUserProperty() {
        return userProperty;
    }

    /**
     * True once "host" was chosen from the debug server list rather than the version check.
     */
    public void setUseRemoteHost(boolean useRemoteHost) {
        this.useRemoteHost = useRemoteHost;
    }

    public void setAppActive(boolean appActive) {
        this.appActive = appActive;
    }

    public boolean isTradeBlocked() {
        return tradeBlocked;
    }

    public boolean isWxLogin() {
        return wxLogin;
    }

    public boolean isAccountLocked() {
        return accountLocked;
    }

    public boolean isPsAccount() {
        return psAccount;
    }

    /** The IM connection flag: setAutoRefresh(true) once the IM log-in succeeds, false when it closes. */
    public boolean isMqttConnected() {
        return autoRefresh;
    }

    /**
     * Returns the same autoRefresh flag as isMqttConnected.
     */
    public boolean isImInitialized() {
        return autoRefresh;
    }

    public boolean isUpdateDialogShowing() {
        return updateDialogShowing;
    }

    public boolean isAuctionPending() {
        return auctionPending;
    }

    public boolean isNetServiceRunning() {
        return netServiceRunning;
    }

    // ---- other names callers read the same state under ----
    public List<ChessModel> getChessList() {
        // Every getter in this group returns the live field itself. A change made through one name
        // shows through all the others, and a list nulled by a clear method is null under every
        // alias.
        return chessModels;
    }

    public List<ChessModel> getChesses() {
        return chessModels;
    }

    public List<ChessModel> getChessCache() {
        return chessModels;
    }

    public List<RaceModel> getRaceList() {
        // getRaceList and getRaceModels both return the races field that setRaces replaces.
        return races;
    }

    public List<RaceModel> getRaceModels() {
        return races;
    }

    public List<CareerModel> getCareerList() {
        // getCareerList and getCareerModels both return the careers field that setCareers
        // replaces.
        return careers;
    }

    public List<CareerModel> getCareerModels() {
        return careers;
    }

    public List<EquipModel> getEquipList() {
        // getEquipList, getEquipModels and getEquipCache all return the equips field.
        return equips;
    }

    public List<EquipModel> getEquipModels() {
        return equips;
    }

    public List<EquipModel> getEquipCache() {
        return equips;
    }

    public List<String> getBlackUserIds() {
        // getBlackList, getBlackUserIds, getBlockedUserIds, getBlackIds and getBlackUsers are five
        // names for the same blackList reference.
        return blackList;
    }

    public List<String> getBlockedUserIds() {
        return blackList;
    }

    public List<String> getBlackIds() {
        return blackList;
    }

    public List<String> getBlackUsers() {
        return blackList;
    }

    public List<SignTaskModel> getSignTaskList() {
        return signTasks;
    }

    public List<PlateModel> getPlateList() {
        return plates;
    }

    public List<Activity> getActivityList() {
        return activities;
    }

    public List<Activity> getActivityStack() {
        return activities;
    }

    /** The device's own language (what "system" in the language setting stands for). */
    public Locale getSystemLocale() {
        // Reads the system-wide Resources rather than the app's, so the answer ignores any locale
        // the app applies. Configuration.getLocales needs API level 24 or newer, and get(0) is the
        // first entry of the device's locale list.
        return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public String getUserToken() {
        // Chains getToken to getSession, so it also returns "" rather than null when logged out.
        return getToken();
    }

    public String getLanguageType() {
        return language;
    }

    public LYUserInfoModel getLyUser() {
        // getLyUser, getAccountInfo, getCurrentUser and getUser all return userInfo, which
        // clearUserData sets to null.
        return userInfo;
    }

    public LYUserInfoModel getAccountInfo() {
        return userInfo;
    }

    public LYUserInfoModel getCurrentUser() {
        return userInfo;
    }

    public BindUserModel getCurrentCombat() {
        // Returns bindUser, which clearUserData sets to null.
        return bindUser;
    }

    public void setCurrentCombat(BindUserModel bindUser) {
        // setCurrentCombat, setShowCombatUser, setSelectedBindUser, setCurrentBindUser and
        // setDefaultUser all delegate to setBindUser, so all five write the single bindUser field.
        setBindUser(bindUser);
    }

    public void setShowCombatUser(BindUserModel bindUser) {
        setBindUser(bindUser);
    }

    public void setSelectedBindUser(BindUserModel bindUser) {
        setBindUser(bindUser);
    }

    public void setCurrentBindUser(BindUserModel bindUser) {
        setBindUser(bindUser);
    }

    public void setDefaultUser(BindUserModel bindUser) {
        setBindUser(bindUser);
    }

    public void setBindUserList(List<BindUserModel> bindUsers) {
        // Delegates to setBindUsers; bindUsers is separate from the single bindUser.
        setBindUsers(bindUsers);
    }

    public void clearUser() {
        // clearUser and clearData both run clearUserData; neither of them calls clearRefreshData.
        clearUserData();
    }

    public void clearData() {
        clearUserData();
    }

    public ConfigModel getNewsTips() {
        // getNewsTips, getPayInfo, getReportConfig, getReportImageConfig, getAccountConfig and
        // getRuleListModel return the whole ConfigModel, not a part of it.
        return config;
    }

    public ConfigModel getPayInfo() {
        return config;
    }

    public ConfigModel getReportConfig() {
        return config;
    }

    public ConfigModel getReportImageConfig() {
        return config;
    }

    public ConfigModel getAccountConfig() {
        return config;
    }

    public ConfigModel getRuleListModel() {
        return config;
    }

    public AppConfigModel getFeatureConfig() {
        // Returns appConfig, which stays null until setAppConfig.
        return appConfig;
    }

    public String getEditorCss() {
        return cssContent;
    }

    public void setExtraData(Map<String, String> extraParams) {
        // setExtraData and setExtraInfo both replace extraParams through setExtraParams.
        setExtraParams(extraParams);
    }

    public void setExtraInfo(Map<String, String> extraParams) {
        setExtraParams(extraParams);
    }

    public boolean isStarted() {
        // Alias of isInitialized; it reads the same flag.
        return initialized;
    }

    public boolean isConnected() {
        // Reports autoRefresh, the same flag as isMqttConnected.
        return autoRefresh;
    }

    /**
     * The state under the name the DB helpers use: Api.settings().language().
     */
    public static api settings() {
        // Creates the singleton on first use through getInstance.
        return getInstance();
    }

    public String language() {
        // Returns the language field through getLanguage, so it reads zh_CN until setLanguage
        // changes it.
        return getLanguage();
    }
}
