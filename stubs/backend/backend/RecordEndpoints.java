package backend;

import static backend.EndpointHelpers.required;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The record endpoints: the signed-in user's bound game roles (list, default, unbind), the record dashboard (player and season
 * figures, recent matches, favourite pieces and synergies, paged match lists), another player's
 * records, one match with its eight players, its round-by-round file, the daily and weekly
 * report ids, and the share site's report page (/share/) with the report it shows.
 *
 * State (seed-record.json) under "record": "bindUsers" (userId -> bound roles), "players" (one per
 * server and gameId: name, avatar, mmr, level ...), "matches" (pvpId, server, mode, season, time,
 * the eight players' results, and "rounds": gameId -> that player's rounds). Everything a request
 * asks for is computed from the matches: figures, lists and pages are never stored.
 */
public class RecordEndpoints {

    /** errno the record screens read as "nothing recorded for this role" (not an error to show). */
    public static final int NO_DATA = 10021;
    /** errno of "please log in first" (the app's ErrorHandler sends the user to login). */
    public static final int NEED_LOGIN = 10024;
    /** Matches per page of the match list. */
    public static final int PAGE_SIZE = 20;

    public static void register(StandInServer server) {
        // the tools' pieces join the game data first (merging twice changes nothing), so they get theirs too
        ToolsEndpoints.mergeGameData(server.state);
        starVersions(server.state);

        // api.fetchOpenBind: the roles bound to the signed-in user
        server.route("GET /api/bind/open", (request, state) -> {
            return roles(request, state);
        });

        // api.syncShow {gameId, server, openid}: the role shown by default (isDefault)
        server.route("POST /api/show/sync", (request, state) -> {
            String openid = required(request, "openid");
            JSONObject chosen = null;
            for (Object o : roles(request, state)) {
                JSONObject role = (JSONObject) o;
                boolean match = openid.equals(role.getString("openid"));
                role.put("isDefault", match);
                chosen = match ? role : chosen;
            }
            if (chosen == null) {
                throw new StandInServer.Answer(404, "no such role");
            }
            return chosen;
        });

        // api.deleteOpenBinding ?openid: unbinds one of the signed-in user's roles
        server.route("DELETE /api/bind/open", (request, state) -> {
            String openid = required(request, "openid");
            JSONArray roles = roles(request, state);
            if (!roles.removeIf(o -> openid.equals(((JSONObject) o).getString("openid")))) {
                throw new StandInServer.Answer(404, "no such role");
            }
            return null;
        });

        // api.autoBind: the roles bound to the signed-in user (none are found beyond those)
        server.route("GET /api/bind/auto", (request, state) -> roles(request, state));

        // api.fetchCombatInfo {server, gameId} -> MineGameInfoModel with the seasons' figures
        server.route("GET /combat/information", (request, state) ->
                gameInfo(state, required(request, "server"), required(request, "gameId")));

        // api.fetchOtherCombatInfo ?server {gameId}: the same for another player
        server.route("POST /combat/other/info", (request, state) ->
                gameInfo(state, required(request, "server"), required(request, "gameId")));

        // api.fetchCombatCampTime ?server&mode&time {gameId}: the player's matches of a mode,
        // newest first, PAGE_SIZE at a time, older than time when time is given
        server.route("POST /combat/camp", (request, state) -> {
            String gameId = required(request, "gameId");
            List<JSONObject> own = playerMatches(state, required(request, "server"), gameId, mode(request));
            String time = request.param("time");
            JSONArray page = new JSONArray();
            for (JSONObject match : own) {
                if (page.size() == PAGE_SIZE) {
                    break;
                }
                if (time == null || time.isEmpty() || match.getLongValue("time") < Long.parseLong(time)) {
                    JSONObject player = player(match, gameId);
                    JSONObject row = new JSONObject(true);
                    row.put("id", gameId);
                    row.put("pvpId", match.getString("pvpId"));
                    row.put("rank", player.getString("rank"));
                    row.put("winType", player.getString("winType"));
                    row.put("usrName", player.getString("usrName"));
                    row.put("time", match.getString("time"));
                    row.put("cup", player.getString("cup"));
                    row.put("relation", player.getString("relation"));
                    row.put("chessList", player.getJSONArray("chessList"));
                    page.add(row);
                }
            }
            if (own.isEmpty()) {
                throw new StandInServer.Answer(NO_DATA, "no matches recorded");
            }
            return page;
        });

        // api.fetchChessCommon ?server&mode {gameId}: pieces by how often the player fielded them
        server.route("POST /chess/common", (request, state) ->
                common(state, request, "chessList"));

        // api.fetchRelationCommon ?server&mode {gameId}: synergy sets by how often they were played
        server.route("POST /relation/common", (request, state) ->
                common(state, request, "relation"));

        // api.fetchCombatCamp {pvpId, server}: the match's players, by rank
        server.route("GET /combat/campInfo", (request, state) -> {
            JSONObject match = match(state, required(request, "pvpId"), required(request, "server"));
            List<JSONObject> players = new ArrayList<>();
            for (Object o : match.getJSONArray("players")) {
                JSONObject p = new JSONObject(true);
                p.putAll((JSONObject) o);
                p.put("pvpId", match.getString("pvpId"));
                p.put("time", match.getIntValue("time"));
                players.add(p);
            }
            players.sort((a, b) -> Integer.compare(a.getIntValue("rank"), b.getIntValue("rank")));
            return players;
        });

        // api.fetchCombatRound {pvpId, server, time}: where the match's round file is
        server.route("GET /combat/round", (request, state) -> {
            JSONObject match = match(state, required(request, "pvpId"), required(request, "server"));
            JSONObject data = new JSONObject(true);
            data.put("url", request.baseUrl + "/combat/round/file/" + match.getString("pvpId")
                    + "?server=" + match.getString("server"));
            return data;
        });

        // The round file itself (no envelope): {PlayerRound: [{Key: gameId, Value: {List: rounds}}]}
        server.route("GET /combat/round/file/{pvpId}", (request, state) -> {
            JSONObject match = match(state, request.pathParam("pvpId"), required(request, "server"));
            JSONArray playerRound = new JSONArray();
            JSONObject rounds = match.getJSONObject("rounds");
            for (Map.Entry<String, Object> e : rounds.entrySet()) {
                JSONObject value = new JSONObject(true);
                value.put("List", e.getValue());
                JSONObject entry = new JSONObject(true);
                entry.put("Key", e.getKey());
                entry.put("Value", value);
                playerRound.add(entry);
            }
            JSONObject file = new JSONObject(true);
            file.put("PlayerRound", playerRound);
            return new StandInServer.Raw("application/json; charset=utf-8", file.toJSONString());
        });

        // api.fetchNewsDay / fetchNewsWeek {server, gameId}: the id of the player's report of the
        // last day / week that has matches
        server.route("GET /news/day", (request, state) -> reportId(state, request, "day", DAY));
        server.route("GET /news/week", (request, state) -> reportId(state, request, "week", WEEK));

        // The share site's page (the config's shareUrl + AppConfig's "/share/#/<page>?id=...",
        // which the report screens load): one document; its script reads the report id from the
        // part after '#' (never sent to a server) and shows the report of /share/report.
        server.route("GET /share/", (request, state) -> new StandInServer.Raw("text/html; charset=utf-8", SHARE_PAGE));

        // ?id=kind-server-gameId-start: the report's figures, from the player's matches in it
        server.route("GET /share/report", (request, state) -> report(state, required(request, "id")));
    }

