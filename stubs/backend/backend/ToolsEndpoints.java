package backend;

import static backend.EndpointHelpers.isEmpty;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The game-data tools' endpoints (gametools part): piece and synergy ranks computed from the
 * stored match records, recommended lineups (publish, browse by week/new/own/favourites, detail,
 * thumb, comment, search, delete), the official lineups, the player search, the ladder (world,
 * follows, friends), the contributors' token, registration and plays (the play editor: list, create,
 * update, versions and which one is online, upload credentials and the plays' files kept in
 * "tools.files", PUT and read back under /uploads/strategy_json/) and the battle simulator's win
 * rate, computed from the two boards it is sent. The ranks count the stored games ("daysAgo") of
 * the chosen cup and time window (pick and win rates in percent, as the record endpoints send them). State: seed-tools.json's "tools"; its "toolsGameData"
 * adds pieces, equipment, races (with their level skills and pieces), careers and monsters to the game-data
 * file StartupEndpoints serves (items already there keep their fields and get the ones they lack). Favourites are the ones POST
 * /favorite/addOrCancel (NewsEndpoints) keeps in "news.favorites" as "user|code".
 */
public class ToolsEndpoints {

    static final int PAGE = 10;

    public static void register(StandInServer server) {
        mergeGameData(server.state);

        // api.fetchChessRank(race, profession, cup, currentDate): one row a piece
        server.route("POST /chess/rank", (request, state) -> {
            JSONArray rows = new JSONArray();
            for (Object o : content(state).getJSONArray("chess")) {
                JSONObject chess = (JSONObject) o;
                if (!inList(chess, "listRaceId", request.param("race")) || !inList(chess, "listCareerId", request.param("profession"))) {
                    continue;
                }
                rows.add(stats(state, request, "pieces", chess.getString("chessId")));
            }
            return rows;
        });

        // api.fetchRelationRank(race, profession, cup, currentDate): one row a synergy, its id
        // "relationId=level" (the first level), the form the app reads its synergies from
        server.route("POST /relation/rank", (request, state) -> {
            JSONArray rows = new JSONArray();
            JSONObject relation = content(state).getJSONObject("relation");
            for (String kind : new String[]{"race", "career"}) {
                String filter = request.param("race".equals(kind) ? "race" : "profession");
                for (Object o : relation.getJSONArray(kind)) {
                    String id = ((JSONObject) o).getString("id");
                    if (!isEmpty(filter) && !filter.equals(id)) {
                        continue;
                    }
                    JSONObject row = stats(state, request, "relations", id);
                    row.put("id", id + "=1");
                    rows.add(row);
                }
            }
            return rows;
        });

        // api.fetchAiWinRate(mode, round, selfContest, targetContest): each piece counts its
        // cost times 3^star (sent as chessId followed by (star + 1) * 100); the win rate is my
        // share of the two strengths.
        server.route("POST /ai/win", (request, state) -> {
            JSONArray mine = request.body.getJSONArray("selfContest");
            JSONArray theirs = request.body.getJSONArray("targetContest");
            if (mine == null || theirs == null || mine.isEmpty() || theirs.isEmpty()) {
                throw new StandInServer.Answer(400, "both boards are required");
            }
            double a = strength(state, mine), b = strength(state, theirs);
            JSONObject result = new JSONObject(true);
            result.put("win_prob", a + b == 0 ? 0.5 : a / (a + b));
            result.put("error_msg", "");
            result.put("time_secs", 0.01);
            result.put("num_feats", mine.size() + theirs.size());
            return result;
        });

        // api.fetchCombatByNickname(name, server) (the tools' player search): players of that
        // server whose user name holds the name, each with its picture as the row's avatar
        server.route("GET /combat/informationByNickname", (request, state) -> {
            String name = request.param("name");
            if (isEmpty(name)) {
                throw new StandInServer.Answer(400, "name is required");
            }
            JSONArray out = new JSONArray();
            for (Object o : tools(state).getJSONArray("players")) {
                JSONObject player = (JSONObject) o;
                if (matches(player.getString("server"), request.param("server")) && contains(player.getString("username"), name)) {
                    JSONObject row = (JSONObject) player.clone();
                    row.put("avatar", player.getString("headPicUrl"));
                    out.add(row);
                }
            }
            return out;
        });

        // api.fetchGamerRank(mode, size): the ladder's first size players, mode 1 by score (mmr),
        // the other (LevelRankFragment's win list sends 3) by wins; each row {id, rank, number, name, headPicUrl, cup}
        server.route("POST /rank/gamerRank", (request, state) -> {
            String field = "1".equals(request.param("mode")) ? "mmr" : "wins";
            List<JSONObject> players = new ArrayList<>();
            for (Object o : tools(state).getJSONArray("players")) {
                players.add((JSONObject) o);
            }
            players.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue(field)).reversed());
            int size = isEmpty(request.param("size")) ? PAGE : Integer.parseInt(request.param("size"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < Math.min(size, players.size()); i++) {
                JSONObject row = new JSONObject(true);
                row.put("id", players.get(i).getString("id"));
                row.put("rank", i + 1);
                row.put("number", players.get(i).getString(field));
                row.put("name", players.get(i).getString("username"));
                row.put("headPicUrl", players.get(i).getString("headPicUrl"));
                row.put("cup", players.get(i).getString("cup"));
                rows.add(row);
            }
            return rows;
        });

