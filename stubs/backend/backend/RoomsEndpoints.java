package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * The custom-game rooms' endpoints (rooms part): the room hall (list, info, search and join, quick
 * match), creating a room (official or on a custom map), the player's current room, room settings,
 * the rules, the player's records, the map list/tags/detail and the trade balance. Joining, quick
 * matching and creating take the room's fee from the balance and write the payer's record. State:
 * seed-rooms.json's "rooms" (rooms, rules, records, maps, tags, balance: each account's own under
 * "balances", see {@link #balance}). Every room handed out is
 * told to the {@link RoomServer} (started with the first room handed out, one per backend state), so its scheme/ip/port
 * point the app's socket at it.
 */
public class RoomsEndpoints {

    public static RoomServer roomServer;

    public static void register(StandInServer server) {
        // the game config of 1001 opens the room hall (MainToolsFragment shows it when team is "1") and
        // names the game's scheme a started room opens (CompareRoomActivity.openScheme)
        JSONObject config = server.state.getJSONObject("config");
        if (config != null && config.getJSONObject("1001") != null) {
            config.getJSONObject("1001").put("team", "1");
            config.getJSONObject("1001").put("commonSchema", "autochess://team");
            // the auction house is open (MainActivity's auction tab); its page (config "tradeWebUrl",
            // <this server>/h5/trade as /api/config answers it) is served below
            config.getJSONObject("1001").put("tradeEnabled", true);
        }
        // the auction/mall page (MainAuctionWebFragment): a plain page; its calls into the app go through the bridge
        server.route("GET /h5/trade", (request, state) -> new StandInServer.Raw("text/html",
                "<html><body><h1>Auction house</h1><p>token " + request.query.get("token") + "</p></body></html>"));
        // the mall pages WebActionActivity opens under the same address (tradeWebUrl + "/mallBuyDN?" ...)
        server.route("GET /h5/trade/{page}", (request, state) -> {
            String page = request.pathParam("page");
            if (!java.util.Arrays.asList("mallBuyDN", "mallBuyDonut", "mallBuy", "mallMyProp", "mallDetail",
                    "mallBuyOrSellDetail").contains(page)) {
                throw new StandInServer.Answer(404, "no such page");
            }
            if ("mallMyProp".equals(page)) {
                return MineEndpoints.bagPage(request, state);
            }
            return new StandInServer.Raw("text/html", "<html><body><h1>" + page + "</h1><p>token "
                    + request.query.get("token") + "</p></body></html>");
        });

        // DragonestPayManager's purchase: an order for a recharge item of seed-rooms.json's "recharges"
        // (api.fetchRechargeOrder ?id) or for an amount (api.fetchCustomRechargeOrder ?amount), then the
        // channel session (api.fetchUnionChannelAuth). Orders stay "unpaid": nothing here pays them.
        server.route("POST /trade/currency/recharge/order", (request, state) -> {
            String userId = signedIn(request, state);
            for (Object o : data(state).getJSONArray("recharges")) {
                JSONObject item = (JSONObject) o;
                if (item.getString("id").equals(request.param("id"))) {
                    return order(state, userId, item.getString("productId"), item.getString("amount"));
                }
            }
            throw new StandInServer.Answer(404, "no such recharge item");
        });
        server.route("POST /trade/currency/recharge/order/custom", (request, state) -> {
            String userId = signedIn(request, state);
            if (number(request.param("amount")) <= 0) {
                throw new StandInServer.Answer(400, "the amount must be positive");
            }
            return order(state, userId, "custom_" + request.param("currencyCode"), request.param("amount"));
        });
        server.route("GET /trade/currency/recharge/order/status", (request, state) -> {
            signedIn(request, state);
            JSONObject order = data(state).getJSONObject("orders").getJSONObject(request.param("orderSn"));
            if (order == null) {
                throw new StandInServer.Answer(404, "no such order");
            }
            return order;
        });
        server.route("GET /trade/currency/union-channel-auth", (request, state) -> {
            String userId = signedIn(request, state);
            String method = request.param("payMethod");
            if (!"googlepay".equals(method) && !"paypal".equals(method)) {
                throw new StandInServer.Answer(400, "unknown pay method: " + method);
            }
            JSONObject auth = new JSONObject(true);
            auth.put("session", "pay-" + userId + "-" + request.session());
            auth.put("appId", "standin-app");
            auth.put("clientId", "standin-" + method);
            return auth;
        });

        // the pay framework's server (its "payHost" setting points here): a channel order for an app order
        // whose channel session this backend handed out; answered in the pay server's envelope
        // {code (0 = success), data, message}. The order stays unpaid: no receipt is accepted here.
        // The Google channel posts to /unionchannel/order, the PayPal channel to /payment/union_order
        // (its answer also carries the amount PayPal is to charge, in the sandbox).
        StandInServer.Handler channelOrder = (request, state) -> {
            JSONObject answer = new JSONObject(true);
            String session = request.param("session");
            JSONObject order = data(state).getJSONObject("orders").getJSONObject(request.param("appOrderId"));
            if (session == null || !session.startsWith("pay-") || order == null) {
                answer.put("code", 18205);
                answer.put("message", order == null ? "unknown order" : "unknown session");
            } else {
                JSONObject channel = new JSONObject(true);
                channel.put("unionOrderId", "U" + order.getString("orderSn"));
                channel.put("appOrderId", order.getString("orderSn"));
                channel.put("payMethod", request.param("payMethod"));
                channel.put("productId", request.param("productId"));
                channel.put("totalFee", request.param("totalFee"));
                channel.put("status", "unpaid");
                if ("paypal".equals(request.param("payMethod"))) {
                    JSONObject result = new JSONObject(true);
                    result.put("paypalAmount", request.param("totalFee"));
                    result.put("sandbox", true);
                    channel.put("orderResult", result);
                }
                data(state).getJSONObject("channelOrders").put(channel.getString("unionOrderId"), channel);
                answer.put("code", 0);
                answer.put("data", channel);
            }
            return new StandInServer.Raw("application/json", answer.toJSONString());
        };
        server.route("POST /unionchannel/order", channelOrder);
        server.route("POST /payment/union_order", channelOrder);

        // api.fetchTeamRooms(min): rooms created after min, newest first
        server.route("GET /team/rooms", (request, state) -> {
            long min = number(request.param("min"));
            JSONArray list = new JSONArray();
            for (Object o : rooms(state)) {
                JSONObject room = (JSONObject) o;
                if (min <= 0 || room.getLongValue("createTime") < min) {
                    list.add(tell(state, room));
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"), ((JSONObject) a).getLongValue("createTime")));
            return list;
        });

        // api.fetchTeamRoomInfo(roomId)
        server.route("GET /team/room/info", (request, state) -> tell(state, room(state, request.param("roomId"))));

        // api.searchJoinTeam(roomId, openid) and api.joinTeamRoom(roomId, openid): a room that can be joined
        StandInServer.Handler join = (request, state) -> {
            String userId = signedIn(request, state);
            JSONObject room = room(state, request.param("roomId"));
            if (room.getIntValue("status") != 0) {
                throw new StandInServer.Answer(400, "the room is in a game");
            }
            if (room.getJSONArray("users").size() >= room.getIntValue("num")) {
                throw new StandInServer.Answer(400, "the room is full");
            }
            pay(state, userId, null, room, false, SHORT_BALANCE);
            return tell(state, room);
        };
        server.route("GET /team/search/join", join);
        server.route("GET /team/rooms/join", join);

        // api.quickJoinTeam(mode, num, openid): the first waiting room of that mode and size with a free place
        // (an empty mode or size, the settings' "all", takes any)
        server.route("GET /team/quick/join", (request, state) -> {
            String userId = signedIn(request, state);
            for (Object o : rooms(state)) {
                JSONObject room = (JSONObject) o;
                if (room.getIntValue("status") == 0 && any(request.param("mode"), room.getString("mode"))
                        && any(request.param("num"), room.getString("num"))
                        && room.getJSONArray("users").size() < room.getIntValue("num")) {
                    pay(state, userId, null, room, false, SHORT_BALANCE);
                    return tell(state, room);
                }
            }
            throw new StandInServer.Answer(404, "no room to match");
        });

        // api.createTeam(openid, gameId, name, mode, cup, num, customRoom, ...): a new room owned by the caller
        server.route("POST /team/create", (request, state) -> {
            String userId = signedIn(request, state);
            String name = request.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StandInServer.Answer(400, "the room needs a name");
            }
            JSONObject room = new JSONObject(true);
            JSONObject data = data(state);
            int next = data.getIntValue("nextRoomId") + 1;
            data.put("nextRoomId", next);
            room.put("id", next);
            room.put("roomId", String.valueOf(next));
            room.put("userId", userId);
            room.put("openid", request.param("openid"));
            room.put("name", name);
            room.put("mode", request.param("mode"));
            room.put("cup", request.param("cup"));
            room.put("num", (int) number(request.param("num")));
            room.put("customRoom", (int) number(request.param("customRoom")));
            room.put("customGameId", first(request.param("customGameId"), request.param("customGameId ")));
            room.put("customGameVersion", first(request.param("customGameVersion"), request.param("customGameVersion ")));
            room.put("mapId", request.param("mapId"));
            room.put("mapSubId", request.param("mapSubId"));
            room.put("moneyReward", Boolean.parseBoolean(request.param("moneyReward")));
            room.put("reward", (int) number(request.param("reward")));
            room.put("currencyType", (int) number(request.param("currencyType")));
            room.put("redGameLevel", (int) number(request.param("redGameLevel")));
            room.put("roomFeeType", (int) number(request.param("roomFeeType")));
            // the tier's name (levelName), as the hall's rooms carry it, from the rule of its redGameLevel
            for (Object o : data.getJSONObject("rules").getJSONArray("ruleInfos")) {
                if (((JSONObject) o).getIntValue("redGameLevel") == room.getIntValue("redGameLevel")) {
                    room.put("levelName", ((JSONObject) o).getString("name"));
                }
            }
            if (room.getIntValue("customRoom") == 3) {
                // a room on a custom map carries the map (name, cover, subschemes) and the chosen subscheme
                JSONObject map = served(request, map(state, request.param("mapId")));
                room.put("mapData", map);
                room.put("customGameName", map.getString("name"));
                room.put("customGameCover", map.getString("coverUrl"));
            }
            // what a ticket is worth in each currency and the system's share of a prize
            room.putAll(data(state).getJSONObject("rewardRates"));
            room.put("status", 0);
            room.put("createTime", System.currentTimeMillis());
            // the settings screen's defaults: overtime 0 (disband), a wait of 2 s
            room.put("timeoutOp", "0");
            room.put("timeoutInv", "2");
            room.put("users", new JSONArray());
            // the create screen's errors go to ErrorHandler, which shows any code but its silent ones
            pay(state, userId, request.param("gameId"), room, true, 400);
            rooms(state).add(room);
            return tell(state, room);
        });

        // api.fetchPlayerRoom(gameId): the room the caller is in, if any; in a game, its team id and token
        server.route("GET /team/playerRoom", (request, state) -> {
            String userId = signedIn(request, state);
            JSONObject answer = new JSONObject(true);
            for (Object o : rooms(state)) {
                JSONObject room = (JSONObject) o;
                for (Object u : room.getJSONArray("users")) {
                    if (userId.equals(((JSONObject) u).getString("userId"))) {
                        answer.put("roomId", room.getString("roomId"));
                        answer.put("status", room.getIntValue("status"));
                        if (room.getIntValue("status") == 1) {
                            answer.put("teamId", room.getString("roomId"));
                            answer.put("token", room.getString("teamToken"));
                        }
                        answer.put("room", tell(state, room));
                        return answer;
                    }
                }
            }
            return answer;
        });

        // api.updateTeamRoomConfig(roomId, timeoutOp, timeoutInv): the owner's settings
        server.route("PUT /team/rooms/config", (request, state) -> {
            String userId = signedIn(request, state);
            JSONObject room = room(state, request.param("roomId"));
            if (!userId.equals(room.getString("userId"))) {
                throw new StandInServer.Answer(403, "only the owner may change the room");
            }
            room.put("timeoutOp", request.param("timeoutOp"));
            room.put("timeoutInv", request.param("timeoutInv"));
            return tell(state, room);
        });

        server.route("GET /team/ruleList", (request, state) -> data(state).getJSONObject("rules"));

        // api.fetchPlayerRecords(gameId, mode, redGameLevel, roomId, page, size): the caller's records, newest first
        server.route("POST /team/playerRecord", (request, state) -> {
            String userId = signedIn(request, state);
            int page = (int) Math.max(1, number(request.param("page")));
            int size = (int) Math.max(1, number(request.param("size")));
            JSONArray all = new JSONArray();
            for (Object o : data(state).getJSONArray("records")) {
                if (userId.equals(((JSONObject) o).getString("userId"))) {
                    all.add(o);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(all.get(i));
            }
            return list;
        });

        server.route("POST /trade/amount", (request, state) -> balance(state, signedIn(request, state)));

        // api.fetchMapTags: the mode tags and the play (strategy) tags under them
        server.route("GET /game/maps/tags", (request, state) -> data(state).getJSONObject("tags"));

        // api.searchGameMaps(page, size, sortWay, keyword, tagIds): tagIds is "mode[,play...]", a map has the
        // mode tag and (when plays are named) one of the play tags
        server.route("GET /game/maps/search", (request, state) -> {
            String keyword = request.param("keyword");
            String tags = request.param("tagIds");
            JSONArray found = new JSONArray();
            for (Object o : data(state).getJSONArray("maps")) {
                JSONObject map = (JSONObject) o;
                if (keyword != null && !keyword.isEmpty() && !map.getString("name").toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }
                if (tags != null && !tags.isEmpty() && !tagged(map, tags)) {
                    continue;
                }
                found.add(served(request, map));
            }
            int page = (int) Math.max(1, number(request.param("page")));
            int size = (int) Math.max(1, number(request.param("size")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                list.add(found.get(i));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("total", found.size());
            answer.put("details", list);
            return answer;
        });

        server.route("GET /game/maps/detail", (request, state) -> served(request, map(state, request.param("id"))));

        // a map's introduction file (its introContent), read as it is
        server.route("GET /maps/{id}/intro.json", (request, state) -> {
            JSONObject intro = new JSONObject(true);
            intro.put("content", map(state, request.pathParam("id")).getString("intro"));
            return new StandInServer.Raw("application/json", intro.toJSONString());
        });
    }

    /** The errno the hall shows a refused join's message under (CompareHallActivity.doJoinRoom). */
    static final int SHORT_BALANCE = 10014;

    /**
     * Takes what entering the room costs from the trade balance (the fee popup's "to pay": the tier's
     * room fee, for the owner of a "host pays" room times its minimum players, plus its deposit; a
     * guest of a "host pays" room pays the deposit only), refusing with errno when it is short, and
     * writes the payer's record.
     */
    static void pay(JSONObject state, String userId, String gameId, JSONObject room, boolean host, int errno) {
        JSONObject rule = null;
        for (Object o : data(state).getJSONObject("rules").getJSONArray("ruleInfos")) {
            if (((JSONObject) o).getIntValue("redGameLevel") == room.getIntValue("redGameLevel")) {
                rule = (JSONObject) o;
            }
        }
        int type = room.getIntValue("roomFeeType");
        double roomFee = 0, deposit = 0;
        if (rule != null && type >= 1 && type <= 3) {
            roomFee = type == 2 ? rule.getDoubleValue("roomFee")
                    : type == 3 || host ? rule.getDoubleValue("roomFee") * rule.getIntValue("minPlayers") : 0;
            deposit = rule.getDoubleValue("depositCoin");
        }
        JSONObject balance = balance(state, userId);
        java.math.BigDecimal money = new java.math.BigDecimal(balance.getString("money"));
        java.math.BigDecimal fee = java.math.BigDecimal.valueOf(roomFee + deposit);
        if (money.compareTo(fee) < 0) {
            throw new StandInServer.Answer(errno, "Not enough balance");
        }
        balance.put("money", money.subtract(fee).stripTrailingZeros().toPlainString());
        long now = System.currentTimeMillis() / 1000;
        JSONObject record = new JSONObject(true);
        record.put("userId", userId);
        record.put("gameId", gameId);
        record.put("roomId", room.getString("roomId"));
        record.put("isMaster", host ? 1 : 0);
        record.put("mode", (int) number(room.getString("mode")));
        record.put("redGameLevel", room.getIntValue("redGameLevel"));
        record.put("levelName", room.getString("levelName"));
        record.put("roomFeeType", type);
        record.put("roomFee", roomFee);
        record.put("depositCoin", deposit);
        record.put("prePayFeeCoin", roomFee + deposit);
        // settled when the game ends: nothing yet
        for (String key : new String[]{"rank", "betCoin", "finalRoomFee", "finalRefundFeeCoin", "finalIncomeCoin", "refundCoin", "state"}) {
            record.put(key, 0);
        }
        record.put("startTime", now);
        record.put("updateTime", now);
        data(state).getJSONArray("records").add(0, record);
    }

    /** The user's newest record of the room ends now (its "Left"/"Disbanded" time, updateTime). */
    static void endRecord(JSONObject state, String userId, String roomId) {
        for (Object o : data(state).getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            if (userId.equals(record.getString("userId")) && roomId.equals(record.getString("roomId"))) {
                record.put("updateTime", System.currentTimeMillis() / 1000);
                return;
            }
        }
    }

    /**
     * The user's own trade balance, under "balances" by userId; an account's first is a copy of
     * "balance" (what every account starts with).
     */
    public static JSONObject balance(JSONObject state, String userId) {
        JSONObject balances = LoginEndpoints.map(data(state), "balances");
        if (!balances.containsKey(userId)) {
            balances.put(userId, data(state).getJSONObject("balance").clone());
        }
        return balances.getJSONObject(userId);
    }

    /** A new unpaid order of the user, kept under "orders" by its orderSn. */
    static JSONObject order(JSONObject state, String userId, String productId, String amount) {
        JSONObject orders = data(state).getJSONObject("orders");
        JSONObject order = new JSONObject(true);
        order.put("orderSn", "SO" + (10001 + orders.size()));
        order.put("userId", userId);
        order.put("productId", productId);
        order.put("amount", amount);
        order.put("notifyUri", "/trade/currency/recharge/notify");
        order.put("status", "unpaid");
        orders.put(order.getString("orderSn"), order);
        return order;
    }

    static boolean tagged(JSONObject map, String tagIds) {
        java.util.List<String> has = java.util.Arrays.asList(map.getString("tagIds").split(","));
        String[] wanted = tagIds.split(",");
        if (!has.contains(wanted[0])) {
            return false;
        }
        for (int i = 1; i < wanted.length; i++) {
            if (has.contains(wanted[i])) {
                return true;
            }
        }
        return wanted.length == 1;
    }

    static JSONObject map(JSONObject state, String id) {
        for (Object o : data(state).getJSONArray("maps")) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Answer(404, "no such map");
    }

    /** A map as it is handed out: its introduction file on this server. */
    static JSONObject served(StandInServer.Request request, JSONObject map) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(map);
        copy.remove("intro");
        copy.put("introContent", request.baseUrl + map.getString("introContent"));
        return copy;
    }

    static JSONObject data(JSONObject state) {
        return state.getJSONObject("rooms");
    }

    static JSONArray rooms(JSONObject state) {
        return data(state).getJSONArray("rooms");
    }

    static JSONObject room(JSONObject state, String roomId) {
        for (Object o : rooms(state)) {
            if (((JSONObject) o).getString("roomId").equals(roomId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Answer(404, "no such room");
    }

    /** The room as the room server keeps it (its members), with the server's address. */
    static synchronized JSONObject tell(JSONObject state, JSONObject room) throws IOException {
        if (roomServer == null || roomServer.state != state) {
            if (roomServer != null) {
                roomServer.stop();
            }
            roomServer = new RoomServer(state).start();
        }
        return roomServer.putRoom(room);
    }

    static String signedIn(StandInServer.Request request, JSONObject state) {
        String userId = LoginEndpoints.map(state, "sessions").getString(request.session());
        if (userId == null) {
            throw new StandInServer.Answer(401, "please sign in");
        }
        return userId;
    }

    static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean any(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    static String first(String a, String b) {
        return a != null ? a : b;
    }
}