    static final long DAY = 86400L, WEEK = 7 * DAY;

    static final String SHARE_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Report</title></head>
            <body><h1 id="title"></h1><p id="figures"></p>
            <script>
            var id = '';
            (location.hash.split('?')[1] || '').split('&').forEach(function (pair) {
                var kv = pair.split('=');
                if (kv[0] === 'id') id = decodeURIComponent(kv[1] || '');
            });
            var request = new XMLHttpRequest();
            request.open('GET', 'report?id=' + encodeURIComponent(id));
            request.onload = function () {
                var answer = JSON.parse(request.responseText);
                if (answer.errno !== 200) {
                    document.getElementById('title').textContent = answer.msg;
                    return;
                }
                var r = JSON.parse(answer.data);
                document.getElementById('title').textContent = r.name + ': ' + r.kind + ' of '
                        + new Date(r.start * 1000).toISOString().substring(0, 10);
                document.getElementById('figures').textContent = r.matches + ' matches, '
                        + r.firsts + ' won, average rank ' + r.avgRank;
            };
            request.send();
            </script></body></html>
            """;

    static JSONObject record(JSONObject state) {
        return state.getJSONObject("record");
    }

    static int mode(StandInServer.Request request) {
        String mode = required(request, "mode");
        try {
            return Integer.parseInt(mode);
        } catch (NumberFormatException e) {
            throw new StandInServer.Answer(400, "bad mode: " + mode);
        }
    }

    /** The user whose session the request carries (sessions are kept by the login endpoints). */
    static String userOf(StandInServer.Request request, JSONObject state) {
        JSONObject sessions = state.getJSONObject("sessions");
        String userId = sessions == null ? null : sessions.getString(request.session());
        if (userId == null) {
            throw new StandInServer.Answer(NEED_LOGIN, "please log in first");
        }
        return userId;
    }

    /** The signed-in user's bound roles (an empty list is kept for a user with none). */
    static JSONArray roles(StandInServer.Request request, JSONObject state) {
        String userId = userOf(request, state);
        JSONObject bindUsers = record(state).getJSONObject("bindUsers");
        JSONArray roles = bindUsers.getJSONArray(userId);
        if (roles == null) {
            roles = new JSONArray();
            bindUsers.put(userId, roles);
        }
        return roles;
    }

    static JSONObject match(JSONObject state, String pvpId, String server) {
        for (Object o : record(state).getJSONArray("matches")) {
            JSONObject match = (JSONObject) o;
            if (pvpId.equals(match.getString("pvpId")) && server.equals(match.getString("server"))) {
                return match;
            }
        }
        throw new StandInServer.Answer(404, "no such match");
    }

    static JSONObject player(JSONObject match, String gameId) {
        for (Object o : match.getJSONArray("players")) {
            if (gameId.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The player's matches on a server (of one mode, or all when mode < 0), newest first. */
    static List<JSONObject> playerMatches(JSONObject state, String server, String gameId, int mode) {
        List<JSONObject> own = new ArrayList<>();
        for (Object o : record(state).getJSONArray("matches")) {
            JSONObject match = (JSONObject) o;
            if (server.equals(match.getString("server")) && (mode < 0 || match.getIntValue("mode") == mode)
                    && player(match, gameId) != null) {
                own.add(match);
            }
        }
        own.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return own;
    }

    static JSONObject gameInfo(JSONObject state, String server, String gameId) {
        JSONObject player = null;
        for (Object o : record(state).getJSONArray("players")) {
            JSONObject p = (JSONObject) o;
            if (server.equals(p.getString("server")) && gameId.equals(p.getString("gameId"))) {
                player = p;
            }
        }
        if (player == null) {
            throw new StandInServer.Answer(NO_DATA, "no record for this role");
        }
        JSONObject info = new JSONObject(true);
        info.putAll(player);
        // Figures per season and mode, from the player's matches.
        Map<String, Map<Integer, List<JSONObject>>> seasons = new LinkedHashMap<>();
        for (JSONObject match : playerMatches(state, server, gameId, -1)) {
            seasons.computeIfAbsent(match.getString("season"), s -> new LinkedHashMap<>())
                    .computeIfAbsent(match.getIntValue("mode"), m -> new ArrayList<>()).add(player(match, gameId));
        }
        JSONArray rSea = new JSONArray();
        for (Map.Entry<String, Map<Integer, List<JSONObject>>> season : seasons.entrySet()) {
            JSONArray modes = new JSONArray();
            for (Map.Entry<Integer, List<JSONObject>> mode : season.getValue().entrySet()) {
                List<JSONObject> results = mode.getValue();
                int mvp = 0, rankSum = 0, roundSum = 0;
                for (JSONObject r : results) {
                    mvp += r.getIntValue("rank") == 1 ? 1 : 0;
                    rankSum += r.getIntValue("rank");
                    roundSum += r.getIntValue("round");
                }
                JSONObject figures = new JSONObject(true);
                figures.put("mode", String.valueOf(mode.getKey()));
                figures.put("season", season.getKey());
                figures.put("server", server);
                figures.put("gameId", gameId);
                figures.put("cptCnt", String.valueOf(results.size()));
                figures.put("mvpcnt", String.valueOf(mvp));
                figures.put("mvppro", String.valueOf(Math.round(mvp * 100.0 / results.size())));
                // The app shows avgrank / 10: ten times the average rank, rounded.
                figures.put("avgrank", String.valueOf(Math.round(rankSum * 10.0 / results.size())));
                figures.put("avgrnd", String.valueOf(Math.round((double) roundSum / results.size())));
                figures.put("totrank", String.valueOf(rankSum));
                figures.put("totrnd", String.valueOf(roundSum));
                modes.add(figures);
            }
            JSONObject s = new JSONObject(true);
            s.put("gameId", gameId);
            s.put("server", server);
            s.put("season", season.getKey());
            s.put("maxMmr", player.getString("maxMMR"));
            s.put("modes", modes);
            rSea.add(s);
        }
        info.put("rSea", rSea);
        return info;
    }

    /**
     * Favourite pieces (field "chessList": the piece ids of the lineup's packed ids) or synergy
     * sets (field "relation": the whole relation text) of the player in a mode: how many matches
     * (raceCount), the share of the player's matches (selectedRate, %), the share won (winRate, %)
     * and the mean rank (avgRank), most played first.
     */
    static JSONArray common(JSONObject state, StandInServer.Request request, String field) {
        String gameId = required(request, "gameId");
        List<JSONObject> own = playerMatches(state, required(request, "server"), gameId, mode(request));
        if (own.isEmpty()) {
            throw new StandInServer.Answer(NO_DATA, "no matches recorded");
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JSONObject match : own) {
            JSONObject player = player(match, gameId);
            List<String> keys = new ArrayList<>();
            if ("chessList".equals(field)) {
                for (Object id : player.getJSONArray("chessList")) {
                    String piece = String.valueOf(Integer.parseInt(String.valueOf(id)) / 1000);
                    if (!keys.contains(piece)) {
                        keys.add(piece);
                    }
                }
            } else if (player.getString("relation") != null && !player.getString("relation").isEmpty()) {
                keys.add(player.getString("relation"));
            }
            for (String key : keys) {
                int[] c = counts.computeIfAbsent(key, k -> new int[3]);
                c[0]++;
                c[1] += player.getIntValue("rank") == 1 ? 1 : 0;
                c[2] += player.getIntValue("rank");
            }
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, int[]> e : sorted) {
            int[] c = e.getValue();
            JSONObject row = new JSONObject(true);
            row.put("id", e.getKey());
            row.put("raceCount", String.valueOf(c[0]));
            row.put("selectedRate", String.valueOf(Math.round(c[0] * 100.0 / own.size())));
            row.put("winRate", String.valueOf(Math.round(c[1] * 100.0 / c[0])));
            row.put("avgRank", String.valueOf(Math.round(c[2] * 10.0 / c[0]) / 10.0));
            list.add(row);
        }
        return list;
    }

    /**
     * Gives each piece of the served game data its star versions ("detail", which the record
     * lists look lineup ids up in) when it has none: one a star, its id packed as the match files
     * pack it (piece id * 1000 + star * 100), the piece's icon.
     */
    static void starVersions(JSONObject state) {
        JSONObject gameData = state.getJSONObject("gameData");
        if (gameData == null || gameData.getJSONObject("content") == null) {
            return;
        }
        for (Object o : gameData.getJSONObject("content").getJSONArray("chess")) {
            JSONObject piece = (JSONObject) o;
            if (piece.get("detail") != null) {
                continue;
            }
            JSONArray stars = new JSONArray();
            for (int star = 1; star <= 3; star++) {
                JSONObject version = new JSONObject(true);
                version.put("chessId", String.valueOf(Integer.parseInt(piece.getString("chessId")) * 1000 + star * 100));
                version.put("parentChessId", piece.getString("chessId"));
                version.put("name", piece.getString("name"));
                version.put("iconUrl", piece.getString("icon"));
                version.put("level", String.valueOf(star));
                stars.add(version);
            }
            piece.put("detail", stars);
        }
    }

    /** "kind-server-gameId-start": the report of the period (of the given length) of the newest match. */
    static String reportId(JSONObject state, StandInServer.Request request, String kind, long period) {
        String gameId = required(request, "gameId");
        String server = required(request, "server");
        List<JSONObject> own = playerMatches(state, server, gameId, -1);
        if (own.isEmpty()) {
            throw new StandInServer.Answer(NO_DATA, "no report yet");
        }
        long newest = own.get(0).getLongValue("time");
        return kind + "-" + server + "-" + gameId + "-" + (newest - newest % period);
    }

    /** A report (an id reportId gave): the player's name, its period, matches, wins, mean rank. */
    static JSONObject report(JSONObject state, String id) {
        String[] parts = id.split("-");
        if (parts.length != 4 || !("day".equals(parts[0]) || "week".equals(parts[0])) || !parts[3].matches("\\d+")) {
            throw new StandInServer.Answer(404, "no such report");
        }
        long start = Long.parseLong(parts[3]), end = start + ("day".equals(parts[0]) ? DAY : WEEK);
        int matches = 0, firsts = 0, rankSum = 0;
        String name = null;
        for (JSONObject match : playerMatches(state, parts[1], parts[2], -1)) {
            long time = match.getLongValue("time");
            if (time >= start && time < end) {
                JSONObject player = player(match, parts[2]);
                int rank = player.getIntValue("rank");
                name = player.getString("usrName");
                matches++;
                firsts += rank == 1 ? 1 : 0;
                rankSum += rank;
            }
        }
        if (matches == 0) {
            throw new StandInServer.Answer(404, "no such report");
        }
        JSONObject report = new JSONObject(true);
        report.put("id", id);
        report.put("kind", parts[0]);
        report.put("name", name);
        report.put("start", start);
        report.put("end", end);
        report.put("matches", matches);
        report.put("firsts", firsts);
        report.put("avgRank", Math.round(rankSum * 10.0 / matches) / 10.0);
        return report;
    }
}