        // api.fetchGamerRankInfo(infos): the ladder rows sent, with each player's name, picture and cup
        server.route("POST /rank/gamerInfo", (request, state) -> {
            JSONArray infos = request.body.getJSONArray("infos");
            JSONArray rows = new JSONArray();
            for (Object o : infos == null ? new JSONArray() : infos) {
                JSONObject row = (JSONObject) ((JSONObject) o).clone();
                for (Object p : tools(state).getJSONArray("players")) {
                    JSONObject player = (JSONObject) p;
                    if (player.getString("id").equals(row.getString("id"))) {
                        row.put("name", player.getString("username"));
                        row.put("headPicUrl", player.getString("headPicUrl"));
                        row.put("cup", player.getString("cup"));
                    }
                }
                rows.add(row);
            }
            return rows;
        });

        // api.fetchFollowRank(userId, type): userId and the users he follows (type 1) or his
        // friends, the ones he follows who follow him back (type 0), best ladder score first
        server.route("GET /userFollow/userFollowRank", (request, state) -> {
            String who = request.param("userId");
            if (isEmpty(who)) {
                throw new StandInServer.Answer(400, "userId is required");
            }
            JSONObject follows = state.getJSONObject("news") == null ? null : state.getJSONObject("news").getJSONObject("follows");
            List<String> ids = new ArrayList<>();
            ids.add(who);
            for (String key : follows == null ? new ArrayList<String>() : follows.keySet()) {
                String[] pair = key.split("\\|");
                if (follows.getBooleanValue(key) && pair[0].equals(who)
                        && ("1".equals(request.param("type")) || follows.getBooleanValue(pair[1] + "|" + who))) {
                    ids.add(pair[1]);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (String id : ids) {
                JSONObject ladder = tools(state).getJSONObject("ladder").getJSONObject(id);
                if (ladder == null) {
                    continue;
                }
                JSONObject row = (JSONObject) ladder.clone();
                row.put("userId", id);
                row.put("nickName", userName(state, id));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("mmr")).reversed());
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", i + 1);
                out.add(rows.get(i));
            }
            return out;
        });

        // api.fetchApiToken: the signed-in user's contributor token and status (1 approved,
        // 0 pending, -1 deleted, -2 disabled; one who never applied gets no token and -3)
        server.route("GET /api/open/token", (request, state) -> {
            JSONObject developer = tools(state).getJSONObject("developers").getJSONObject(loggedIn(request, state));
            JSONObject data = new JSONObject(true);
            data.put("token", developer == null ? "" : developer.getString("token"));
            data.put("status", developer == null ? -3 : developer.getIntValue("status"));
            return data;
        });

