package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

/**
 * The endpoints of the profile and settings screens (mine part): a user's profile as another user
 * sees it (follow state, follower counts, privacy), unfollow, the blacklist, privacy and push
 * settings, feedback, editing the profile and the password, deleting the account, and the
 * profile's game, shop and post tabs. Accounts are
 * LoginEndpoints' "accounts", follows NewsEndpoints' "news.follows" ("me|him" -> true), the
 * blacklist CommunityEndpoints' "community.blacklist.{user}"; the game data of a profile (combat,
 * time online, shop, orders) comes from seed-mine.json ("mine").
 */
public class MineEndpoints {

    public static void register(StandInServer server) {
        // the fans and followings of the seeded accounts as lists (their seeded counts): the users
        // seed-mine.json adds ("mine.followers") and who follows whom ("mine.follows")
        JSONArray followers = mine(server.state).getJSONArray("followers");
        if (followers != null) {
            LoginEndpoints.accounts(server.state).addAll(followers);
            follows(server.state).putAll(CommunityEndpoints.child(mine(server.state), "follows"));
        }

        // api.fetchAccountInfo {userId}: LoginEndpoints' answer, plus what the viewer sees
        StandInServer.Handler info = server.routes.get("GET /account/info");
        if (info != null) {
            server.route("GET /account/info", (request, state) -> {
                JSONObject p = (JSONObject) info.handle(request, state);
                String who = p.getString("userId");
                String me = EndpointHelpers.user(request, state);
                JSONObject follows = follows(state);
                int fans = 0, following = 0;
                for (String key : follows.keySet()) {
                    if (!follows.getBooleanValue(key)) {
                        continue;
                    }
                    String[] pair = key.split("\\|");
                    if (pair[1].equals(who)) {
                        fans++;
                    }
                    if (pair[0].equals(who)) {
                        following++;
                    }
                }
                p.put("fansCount", String.valueOf(fans));
                p.put("followCount", String.valueOf(following));
                p.put("followHe", follows.getBooleanValue(me + "|" + who) ? "1" : "0");
                p.putIfAbsent("hideCombat", "0");
                p.putIfAbsent("hideDynamic", "0");
                JSONObject account = LoginEndpoints.byField(state, "userId", who);
                p.remove("notifyConf");
                p.put("notificationConfigResponse", enableList(notifyConf(account)));
                // the role the user shows on the profile (BindUserModel), whose record and bag it opens
                JSONObject combat = CommunityEndpoints.child(mine(state), "combats").getJSONObject(who);
                if (combat != null && !p.containsKey("showCombat")) {
                    JSONObject shown = new JSONObject(true);
                    shown.put("gameId", combat.getString("gameId"));
                    shown.put("server", combat.getString("server"));
                    shown.put("nickName", combat.getString("username"));
                    shown.put("grade", combat.getString("cup"));
                    p.put("showCombat", shown);
                }
                return p;
            });
        }

        // api.unfollowUser(me, him): the same address as followUser, with DELETE
        server.route("DELETE /userFollow/followUser", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String him = EndpointHelpers.required(request, "followUserId");
            follows(state).put(user + "|" + him, false);
            return null;
        });

        // api.fetchBlackUsers: the users the session's user blocked (BlackUserModel)
        server.route("GET /black/user", (request, state) -> {
            JSONArray list = new JSONArray();
            for (Object id : blacklist(request, state)) {
                JSONObject row = new JSONObject(true);
                row.put("userId", String.valueOf(id));
                JSONObject u = LoginEndpoints.byField(state, "userId", String.valueOf(id));
                if (u != null) {
                    row.put("nickName", u.getString("nickName"));
                    row.put("avatar", u.getString("avatar"));
                    row.put("mid", u.getString("mid"));
                }
                list.add(row);
            }
            return list;
        });

        // api.deleteBlackUsers(ids)
        server.route("DELETE /black/user", (request, state) -> {
            JSONArray ids = request.body.getJSONArray("blackList");
            if (ids == null || ids.isEmpty()) {
                throw new StandInServer.Answer(400, "blackList is required");
            }
            JSONArray list = blacklist(request, state);
            for (Object id : ids) {
                list.remove(String.valueOf(id));
            }
            return null;
        });

        // api.updatePrivacySetting(hideCombat, hideDynamic): stored on the account
        server.route("PUT /account/privacySetting", (request, state) -> {
            JSONObject account = account(request, state);
            account.put("hideCombat", flag(request, "hideCombat"));
            account.put("hideDynamic", flag(request, "hideDynamic"));
            return null;
        });

        // api.fetchNotifyConf / api.setNotifyConf(enable, type): push switches 1..5 of the account
        server.route("GET /message/notifyConf", (request, state) -> enableList(notifyConf(account(request, state))));
        server.route("POST /message/notifyConf", (request, state) -> {
            JSONObject account = account(request, state);
            String type = EndpointHelpers.required(request, "type");
            if (!type.matches("[1-5]")) {
                throw new StandInServer.Answer(400, "unknown type: " + type);
            }
            notifyConf(account).put(type, "1".equals(request.param("enable")) ? 1 : 0);
            return null;
        });

        // api.submitSuggestion(content)
        server.route("POST /account/suggestion", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String content = EndpointHelpers.required(request, "content");
            if (content.length() > 2000) {
                throw new StandInServer.Answer(400, "content is too long");
            }
            JSONObject s = new JSONObject(true);
            s.put("userId", user);
            s.put("content", content);
            CommunityEndpoints.array(mine(state), "suggestions").add(s);
            return null;
        });

        // api.fetchCombatByUser(userId): the records of the game role the user shows (seed
        // "mine.combats" by user id: its server and game id), null when they show none
        server.route("GET /combat/informationByUserId", (request, state) -> {
            JSONObject role = CommunityEndpoints.child(mine(state), "combats").getJSONObject(EndpointHelpers.required(request, "userId"));
            return role == null ? null : RecordEndpoints.gameInfo(state, role.getString("server"), role.getString("gameId"));
        });

        // api.fetchZzqOnlineTimes(gameId): {onlineTimes} in seconds
        server.route("GET /data/zzq/onlinetimes", (request, state) -> {
            String gameId = EndpointHelpers.required(request, "gameId");
            JSONObject t = new JSONObject(true);
            t.put("onlineTimes", CommunityEndpoints.child(mine(state), "onlineTimes").getLongValue(gameId));
            return t;
        });

        // api.fetchUserShop(userId): the user's shop, null when they have none
        server.route("GET /trade/usershop", (request, state) ->
                CommunityEndpoints.child(mine(state), "shops").getJSONObject(EndpointHelpers.required(request, "userId")));

        // api.fetchUserOrderCount(userId, orderType): how many of the user's orders have that type
        server.route("GET /trade/userOrderCount", (request, state) -> {
            String who = EndpointHelpers.required(request, "userId");
            String type = EndpointHelpers.required(request, "orderType");
            int n = 0;
            for (Object o : CommunityEndpoints.array(mine(state), "orders")) {
                JSONObject order = (JSONObject) o;
                if (who.equals(order.getString("userId")) && type.equals(order.getString("orderType"))) {
                    n++;
                }
            }
            return String.valueOf(n);
        });

        // api.fetchCommunityMe(userId): the user's posts, newest first
        server.route("GET /community/me", (request, state) -> {
            String who = EndpointHelpers.required(request, "userId");
            JSONArray list = new JSONArray();
            for (Object o : CommunityEndpoints.array(CommunityEndpoints.community(state), "posts")) {
                JSONObject post = (JSONObject) o;
                if (who.equals(post.getString("userId"))) {
                    list.add(0, CommunityEndpoints.view(request, state, post));
                }
            }
            return list;
        });
        // api.updateUsername(avatar, sex, username, nationalLogoId, mid): the edited profile; an
        // empty field keeps its value ("username" is the nickname)
        server.route("PUT /account/username", (request, state) -> {
            JSONObject account = account(request, state);
            String name = request.param("username");
            if (name != null && !name.isEmpty()) {
                if (name.contains(" ")) {
                    throw new StandInServer.Answer(400, "a nickname cannot contain spaces");
                }
                account.put("nickName", name);
            }
            for (String key : new String[]{"avatar", "sex", "mid"}) {
                String v = request.param(key);
                if (v != null && !v.isEmpty()) {
                    account.put(key, v);
                }
            }
            String logo = request.param("nationalLogoId");
            if (logo != null) {
                JSONObject flag = CommunityEndpoints.find(CommunityEndpoints.array(mine(state), "nationalLogos"), "id", logo);
                if (!logo.isEmpty() && flag == null) {
                    throw new StandInServer.Answer(400, "unknown flag: " + logo);
                }
                account.put("nationalLogoId", logo);
                account.put("nationalLogoUrl", flag == null ? "" : flag.getString("url"));
            }
            return null;
        });

        // api.fetchNationalLogos: the flags a profile may show
        server.route("GET /nationalLogo/list", (request, state) -> CommunityEndpoints.array(mine(state), "nationalLogos"));

        // api.resetPassword(account, oldPassword, password): the signed-in user's password
        server.route("POST /auth/resetPassword", (request, state) -> {
            JSONObject account = account(request, state);
            String name = EndpointHelpers.required(request, "account");
            if (!name.equalsIgnoreCase(account.getString("username")) && !name.equalsIgnoreCase(account.getString("email"))) {
                throw new StandInServer.Answer(400, "this is not your account");
            }
            if (!EndpointHelpers.required(request, "oldPassword").equals(account.getString("password"))) {
                throw new StandInServer.Answer(401, "wrong password");
            }
            String password = EndpointHelpers.required(request, "password");
            if (password.length() < 6) {
                throw new StandInServer.Answer(400, "the password is too short");
            }
            account.put("password", password);
            return null;
        });

        // api.checkUserOrder: {hasOrder} 1 while the user has open orders (seed "mine.orders"
        // with state "open")
        server.route("POST /auth/checkUserOrder", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            JSONObject answer = new JSONObject(true);
            answer.put("hasOrder", openOrders(state, user) > 0 ? 1 : 0);
            return answer;
        });

        // api.fetchLogoffUserInfo: what the deletion takes away (MineCancelAccountInfoModel): the
        // user's trade balance (RoomsEndpoints.balance) and the roles and frames the user owns
        server.route("POST /auth/getUserInfoLogoff", (request, state) -> {
            JSONObject account = account(request, state);
            JSONObject logoff = new JSONObject(true);
            logoff.put("nickName", account.getString("nickName"));
            logoff.put("username", account.getString("username"));
            logoff.put("money", RoomsEndpoints.balance(state, account.getString("userId")).getDoubleValue("money"));
            logoff.put("actors", owned(state, account, "roles"));
            logoff.put("frames", owned(state, account, "frames"));
            return logoff;
        });

        // api.applyLogoff: the account is marked deleted (logOff 1), its sessions end
        server.route("POST /auth/logoffApply", (request, state) -> {
            JSONObject account = account(request, state);
            if (openOrders(state, account.getString("userId")) > 0) {
                throw new StandInServer.Answer(400, "finish your open orders first");
            }
            account.put("logOff", 1);
            JSONObject answer = new JSONObject(true);
            answer.put("isApplySuccess", 1);
            LoginEndpoints.map(state, "sessions").values().removeIf(v -> account.getString("userId").equals(String.valueOf(v)));
            return answer;
        });
        registerGrowth(server);
        registerSearch(server);
        registerMessages(server);
        registerBind(server);
        registerAssets(server);
        registerChatChecks(server);
        registerCollections(server);
        registerProperty(server);
        registerBag(server);
    }

    /**
     * What a user keeps of the news (MineCollectActivity, MineHistoryActivity, a profile's Works
     * tab): favourites and reads are NewsEndpoints' "news.favorites" ("user|code" -> true) and
     * "news.history.{user}" (the records the app uploads), works the news items the user wrote.
     */
    static void registerCollections(StandInServer server) {
        // api.fetchFavoriteList(type, page, size): the user's favourite items of that type (1
        // articles, 2 videos), newest first; a page after the last one answers 10005
        server.route("GET /favorite/list", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String type = EndpointHelpers.required(request, "type");
            int page = Integer.parseInt(EndpointHelpers.required(request, "page"));
            int size = CommunityEndpoints.size(request, NewsEndpoints.PAGE_SIZE);
            java.util.List<JSONObject> kept = new java.util.ArrayList<>();
            for (JSONObject item : NewsEndpoints.items(state)) {
                if (type.equals(item.getString("type"))
                        && NewsEndpoints.child(NewsEndpoints.news(state), "favorites").getBooleanValue(user + "|" + item.getString("resourceCode"))) {
                    kept.add(item);
                }
            }
            int from = (page - 1) * size;
            if (page > 1 && from >= kept.size()) {
                throw new StandInServer.Answer(EndpointHelpers.NO_MORE_DATA, "no more data");
            }
            return NewsEndpoints.view(request, state, kept.subList(Math.min(from, kept.size()), Math.min(from + size, kept.size())));
        });

        // api.fetchRecordView: what the user read (BrowserNewsModel), the latest read of each
        // item first, with the item's title, author and pictures
        server.route("GET /record/view", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            java.util.List<JSONObject> reads = new java.util.ArrayList<>();
            for (Object o : CommunityEndpoints.array(NewsEndpoints.child(NewsEndpoints.news(state), "history"), user)) {
                reads.add((JSONObject) o);
            }
            reads.sort(java.util.Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
            JSONArray list = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JSONObject read : reads) {
                JSONObject item = NewsEndpoints.item(state, read.getString("resourceCode"));
                if (item == null || !seen.add(item.getString("resourceCode"))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("resourceCode", item.getString("resourceCode"));
                row.put("title", item.getString("title"));
                row.put("author", item.getString("userName"));
                row.put("type", item.getString("type"));
                String game = read.getString("gameSerialNo");
                row.put("gameSerialNo", EndpointHelpers.isEmpty(game) ? item.getString("gameSerialNo") : game);
                row.put("browseTime", read.getLongValue("createTime"));
                JSONArray img = new JSONArray();
                if (item.getJSONArray("imgList") != null) {
                    img.addAll(item.getJSONArray("imgList"));
                } else if (item.getString("img") != null) {
                    img.add(item.getString("img"));
                }
                row.put("img", img);
                list.add(row);
            }
            return list;
        });

        // api.fetchAccountTopic(cursor, userId): the news items the user wrote, newest first, a
        // page after the cursor item (an empty page past the last one)
        server.route("GET /account/topic", (request, state) -> {
            String who = EndpointHelpers.required(request, "userId");
            java.util.List<JSONObject> works = new java.util.ArrayList<>();
            for (JSONObject item : NewsEndpoints.items(state)) {
                if (who.equals(item.getString("userId"))) {
                    works.add(item);
                }
            }
            String cursor = request.param("resourceCode");
            JSONArray page = new JSONArray();
            boolean started = EndpointHelpers.isEmpty(cursor);
            for (JSONObject item : works) {
                if (started && page.size() < NewsEndpoints.PAGE_SIZE) {
                    page.add(NewsEndpoints.view(request, state, item));
                }
                started |= item.getString("resourceCode").equals(cursor);
            }
            return page;
        });
    }

    /**
     * Avatar frames and roles (MinePropertyActivity, MineFrameActivity, MineIdentityActivity): the
     * catalogue is seed-mine.json's "mine.frames" and "mine.roles", what each user owns
     * "mine.owned.{user}" {frames, roles} (ids). The frame and the roles (at most 5) a user shows
     * are kept on the account as "frame" and "actors", which the profile answers carry.
     */
    static void registerProperty(StandInServer server) {
        // api.fetchUserInfo: UserPropertyModel {userId, frames, actors (owned), showFrame, showActors}
        server.route("PUT /account/getUserInfo", (request, state) -> {
            JSONObject account = account(request, state);
            JSONObject answer = new JSONObject(true);
            answer.put("userId", account.getString("userId"));
            answer.put("frames", owned(state, account, "frames"));
            answer.put("actors", owned(state, account, "roles"));
            answer.put("showFrame", account.get("frame"));
            answer.put("showActors", account.containsKey("actors") ? account.get("actors") : new JSONArray());
            return answer;
        });

        // api.updateUserInfo(frameId, showActor): an empty frameId shows no frame; showActor
        // names the roles to show by resource code
        server.route("PUT /account/updateUserInfo", (request, state) -> {
            JSONObject account = account(request, state);
            if (request.body.containsKey("frameId")) {
                String id = request.param("frameId");
                JSONObject frame = CommunityEndpoints.find(owned(state, account, "frames"), "id", id);
                if (!EndpointHelpers.isEmpty(id) && frame == null) {
                    throw new StandInServer.Answer(400, "you don't own this frame");
                }
                account.put("frame", frame);
            }
            JSONArray codes = request.body.getJSONArray("showActor");
            if (codes != null) {
                if (codes.size() > 5) {
                    throw new StandInServer.Answer(400, "at most 5 roles");
                }
                JSONArray shown = new JSONArray();
                for (Object code : codes) {
                    JSONObject role = CommunityEndpoints.find(owned(state, account, "roles"), "resourceCode", String.valueOf(code));
                    if (role == null) {
                        throw new StandInServer.Answer(400, "you don't own the role " + code);
                    }
                    shown.add(role);
                }
                account.put("actors", shown);
            }
            return null;
        });
    }

    /** The catalogue entries ("frames" or "roles" of seed-mine.json) the account owns. */
    static JSONArray owned(JSONObject state, JSONObject account, String kind) {
        JSONObject owned = CommunityEndpoints.child(mine(state), "owned").getJSONObject(account.getString("userId"));
        JSONArray list = new JSONArray();
        for (Object o : CommunityEndpoints.array(mine(state), kind)) {
            if (owned != null && owned.getJSONArray(kind) != null && owned.getJSONArray(kind).contains(((JSONObject) o).getString("id"))) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * A game role's bag and gifts (UserPackageActivity, UserGiveActivity, UserGiveGoodsActivity,
     * GiveGoodsComfirmDialogFragment): the items of each role are seed-mine.json's
     * "mine.bags.{gameId}" (AuctionGoodsModel, typeCode the item type, giftFee its fee). A gift
     * moves the items from a role linked to the session's user to the role the receiver shows
     * ("mine.combats") and takes the fees from the giver's trade balance (RoomsEndpoints.balance).
     */
    static void registerBag(StandInServer server) {
        // api.fetchUserItemTypes(gameId, server): the item types in the role's bag
        server.route("POST /trade/userItemType", (request, state) -> {
            JSONArray types = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (Object o : bag(state, EndpointHelpers.required(request, "gameId"))) {
                JSONObject item = (JSONObject) o;
                if (seen.add(item.getString("typeCode"))) {
                    JSONObject type = new JSONObject(true);
                    type.put("name", item.getString("typeName"));
                    type.put("typeSecCode", item.getIntValue("typeCode"));
                    types.add(type);
                }
            }
            return types;
        });

        // api.fetchUserItemsPage(size, gameId, itemKeyId, typeIds, lastItemId, lastCode): one
        // page of the items of one type in the bag of a role of the session's user
        server.route("POST /trade/userItemOfPage", (request, state) -> {
            String gameId = EndpointHelpers.required(request, "gameId");
            if (!linked(request, state, gameId)) {
                throw new StandInServer.Answer(404, "no such role of yours");
            }
            String type = request.param("typeIds"), key = request.param("itemKeyId");
            java.util.List<JSONObject> items = new java.util.ArrayList<>();
            for (Object o : bag(state, gameId)) {
                JSONObject item = (JSONObject) o;
                if ((type == null || type.equals(item.getString("typeCode"))) && (key == null || key.equals(item.getString("itemKeyId")))) {
                    items.add(item);
                }
            }
            int size = Integer.parseInt(EndpointHelpers.required(request, "size"));
            String cursor = request.param("lastItemId");
            JSONArray page = new JSONArray();
            boolean started = EndpointHelpers.isEmpty(cursor);
            for (JSONObject item : items) {
                if (started && page.size() < size) {
                    page.add(item);
                }
                started |= item.getString("itemId").equals(cursor);
            }
            return page;
        });

        // api.giftFee(items): the fee of giving each item of the session user's roles
        server.route("POST /trade/itemGiftFee", (request, state) -> {
            JSONArray answer = new JSONArray();
            for (Object o : giftItems(request)) {
                JSONObject asked = (JSONObject) o;
                JSONObject item = null;
                for (Object r : RecordEndpoints.roles(request, state)) {
                    item = item != null ? item : CommunityEndpoints.find(bag(state, ((JSONObject) r).getString("gameId")), "itemId", asked.getString("itemId"));
                }
                if (item == null) {
                    throw new StandInServer.Answer(404, "no such item of yours: " + asked.getString("itemId"));
                }
                answer.add(fee(item, 0));
            }
            return answer;
        });

        // api.giftItems(gameId, items, recvGameId, recvUserId): each giftable item whose fee the
        // balance still covers goes to the receiver's role (isFlag 1), the others stay (isFlag 0)
        server.route("POST /trade/itemGift", (request, state) -> {
            String gameId = EndpointHelpers.required(request, "gameId");
            if (!linked(request, state, gameId)) {
                throw new StandInServer.Answer(404, "no such role of yours");
            }
            String to = EndpointHelpers.required(request, "recvGameId");
            JSONObject shown = CommunityEndpoints.child(mine(state), "combats").getJSONObject(EndpointHelpers.required(request, "recvUserId"));
            if (shown == null || !to.equals(shown.getString("gameId"))) {
                throw new StandInServer.Answer(404, "the receiver has no such role");
            }
            JSONObject balance = RoomsEndpoints.balance(state, CommunityEndpoints.loggedIn(request, state));
            JSONArray answer = new JSONArray();
            for (Object o : giftItems(request)) {
                JSONObject item = CommunityEndpoints.find(bag(state, gameId), "itemId", ((JSONObject) o).getString("itemId"));
                if (item == null) {
                    throw new StandInServer.Answer(404, "no such item of yours: " + ((JSONObject) o).getString("itemId"));
                }
                double money = Double.parseDouble(balance.getString("money"));
                double fee = Double.parseDouble(item.getString("giftFee"));
                boolean given = item.getIntValue("canGift") == 1 && money >= fee;
                if (given) {
                    balance.put("money", java.math.BigDecimal.valueOf(money - fee).stripTrailingZeros().toPlainString());
                    bag(state, gameId).remove(item);
                    bag(state, to).add(item);
                }
                answer.add(fee(item, given ? 1 : 0));
            }
            return answer;
        });
    }

    /**
     * The trade site's bag page (WebActionActivity's mallMyProp, RoomsEndpoints serves the address):
     * the items of type "key" in the bag of role "targetGameId", the role "targetUserId" shows.
     */
    static StandInServer.Raw bagPage(StandInServer.Request request, JSONObject state) {
        String gameId = EndpointHelpers.required(request, "targetGameId");
        String key = EndpointHelpers.required(request, "key");
        String who = request.param("targetUserId");
        JSONObject shown = EndpointHelpers.isEmpty(who) ? null : CommunityEndpoints.child(mine(state), "combats").getJSONObject(who);
        if (!EndpointHelpers.isEmpty(who) && (shown == null || !gameId.equals(shown.getString("gameId")))) {
            throw new StandInServer.Answer(404, "the user has no such role");
        }
        StringBuilder rows = new StringBuilder();
        String title = key;
        for (Object o : bag(state, gameId)) {
            JSONObject item = (JSONObject) o;
            if (key.equals(item.getString("typeCode"))) {
                title = item.getString("typeName");
                rows.append("<li>").append(html(item.getString("name"))).append(" × ").append(item.getIntValue("count")).append("</li>");
            }
        }
        return new StandInServer.Raw("text/html; charset=utf-8", "<html><body><h1>" + html(title) + "</h1><ul>" + rows + "</ul></body></html>");
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JSONArray bag(JSONObject state, String gameId) {
        return CommunityEndpoints.array(CommunityEndpoints.child(mine(state), "bags"), gameId);
    }

    static JSONArray giftItems(StandInServer.Request request) {
        JSONArray items = request.body.getJSONArray("items");
        if (items == null || items.isEmpty()) {
            throw new StandInServer.Answer(400, "items is required");
        }
        return items;
    }

    /** AuctionGoodsGiveFeeModel of an item: {itemId, itemKeyId, fee, isFlag}. */
    static JSONObject fee(JSONObject item, int flag) {
        JSONObject fee = new JSONObject(true);
        fee.put("itemId", item.getString("itemId"));
        fee.put("itemKeyId", item.getIntValue("itemKeyId"));
        fee.put("fee", item.getString("giftFee"));
        fee.put("isFlag", flag);
        return fee;
    }

    /**
     * Growth and the daily sign-in (MineGrowUpActivity, GrowUpTaskFragment, MineSignNoteActivity):
     * the task definitions come from seed-mine.json ("mine.signTasks"); a user's sign-ins are
     * kept in "mine.signs.{user}" as {id, userId, subType 3, createTime ms} and their experience
     * in "mine.exp.{user}"; a level takes {@link #EXP_PER_LEVEL} experience.
     */
    static void registerGrowth(StandInServer server) {
        // api.fetchTaskExpList: the task definitions (SignTaskModel)
        server.route("POST /group/taskexp/list", (request, state) -> CommunityEndpoints.array(mine(state), "signTasks"));

        // api.fetchUserTaskList: the session user's progress on each task
        server.route("POST /group/usertask/list", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            boolean signed = signedToday(state, user);
            JSONArray list = new JSONArray();
            JSONObject sign = new JSONObject(true);
            sign.put("subType", 3);
            sign.put("progress", signed ? 1 : 0);
            sign.put("recv", signed);
            list.add(sign);
            return list;
        });

        // api.signGroup: one sign-in a day; a second one the same day answers 10101
        server.route("POST /group/sign", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            if (signedToday(state, user)) {
                throw new StandInServer.Answer(10101, "already signed in today");
            }
            JSONObject record = new JSONObject(true);
            record.put("id", CommunityEndpoints.nextId(state, "sign"));
            record.put("userId", user);
            record.put("subType", 3);
            record.put("createTime", System.currentTimeMillis());
            signs(state, user).add(record);
            JSONObject exp = CommunityEndpoints.child(mine(state), "exp");
            exp.put(user, exp.getIntValue(user) + taskExp(state, 3));
            return null;
        });

        // api.fetchSignRecord(type, month, year): type 1 this week's sign-ins, type 2 those of the
        // month (1-based) of the year
        server.route("POST /group/signrecord", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String type = EndpointHelpers.required(request, "type");
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            if ("1".equals(type)) {
                from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
                to.setTimeInMillis(from.getTimeInMillis());
                to.add(Calendar.DAY_OF_MONTH, 7);
            } else if ("2".equals(type)) {
                from.set(Calendar.YEAR, Integer.parseInt(EndpointHelpers.required(request, "year")));
                from.set(Calendar.MONTH, Integer.parseInt(EndpointHelpers.required(request, "month")) - 1);
                from.set(Calendar.DAY_OF_MONTH, 1);
                to.setTimeInMillis(from.getTimeInMillis());
                to.add(Calendar.MONTH, 1);
            } else {
                throw new StandInServer.Answer(400, "unknown type: " + type);
            }
            for (Calendar c : new Calendar[]{from, to}) {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            JSONArray list = new JSONArray();
            for (Object o : signs(state, user)) {
                long t = ((JSONObject) o).getLongValue("createTime");
                if (t >= from.getTimeInMillis() && t < to.getTimeInMillis()) {
                    list.add(o);
                }
            }
            return list;
        });

        // api.fetchUserAccomplishTasks: each achievement of seed-mine.json's "mine.attainments"
        // (MineAttainModel) with the user's count of what it counts ("signs", "posts", "fans"):
        // the level is how many of its "levels" thresholds the count reached, needExp what the
        // next one lacks (0 at the top)
        server.route("POST /group/userAccomplishtasks", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            JSONArray list = new JSONArray();
            for (Object o : CommunityEndpoints.array(mine(state), "attainments")) {
                JSONObject a = (JSONObject) o;
                int count = count(state, user, a.getString("counts"));
                JSONArray levels = a.getJSONArray("levels");
                int level = 0;
                while (level < levels.size() && count >= levels.getIntValue(level)) {
                    level++;
                }
                JSONObject row = new JSONObject(true);
                row.putAll(a);
                row.remove("counts");
                row.remove("levels");
                row.put("userIdOrUiD", user);
                row.put("level", level);
                row.put("exp", count);
                row.put("levelExp", level == 0 ? 0 : levels.getIntValue(level - 1));
                row.put("needExp", level < levels.size() ? levels.getIntValue(level) - count : 0);
                list.add(row);
            }
            return list;
        });

        // api.fetchUserLevel: {userLevel, userExp, levelExp, needExp} from the user's experience
        server.route("POST /group/userlevel", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            int exp = CommunityEndpoints.child(mine(state), "exp").getIntValue(user);
            int level = exp / EXP_PER_LEVEL + 1;
            JSONObject answer = new JSONObject(true);
            answer.put("userLevel", level);
            answer.put("userExp", exp);
            answer.put("levelExp", (level - 1) * EXP_PER_LEVEL);
            answer.put("needExp", level * EXP_PER_LEVEL - exp);
            return answer;
        });
    }

    /**
     * User search (SearchUsersResultFragment): accounts whose nickname holds the keyword (any
     * case), by user id, {@link #SEARCH_PAGE} a page after the cursor user id; a continuation page
     * with nothing left answers 10005, which the screen reads as the end.
     */
    static void registerSearch(StandInServer server) {
        // api.searchAccounts(keyword, id)
        server.route("GET /account/search", (request, state) -> {
            String keyword = EndpointHelpers.required(request, "keyword").toLowerCase();
            String cursor = request.param("id");
            String me = EndpointHelpers.user(request, state);
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (Object o : LoginEndpoints.accounts(state)) {
                JSONObject a = (JSONObject) o;
                String name = a.getString("nickName");
                if (name != null && name.toLowerCase().contains(keyword) && !"1".equals(String.valueOf(a.get("logOff")))) {
                    found.add(a);
                }
            }
            found.sort(java.util.Comparator.comparing(a -> a.getString("userId")));
            JSONArray page = new JSONArray();
            for (JSONObject a : found) {
                String id = a.getString("userId");
                if (cursor != null && !cursor.isEmpty() && id.compareTo(cursor) <= 0) {
                    continue;
                }
                if (page.size() == SEARCH_PAGE) {
                    break;
                }
                JSONObject u = new JSONObject(true);
                u.put("userId", id);
                u.put("nickName", a.getString("nickName"));
                u.put("avatar", a.getString("avatar"));
                int fans = 0;
                for (java.util.Map.Entry<String, Object> f : follows(state).entrySet()) {
                    if (Boolean.TRUE.equals(f.getValue()) && f.getKey().endsWith("|" + id)) {
                        fans++;
                    }
                }
                u.put("fansCount", String.valueOf(fans));
                u.put("followHe", follows(state).getBooleanValue(me + "|" + id) ? "1" : "0");
                JSONObject combat = CommunityEndpoints.child(mine(state), "combats").getJSONObject(id);
                u.put("grade", combat == null ? "" : combat.getString("cup"));
                u.put("hideCombat", a.getString("hideCombat") == null ? "0" : a.getString("hideCombat"));
                page.add(u);
            }
            if (page.isEmpty() && cursor != null && !cursor.isEmpty()) {
                throw new StandInServer.Answer(10005, "no more users");
            }
            return page;
        });
    }

    static final int SEARCH_PAGE = 10;

    /**
     * The checks the private chat makes over HTTP (the messages themselves go through the IM
     * server): whether the session's user may write (an account with "muted": true may not), and
     * whether the other user has blocked them.
     */
    static void registerChatChecks(StandInServer server) {
        // api.checkAccountForbidden {targetUserId}: MutedModel {flag, reason} of the session's user
        server.route("GET /account/valid/forbidden", (request, state) -> {
            JSONObject me = account(request, state);
            EndpointHelpers.required(request, "targetUserId");
            JSONObject answer = new JSONObject(true);
            boolean muted = me.getBooleanValue("muted");
            answer.put("flag", muted);
            answer.put("reason", muted ? "muted by the moderators" : "");
            return answer;
        });

        // api.checkBlack {targetUserId}: "true" when that user has blocked the session's user
        server.route("GET /black/isBlack", (request, state) -> {
            String me = CommunityEndpoints.loggedIn(request, state);
            String other = EndpointHelpers.required(request, "targetUserId");
            return String.valueOf(CommunityEndpoints.blocked(state, other, me));
        });
    }

    /**
     * Game assets (MinePropertyActivity): the currencies each linked role holds in the game,
     * seed-mine.json's "mine.gameItems.{gameId}" ({diamond, money, runeKey}; none held: zeros).
     */
    static void registerAssets(StandInServer server) {
        // api.fetchOpenItems {gameid}: only for a role linked to the session's user
        server.route("GET /oauth/open/items", (request, state) -> {
            String gameId = EndpointHelpers.required(request, "gameid");
            if (!linked(request, state, gameId)) {
                throw new StandInServer.Answer(404, "no such role of yours");
            }
            JSONObject items = CommunityEndpoints.child(mine(state), "gameItems").getJSONObject(gameId);
            JSONObject answer = new JSONObject(true);
            for (String key : new String[]{"diamond", "money", "runeKey"}) {
                answer.put(key, items == null ? 0 : items.getIntValue(key));
            }
            return answer;
        });
    }

    /**
     * Linking a game role (BindAccountActivity): the game's roles and their invite codes are
     * seed-mine.json's "mine.gameRoles" (by game id); the picture code is drawn fresh for each
     * request and kept in "mine.captcha.{user}"; a role checked by /api/open/bind waits in
     * "mine.pendingBind.{user}" until the pre-bind (or the e-mail confirmation) links it to the
     * user's roles (RecordEndpoints' "record.bindUsers.{user}").
     */
    static void registerBind(StandInServer server) {
        // api.fetchBindHint: the roles this user has in the game and has not linked yet
        server.route("GET /api/bind/hint", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            JSONArray hints = new JSONArray();
            for (Object o : CommunityEndpoints.child(mine(state), "gameRoles").values()) {
                JSONObject role = (JSONObject) o;
                if (user.equals(role.getString("owner")) && !linked(request, state, role.getString("gameId"))) {
                    JSONObject hint = new JSONObject(true);
                    hint.put("gameId", role.getString("gameId"));
                    hint.put("nickName", role.getString("username"));
                    hints.add(hint);
                }
            }
            return hints;
        });

        // api.fetchOauthCode: a new picture code, as a base64 PNG
        server.route("GET /api/oauth/code", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
            CommunityEndpoints.child(mine(state), "captcha").put(user, code);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, 96, 36);
            g.setColor(java.awt.Color.DARK_GRAY);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
            g.drawString(code, 14, 27);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        });

        // api.bindOpenAccount(gameId, code, auth): the invite code of the role and the picture
        // code; answers the role (BindInfoModel) for the user to confirm
        server.route("GET /api/open/bind", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            String gameId = EndpointHelpers.required(request, "gameId");
            String captcha = CommunityEndpoints.child(mine(state), "captcha").getString(user);
            CommunityEndpoints.child(mine(state), "captcha").remove(user);
            if (captcha == null || !captcha.equals(EndpointHelpers.required(request, "auth"))) {
                throw new StandInServer.Answer(400, "the picture code does not match");
            }
            JSONObject role = CommunityEndpoints.child(mine(state), "gameRoles").getJSONObject(gameId);
            if (role == null || !role.getString("inviteCode").equals(EndpointHelpers.required(request, "code"))) {
                throw new StandInServer.Answer(400, "wrong game ID or invite code");
            }
            if (linked(request, state, gameId)) {
                throw new StandInServer.Answer(409, "this role is linked already");
            }
            CommunityEndpoints.child(mine(state), "pendingBind").put(user, gameId);
            JSONObject info = new JSONObject(true);
            info.put("gameId", gameId);
            info.put("username", role.getString("username"));
            info.put("cup", role.getString("cup"));
            info.put("headpic", role.getString("headpic"));
            return info;
        });

        // api.preBindGame ?gameId: links the checked role; the non-empty answer tells the app the
        // e-mail step is not needed
        server.route("POST /api/bind/preBind", (request, state) -> {
            link(request, state, EndpointHelpers.required(request, "gameId"));
            return "linked";
        });

        // api.fetchOpenCode {gameId}: the e-mail confirmation of step two, which links the role
        server.route("GET /api/open/code", (request, state) -> {
            link(request, state, EndpointHelpers.required(request, "gameId"));
            return null;
        });
    }

    static boolean linked(StandInServer.Request request, JSONObject state, String gameId) {
        for (Object o : RecordEndpoints.roles(request, state)) {
            if (gameId.equals(((JSONObject) o).getString("gameId"))) {
                return true;
            }
        }
        return false;
    }

    static void link(StandInServer.Request request, JSONObject state, String gameId) {
        String user = CommunityEndpoints.loggedIn(request, state);
        if (!gameId.equals(CommunityEndpoints.child(mine(state), "pendingBind").getString(user))) {
            throw new StandInServer.Answer(400, "check the invite code first");
        }
        CommunityEndpoints.child(mine(state), "pendingBind").remove(user);
        JSONObject role = CommunityEndpoints.child(mine(state), "gameRoles").getJSONObject(gameId);
        JSONArray roles = RecordEndpoints.roles(request, state);
        JSONObject bound = new JSONObject(true);
        bound.put("gameId", gameId);
        bound.put("gameSerialNo", "1001");
        bound.put("nickName", role.getString("username"));
        bound.put("bindNickName", role.getString("username"));
        bound.put("avatar", role.getString("headpic"));
        bound.put("UserId", user);
        bound.put("isBind", 1);
        bound.put("isDefault", roles.isEmpty());
        bound.put("server", role.getString("server"));
        bound.put("serverName", role.getString("serverName"));
        bound.put("platform", 1);
        bound.put("grade", role.getString("cup"));
        bound.put("openid", "open-" + gameId);
        roles.add(bound);
    }

    /**
     * Notifications (BaseFragment.fetchMessages -> MessageDb -> NotificationActivity): the user's
     * undelivered messages wait in "mine.messages.{user}" (MessageModel rows, seeded and those
     * {@link #notify} adds for other users' actions); a fetch
     * hands them over once and keeps them in "mine.delivered.{user}".
     */
    static void registerMessages(StandInServer server) {
        // api.fetchMessages
        server.route("POST /message/me", (request, state) -> {
            String user = CommunityEndpoints.loggedIn(request, state);
            JSONArray waiting = CommunityEndpoints.array(CommunityEndpoints.child(mine(state), "messages"), user);
            JSONArray answer = new JSONArray();
            answer.addAll(waiting);
            CommunityEndpoints.array(CommunityEndpoints.child(mine(state), "delivered"), user).addAll(waiting);
            waiting.clear();
            return answer;
        });

        // api.batchGetUserInfo(mids): the profiles (LYUserInfoModel) of the accounts with those
        // IM ids ("mid"), for the names in the private chat list
        server.route("PUT /account/batchGetUserInfo", (request, state) -> {
            JSONArray mids = request.body.getJSONArray("mids");
            if (mids == null || mids.isEmpty()) {
                throw new StandInServer.Answer(400, "mids is required");
            }
            JSONArray list = new JSONArray();
            for (Object mid : mids) {
                JSONObject account = LoginEndpoints.byField(state, "mid", String.valueOf(mid));
                if (account != null) {
                    list.add(LoginEndpoints.profile(state, account));
                }
            }
            return list;
        });
    }

    /**
     * A message for the owner of what the session's user acted on ("about": its "userId"), as
     * /message/me hands it over: action "thumb", "comment", "reply" or "follow"; type what was
     * acted on ("topic" a news item, "comment" a comment (a reply when it answers a main comment),
     * "community" a post, "questionManage" a question, "user" the owner's account); text the new
     * comment's. Nothing for the user's own content, nor when action is null (a like taken back).
     */
    static void notify(StandInServer.Request request, JSONObject state, String action, String type, JSONObject about, String text) {
        String me = EndpointHelpers.user(request, state);
        String owner = about == null ? null : about.getString("userId");
        if (action == null || owner == null || me == null || me.isEmpty() || owner.equals(me)) {
            return;
        }
        JSONObject m = new JSONObject(true);
        JSONObject mine = mine(state);
        mine.put("nextMessage", mine.getIntValue("nextMessage") + 1);
        m.put("id", 10000 + mine.getIntValue("nextMessage"));
        m.put("userId", owner);
        m.put("official", 0);
        m.put("action", action);
        boolean comment = "comment".equals(type);
        m.put("type", comment && about.containsKey("replyMainCommentId") ? "reply" : type);
        JSONObject account = LoginEndpoints.byField(state, "userId", me);
        m.put("fromUser", me);
        m.put("username", CommunityEndpoints.userName(state, me));
        m.put("avatar", account == null ? "" : account.getString("avatar"));
        m.put("title", about.getString("title"));
        String content = "topic".equals(type) ? null : about.getString("content");
        m.put("message", text != null ? text : content != null ? content : about.getString("title"));
        m.put("parentType", "topic".equals(type) ? about.getString("type") : comment ? "commentTopic" : type);
        m.put("resourceCode", "topic".equals(type) ? about.getString("resourceCode")
                : "user".equals(type) ? owner : about.getString(about.containsKey("replyMainCommentId") ? "replyMainCommentId" : "id"));
        String game = about.getString("gameSerialNo");
        m.put("gameSerialNo", !EndpointHelpers.isEmpty(game) ? game : request.header("gameSerialNo") != null ? request.header("gameSerialNo") : "1001");
        m.put("createTime", System.currentTimeMillis() / 1000);
        CommunityEndpoints.array(CommunityEndpoints.child(mine, "messages"), owner).add(m);
    }

    static final int EXP_PER_LEVEL = 100;

    /** How many sign-ins, posts or followers (what) the user has. */
    static int count(JSONObject state, String user, String what) {
        int n = 0;
        if ("signs".equals(what)) {
            n = signs(state, user).size();
        } else if ("posts".equals(what)) {
            for (JSONObject post : CommunityEndpoints.posts(state)) {
                n += user.equals(post.getString("userId")) ? 1 : 0;
            }
        } else if ("fans".equals(what)) {
            for (String key : follows(state).keySet()) {
                n += follows(state).getBooleanValue(key) && key.endsWith("|" + user) ? 1 : 0;
            }
        }
        return n;
    }

    static JSONArray signs(JSONObject state, String user) {
        return CommunityEndpoints.array(CommunityEndpoints.child(mine(state), "signs"), user);
    }

    static boolean signedToday(JSONObject state, String user) {
        Calendar today = Calendar.getInstance();
        for (Object o : signs(state, user)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(((JSONObject) o).getLongValue("createTime"));
            if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    static int taskExp(JSONObject state, int subType) {
        for (Object o : CommunityEndpoints.array(mine(state), "signTasks")) {
            if (((JSONObject) o).getIntValue("subType") == subType) {
                return ((JSONObject) o).getIntValue("exp");
            }
        }
        return 0;
    }

    static int openOrders(JSONObject state, String user) {
        int n = 0;
        for (Object o : CommunityEndpoints.array(mine(state), "orders")) {
            JSONObject order = (JSONObject) o;
            if (user.equals(order.getString("userId")) && "open".equals(order.getString("state"))) {
                n++;
            }
        }
        return n;
    }

    static JSONObject follows(JSONObject state) {
        return CommunityEndpoints.child(CommunityEndpoints.child(state, "news"), "follows");
    }

    static JSONArray blacklist(StandInServer.Request request, JSONObject state) {
        String user = CommunityEndpoints.loggedIn(request, state);
        return CommunityEndpoints.array(CommunityEndpoints.child(CommunityEndpoints.community(state), "blacklist"), user);
    }

    static JSONObject account(StandInServer.Request request, JSONObject state) {
        String user = CommunityEndpoints.loggedIn(request, state);
        JSONObject account = LoginEndpoints.byField(state, "userId", user);
        if (account == null) {
            throw new StandInServer.Answer(404, "no such user");
        }
        return account;
    }

    static JSONObject notifyConf(JSONObject account) {
        JSONObject conf = account.getJSONObject("notifyConf");
        if (conf == null) {
            conf = new JSONObject(true);
            for (int type = 1; type <= 5; type++) {
                conf.put(String.valueOf(type), 1);
            }
            account.put("notifyConf", conf);
        }
        return conf;
    }

    /** The push switches as the app reads them: {enableList: [{type, enable}]}. */
    static JSONObject enableList(JSONObject conf) {
        JSONArray list = new JSONArray();
        for (String type : conf.keySet()) {
            JSONObject item = new JSONObject(true);
            item.put("type", Integer.parseInt(type));
            item.put("enable", conf.getIntValue(type));
            list.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("enableList", list);
        return answer;
    }

    static String flag(StandInServer.Request request, String name) {
        String v = EndpointHelpers.required(request, name);
        if (!v.equals("0") && !v.equals("1")) {
            throw new StandInServer.Answer(400, name + " must be 0 or 1");
        }
        return v;
    }

    static JSONObject mine(JSONObject state) {
        return CommunityEndpoints.child(state, "mine");
    }
}