        // api.fetchStrategies(offset, limit): the plays of the contributor whose token the
        // Authorization header carries, {list, total}
        server.route("GET /api/open/game/strategies", (request, state) -> {
            String owner = contributor(request, state);
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : tools(state).getJSONArray("strategies")) {
                if (owner.equals(((JSONObject) o).getString("owner"))) {
                    JSONObject row = (JSONObject) ((JSONObject) o).clone();
                    row.remove("versions");
                    row.put("coverUrl", isEmpty(row.getString("cover")) ? "" : request.baseUrl + "/" + UploadEndpoints.BUCKET + "/strategy_cover/" + row.getString("cover"));
                    row.put("jsonUrl", request.baseUrl + "/" + UploadEndpoints.BUCKET + "/strategy_json/" + row.getString("jsonFile"));
                    mine.add(row);
                }
            }
            return page(request, mine);
        });

        // api.createStrategy(model): a new play of the contributor from the file he uploaded, its first version
        server.route("POST /api/open/game/strategies", (request, state) -> {
            JSONObject play = new JSONObject(true);
            int luaId = 0;
            for (Object o : tools(state).getJSONArray("strategies")) {
                luaId = Math.max(luaId, ((JSONObject) o).getIntValue("luaId"));
            }
            play.put("strategyCode", "s" + (luaId + 1));
            play.put("owner", contributor(request, state));
            play.put("luaId", luaId + 1);
            play.put("versions", new JSONArray());
            savePlay(request, state, play);
            tools(state).getJSONArray("strategies").add(play);
            JSONObject data = new JSONObject(true);
            data.put("strategyCode", play.getString("strategyCode"));
            return data;
        });

        // api.updateStrategy(model, luaId): the contributor's play saved again (a new version or its current one)
        server.route("PATCH /api/open/game/strategies", (request, state) -> {
            JSONObject play = play(request, state, EndpointHelpers.required(request, "strategyCode"));
            if (!String.valueOf(play.getIntValue("luaId")).equals(request.param("luaId"))) {
                throw new StandInServer.Answer(400, "luaId does not match the play");
            }
            savePlay(request, state, play);
            JSONObject data = new JSONObject(true);
            data.put("strategyCode", play.getString("strategyCode"));
            return data;
        });

        // api.fetchStrategyVersions(offset, limit, strategyCode): a play's versions, newest first
        server.route("GET /api/open/game/strategies/strategyCode/versions", (request, state) -> {
            JSONObject play = play(request, state, EndpointHelpers.required(request, "strategyCode"));
            List<JSONObject> versions = new ArrayList<>();
            for (Object o : play.getJSONArray("versions")) {
                versions.add((JSONObject) o);
            }
            versions.sort(Comparator.comparingDouble((JSONObject v) -> v.getDoubleValue("version")).reversed());
            return page(request, versions);
        });

        // api.setStrategyVersionOnline(strategyCode, version, enable): one version online (the others
        // go offline) or that one offline
        server.route("PUT /api/open/game/strategies/strategyCode/versions/version/online", (request, state) -> {
            JSONObject play = play(request, state, EndpointHelpers.required(request, "strategyCode"));
            JSONObject version = null;
            for (Object o : play.getJSONArray("versions")) {
                if (((JSONObject) o).getString("version").equals(request.param("version"))) {
                    version = (JSONObject) o;
                }
            }
            if (version == null) {
                throw new StandInServer.Answer(404, "no such version: " + request.param("version"));
            }
            boolean enable = request.body.getBooleanValue("enable");
            for (Object o : play.getJSONArray("versions")) {
                if (enable) {
                    ((JSONObject) o).put("online", o == version);
                }
            }
            version.put("online", enable);
            return null;
        });

        // api.fetchOssSign: the contributor's upload credentials for the store (UploadEndpoints' bucket
        // on this server); each key id is kept to tell his uploads
        server.route("GET /api/open/oss/sign/m", (request, state) -> {
            String owner = contributor(request, state);
            String keyId = "STS." + owner + "." + java.util.UUID.randomUUID();
            tools(state).getJSONObject("ossKeys").put(keyId, owner);
            JSONObject sign = new JSONObject(true);
            sign.put("StatusCode", "200");
            sign.put("AccessKeyId", keyId);
            sign.put("AccessKeySecret", java.util.UUID.randomUUID().toString());
            sign.put("SecurityToken", java.util.UUID.randomUUID().toString());
            sign.put("Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            sign.put("Bucket", UploadEndpoints.BUCKET);
            sign.put("endPoint", request.baseUrl);
            sign.put("Host", request.baseUrl + "/" + UploadEndpoints.BUCKET);
            return sign;
        });

        // the OSS client's PutObject of a play's file (strategy_json/) or cover (strategy_cover/), signed
        // with a key the contributor was given: a play's file is kept to be read back
        server.route("PUT /" + UploadEndpoints.BUCKET + "/{dir}/{key}", (request, state) -> {
            String auth = request.header("Authorization");
            // Only the AccessKeyId between "OSS " and the last colon is read. The signature after
            // that colon is never checked, unlike Alibaba Cloud OSS, which recomputes the request
            // signature and rejects a mismatch.
            String keyId = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4, Math.max(4, auth.lastIndexOf(':')));
            // Any key ever issued by /api/open/oss/sign/m is accepted for good, with no regard to
            // its Expiration and no x-oss-security-token header needed. OSS instead rejects STS
            // credentials once they expire or when the security token is missing.
            if (!tools(state).getJSONObject("ossKeys").containsKey(keyId)) {
                throw new StandInServer.Answer(403, "not signed with an issued key");
            }
            String path = request.pathParam("dir") + "/" + request.pathParam("key");
            // Only a strategy_json/ upload keeps its body. A cover keeps just its Content-Length
            // value and has no GET route, so it can never be read back, unlike OSS, which stores
            // and serves any object put into the bucket.
            tools(state).getJSONObject("files").put(path, "strategy_json".equals(request.pathParam("dir")) ? request.body : request.header("Content-Length"));
            return new StandInServer.Raw("text/plain", "");
        });

        // a play's file as the editor downloads it (the list's jsonUrl)
        server.route("GET /" + UploadEndpoints.BUCKET + "/strategy_json/{key}", (request, state) -> {
            Object file = tools(state).getJSONObject("files").get("strategy_json/" + request.pathParam("key"));
            if (!(file instanceof JSONObject)) {
                throw new StandInServer.Answer(404, "no such file");
            }
            return new StandInServer.Raw("application/json", ((JSONObject) file).toJSONString());
        });

        // api.fetchStrategyComponent: what a play's rules are built from (events, conditions,
        // actions, their limits)
        server.route("GET /api/open/game/strategies/component", (request, state) -> tools(state).getJSONObject("playComponents"));

        // api.fetchCountries: the countries a contributor can register from
        server.route("GET /api/open/country", (request, state) -> tools(state).getJSONArray("countries"));

        // api.sendEmailCode(email, type): a code to that address (kept beside the login codes)
        server.route("POST /api/open/email/code", (request, state) -> {
            String email = request.param("email");
            if (isEmpty(email) || !email.contains("@")) {
                throw new StandInServer.Answer(400, "a valid e-mail is required");
            }
            LoginEndpoints.map(state, "emailCodes").put(email, LoginEndpoints.newCode());
            return null;
        });

        // api.registerDeveloperByEmail(countryCode, name, email, emailVerifyCode): the signed-in
        // user applies as a contributor with the open token he got by binding his e-mail; his
        // application waits for review (status 0)
        server.route("POST /api/open/developers", (request, state) -> {
            String user = loggedIn(request, state);
            String token = request.header("Authorization");
            if (isEmpty(token) || !LoginEndpoints.map(state, "openTokens").containsKey(token)) {
                throw new StandInServer.Answer(401, "bind an e-mail first");
            }
            for (String field : new String[]{"countryCode", "name", "email"}) {
                if (isEmpty(request.param(field))) {
                    throw new StandInServer.Answer(400, field + " is required");
                }
            }
            LoginEndpoints.checkCode(state, request.param("email"), request.param("emailVerifyCode"));
            JSONObject developer = new JSONObject(true);
            developer.put("token", token);
            developer.put("status", 0);
            developer.put("name", request.param("name"));
            developer.put("email", request.param("email"));
            developer.put("countryCode", request.param("countryCode"));
            tools(state).getJSONObject("developers").put(user, developer);
            return null;
        });

        // api.fetchRelationRecommend(server): the official lineups, each piece with its board cell
        // (x, y) and level, and their piece ids
        server.route("GET /relation/recommend", (request, state) -> {
            JSONArray out = new JSONArray();
            for (Object o : tools(state).getJSONArray("official")) {
                JSONObject official = (JSONObject) ((JSONObject) o).clone();
                JSONArray ids = new JSONArray();
                for (Object info : official.getJSONArray("chessInfos")) {
                    ids.add(((JSONObject) info).getString("chessId"));
                }
                official.put("chesses", ids);
                out.add(official);
            }
            return out;
        });

        // api.publishRecommendLineup(title, content, chessInfos, mediumChessInfos, relationInfos)
        server.route("POST /recommendLineups", (request, state) -> {
            String user = loggedIn(request, state);
            String title = request.param("title");
            JSONArray chess = request.body.getJSONArray("chessInfos");
            if (isEmpty(title)) {
                throw new StandInServer.Answer(400, "title is required");
            }
            if (chess == null || chess.isEmpty()) {
                throw new StandInServer.Answer(400, "a lineup needs pieces");
            }
            JSONObject lineup = new JSONObject(true);
            int next = tools(state).getIntValue("nextLineupId") + 1;
            tools(state).put("nextLineupId", next);
            lineup.put("id", "n" + next);
            lineup.put("userId", user);
            lineup.put("userName", userName(state, user));
            lineup.put("title", title);
            lineup.put("content", request.param("content"));
            lineup.put("createTime", System.currentTimeMillis());
            lineup.put("thumbNum", 0);
            lineup.put("commentNum", 0);
            lineup.put("chessInfos", chess);
            lineup.put("mediumChessInfos", request.body.getJSONArray("mediumChessInfos"));
            lineup.put("relationInfos", request.body.getJSONArray("relationInfos"));
            lineups(state).add(lineup);
            return view(request, state, lineup);
        });

        // api.fetchWeekLineups: this week's lineups, most thumbed first
        server.route("GET /recommendLineups/weekList", (request, state) -> {
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<JSONObject> list = new ArrayList<>();
            for (Object o : lineups(state)) {
                JSONObject lineup = (JSONObject) o;
                if (lineup.getLongValue("createTime") >= weekAgo || list.size() < PAGE) {
                    list.add(lineup);
                }
            }
            list.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("thumbNum")).reversed());
            return views(request, state, list.subList(0, Math.min(PAGE, list.size())));
        });

        // api.fetchRecommendLineups(id): newest first, the page after lineup id ("" = first page)
        server.route("GET /recommendLineups", (request, state) -> {
            List<JSONObject> list = newestFirst(state);
            return views(request, state, pageAfter(list, request.param("id")));
        });

        // api.fetchRecommandLineups(gameId, userId): the lineups a user posted
        server.route("POST /recommendLineups/recommandLineupList", (request, state) -> {
            String owner = request.param("userId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject lineup : newestFirst(state)) {
                if (lineup.getString("userId").equals(owner)) {
                    list.add(lineup);
                }
            }
            return views(request, state, pageAfter(list, request.param("id")));
        });

        // api.fetchFavoriteLineups(id): the lineups the user marked as favourites
        server.route("GET /recommendLineups/favoriteLineup", (request, state) -> {
            String user = loggedIn(request, state);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject lineup : newestFirst(state)) {
                if (favorite(state, user, lineup.getString("id"))) {
                    list.add(lineup);
                }
            }
            return views(request, state, pageAfter(list, request.param("id")));
        });

        // api.searchRecommendLineups(keyWord, lastId): title or text holds the word
        server.route("POST /recommendLineups/search", (request, state) -> {
            String word = request.param("keyWord");
            if (isEmpty(word)) {
                throw new StandInServer.Answer(400, "keyWord is required");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject lineup : newestFirst(state)) {
                if (contains(lineup.getString("title"), word) || contains(lineup.getString("content"), word)) {
                    list.add(lineup);
                }
            }
            return views(request, state, pageAfter(list, request.param("lastId")));
        });

        // api.fetchRecommendLineup(id)
        server.route("GET /recommendLineups/{id}", (request, state) -> view(request, state, lineup(state, request.pathParam("id"))));

        // api.deleteRecommendLineup(id): only its author
        server.route("DELETE /recommendLineups/{id}", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject lineup = lineup(state, request.pathParam("id"));
            if (!lineup.getString("userId").equals(user)) {
                throw new StandInServer.Answer(403, "not your lineup");
            }
            lineups(state).remove(lineup);
            return null;
        });

        // api.updateRecommendLineupState(id, onState): thumb (1) or take it back (0)
        server.route("PATCH /recommendLineups/{id}/{state}", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject lineup = lineup(state, request.pathParam("id"));
            String key = user + "|" + lineup.getString("id");
            boolean on = "1".equals(request.pathParam("state"));
            boolean was = tools(state).getJSONObject("thumbs").getBooleanValue(key);
            if (on != was) {
                tools(state).getJSONObject("thumbs").put(key, on);
                lineup.put("thumbNum", lineup.getIntValue("thumbNum") + (on ? 1 : -1));
            }
            return view(request, state, lineup);
        });

        // api.replyRecommendLineupComment(resourceCode, content, pic, replyMainCommentId, commentId)
        server.route("POST /recommendLineups/comment", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject lineup = lineup(state, request.param("resourceCode"));
            String text = request.param("content");
            if (isEmpty(text) && isEmpty(request.param("pic"))) {
                throw new StandInServer.Answer(400, "content is required");
            }
            JSONArray comments = tools(state).getJSONArray("lineupComments");
            JSONObject comment = new JSONObject(true);
            comment.put("id", "lc" + (comments.size() + 1));
            comment.put("resourceCode", lineup.getString("id"));
            comment.put("content", text);
            comment.put("pic", request.param("pic"));
            comment.put("userId", user);
            comment.put("userName", userName(state, user));
            comment.put("replyMainCommentId", request.param("replyMainCommentId"));
            comment.put("createTime", System.currentTimeMillis());
            comments.add(comment);
            lineup.put("commentNum", lineup.getIntValue("commentNum") + 1);
            return comment;
        });

        // api.fetchRecommendLineupComments(recommendLineupId, commentId, sort)
        server.route("GET /comment/list/recommendLineup", (request, state) -> {
            String id = request.param("recommendLineupId");
            JSONArray out = new JSONArray();
            for (Object o : tools(state).getJSONArray("lineupComments")) {
                if (id != null && id.equals(((JSONObject) o).getString("resourceCode"))) {
                    out.add(o);
                }
            }
            return out;
        });
    }

    /** The contributor whose open token the Authorization header carries. */
    static String contributor(StandInServer.Request request, JSONObject state) {
        JSONObject developers = tools(state).getJSONObject("developers");
        for (String id : developers.keySet()) {
            String token = developers.getJSONObject(id).getString("token");
            if (!isEmpty(token) && token.equals(request.header("Authorization"))) {
                return id;
            }
        }
        throw new StandInServer.Answer(401, "no contributor token");
    }

    /** One of the caller's plays. */
    static JSONObject play(StandInServer.Request request, JSONObject state, String code) {
        String owner = contributor(request, state);
        for (Object o : tools(state).getJSONArray("strategies")) {
            JSONObject play = (JSONObject) o;
            if (code.equals(play.getString("strategyCode")) && owner.equals(play.getString("owner"))) {
                return play;
            }
        }
        throw new StandInServer.Answer(404, "no such play: " + code);
    }

    /** A play as saved (name, text, cover, mode, status, version and the file uploaded for it), and that version in its list. */
    static void savePlay(StandInServer.Request request, JSONObject state, JSONObject play) {
        String file = EndpointHelpers.required(request, "jsonFile");
        if (!tools(state).getJSONObject("files").containsKey("strategy_json/" + file)) {
            throw new StandInServer.Answer(400, "the play's file is not uploaded");
        }
        String number = EndpointHelpers.required(request, "version");
        play.put("name", request.param("name"));
        play.put("description", request.param("description"));
        play.put("type", request.param("type"));
        play.put("status", Integer.parseInt(EndpointHelpers.required(request, "status")));
        play.put("version", number);
        play.put("jsonFile", file);
        if (!isEmpty(request.param("cover"))) {
            play.put("cover", request.param("cover"));
        }
        JSONObject version = null;
        for (Object o : play.getJSONArray("versions")) {
            version = number.equals(((JSONObject) o).getString("version")) ? (JSONObject) o : version;
        }
        if (version == null) {
            version = new JSONObject(true);
            version.put("id", play.getString("strategyCode") + "-" + number);
            version.put("strategyCode", play.getString("strategyCode"));
            version.put("version", number);
            version.put("online", false);
            play.getJSONArray("versions").add(version);
        }
        version.put("name", play.getString("name"));
        version.put("type", play.getString("type"));
        version.put("jsonFile", file);
        version.put("jsonUrl", request.baseUrl + "/" + UploadEndpoints.BUCKET + "/strategy_json/" + file);
        version.put("draft", play.getIntValue("status") == -2);
        version.put("createdAt", java.time.Instant.now().toString());
    }

    /** The page offset/limit asks for, {list, total}. */
    static JSONObject page(StandInServer.Request request, List<JSONObject> all) {
        int offset = isEmpty(request.param("offset")) ? 0 : Integer.parseInt(request.param("offset"));
        int limit = isEmpty(request.param("limit")) ? PAGE : Integer.parseInt(request.param("limit"));
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())))));
        data.put("total", all.size());
        return data;
    }

    /** Adds seed-tools.json's pieces, equipment, races, careers and monsters to the game data. */
    static void mergeGameData(JSONObject state) {
        JSONObject extra = state.getJSONObject("toolsGameData");
        JSONObject gameData = state.getJSONObject("gameData");
        if (extra == null || gameData == null) {
            return;
        }
        JSONObject content = gameData.getJSONObject("content");
        add(content.getJSONArray("chess"), extra.getJSONArray("chess"), "chessId");
        add(content.getJSONArray("equip"), extra.getJSONArray("equip"), "id");
        add(content.getJSONObject("relation").getJSONArray("race"), extra.getJSONArray("race"), "id");
        add(content.getJSONObject("relation").getJSONArray("career"), extra.getJSONArray("career"), "id");
        add(content.getJSONArray("Creeps"), extra.getJSONArray("Creeps"), "CreepsID");
        levels(content.getJSONObject("relation").getJSONArray("race"), extra.getJSONObject("raceSkills"), "skills");
        levels(content.getJSONObject("relation").getJSONArray("career"), extra.getJSONObject("careerEffects"), "effects");
        members(content.getJSONObject("relation").getJSONArray("race"), content.getJSONArray("chess"), "listRaceId");
        members(content.getJSONObject("relation").getJSONArray("career"), content.getJSONArray("chess"), "listCareerId");
    }

    /** Gives each race/career without one its chessList: the pieces that name it. */
    static void members(JSONArray items, JSONArray chess, String field) {
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (item.get("chessList") != null) {
                continue;
            }
            JSONArray list = new JSONArray();
            for (Object c : chess) {
                JSONArray ids = ((JSONObject) c).getJSONArray(field);
                if (ids != null && ids.contains(item.getString("id"))) {
                    JSONObject member = new JSONObject(true);
                    member.put("chessId", ((JSONObject) c).getString("chessId"));
                    list.add(member);
                }
            }
            item.put("chessList", list);
        }
    }

    static void add(JSONArray into, JSONArray items, String key) {
        if (into == null || items == null) {
            return;
        }
        for (Object o : items) {
            String id = ((JSONObject) o).getString(key);
            JSONObject there = null;
            for (Object p : into) {
                there = id.equals(((JSONObject) p).getString(key)) ? (JSONObject) p : there;
            }
            if (there == null) {
                into.add(o);
            } else {
                // an item already served gets the fields it lacks (card art, skill, stats)
                for (String field : ((JSONObject) o).keySet()) {
                    there.putIfAbsent(field, ((JSONObject) o).get(field));
                }
            }
        }
    }

    /** Gives a race/career of the served data its level list when it has none. */
    static void levels(JSONArray items, JSONObject byId, String field) {
        if (byId == null) {
            return;
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (item.get(field) == null && byId.containsKey(item.getString("id"))) {
                item.put(field, byId.get(item.getString("id")));
            }
        }
    }

    static JSONObject content(JSONObject state) {
        return state.getJSONObject("gameData").getJSONObject("content");
    }

    static JSONObject tools(JSONObject state) {
        return state.getJSONObject("tools");
    }

    static JSONArray lineups(JSONObject state) {
        return tools(state).getJSONArray("lineups");
    }

    static JSONObject lineup(JSONObject state, String id) {
        for (Object o : lineups(state)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Answer(404, "no such lineup: " + id);
    }

    static List<JSONObject> newestFirst(JSONObject state) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : lineups(state)) {
            list.add((JSONObject) o);
        }
        list.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("createTime")).reversed());
        return list;
    }

    static List<JSONObject> pageAfter(List<JSONObject> list, String lastId) {
        int from = 0;
        if (!isEmpty(lastId)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getString("id").equals(lastId)) {
                    from = i + 1;
                }
            }
        }
        return list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
    }

    /** A lineup as the asking user sees it: with its favourite and thumb marks and its piece ids. */
    static JSONObject view(StandInServer.Request request, JSONObject state, JSONObject lineup) {
        String user = user(request, state);
        JSONObject out = (JSONObject) lineup.clone();
        out.put("isFavorite", favorite(state, user, lineup.getString("id")) ? 1 : 0);
        out.put("thumb", tools(state).getJSONObject("thumbs").getBooleanValue(user + "|" + lineup.getString("id")) ? 1 : 0);
        JSONArray ids = new JSONArray();
        for (Object o : lineup.getJSONArray("chessInfos")) {
            ids.add(((JSONObject) o).getString("chessId"));
        }
        out.put("chessIds", ids);
        return out;
    }

    static JSONArray views(StandInServer.Request request, JSONObject state, List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject lineup : list) {
            out.add(view(request, state, lineup));
        }
        return out;
    }

    static boolean favorite(JSONObject state, String user, String code) {
        JSONObject news = state.getJSONObject("news");
        JSONObject favorites = news == null ? null : news.getJSONObject("favorites");
        return favorites != null && favorites.getBooleanValue(user + "|" + code);
    }

    /** Pick count, average rank, win rate (share of first places) of one piece or synergy; rates in percent. */
    static JSONObject stats(JSONObject state, StandInServer.Request request, String field, String id) {
        int games = 0, picks = 0, wins = 0, rankSum = 0;
        for (Object o : tools(state).getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            // cup "0" is every level; currentDate "0", "1", "2" are the last three days, this week, this month
            if (!matches(record.getString("cup"), "0".equals(request.param("cup")) ? null : request.param("cup"))
                    || record.getIntValue("daysAgo") >= days(request.param("currentDate"))) {
                continue;
            }
            games++;
            if (record.getJSONArray(field).contains(id)) {
                picks++;
                rankSum += record.getIntValue("rank");
                wins += record.getIntValue("rank") == 1 ? 1 : 0;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("raceCount", String.valueOf(picks));
        row.put("selectedRate", games == 0 ? "0" : format(100.0 * picks / games));
        row.put("avgRank", picks == 0 ? "0" : format((double) rankSum / picks));
        row.put("winRate", picks == 0 ? "0" : format(100.0 * wins / picks));
        return row;
    }

    /** The days a rank's time filter spans (none sent: every record). */
    static int days(String window) {
        return isEmpty(window) ? Integer.MAX_VALUE : "2".equals(window) ? 30 : "1".equals(window) ? 7 : 3;
    }

    static double strength(JSONObject state, JSONArray board) {
        double sum = 0;
        for (Object o : board) {
            String sent = ((JSONObject) o).getString("chessId");
            if (sent == null || sent.length() < 4) {
                throw new StandInServer.Answer(400, "bad chessId: " + sent);
            }
            int star = Integer.parseInt(sent.substring(sent.length() - 3)) / 100 - 1;
            String id = sent.substring(0, sent.length() - 3);
            int cost = 1;
            for (Object c : content(state).getJSONArray("chess")) {
                if (id.equals(((JSONObject) c).getString("chessId"))) {
                    cost = Integer.parseInt(((JSONObject) c).getString("cardExpend"));
                }
            }
            sum += cost * Math.pow(3, star);
        }
        return sum;
    }

    static boolean inList(JSONObject item, String field, String want) {
        if (isEmpty(want)) {
            return true;
        }
        JSONArray list = item.getJSONArray(field);
        return list != null && list.contains(want);
    }

    static boolean matches(String value, String want) {
        return isEmpty(want) || want.equals(value);
    }

    static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    static String format(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    /** The user of the request's session: "sessions" maps it when the login part keeps them. */
    static String user(StandInServer.Request request, JSONObject state) {
        String session = request.session();
        JSONObject sessions = state.getJSONObject("sessions");
        if (sessions != null && sessions.get(session) != null) {
            return String.valueOf(sessions.get(session));
        }
        return session;
    }

    static String loggedIn(StandInServer.Request request, JSONObject state) {
        String user = user(request, state);
        if (isEmpty(user)) {
            throw new StandInServer.Answer(401, "please log in");
        }
        return user;
    }

    static String userName(JSONObject state, String user) {
        JSONObject u = LoginEndpoints.byField(state, "userId", user);
        return u != null && u.getString("nickName") != null ? u.getString("nickName") : user;
    }
}
