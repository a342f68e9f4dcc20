package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the custom-game room server (socket.io, which can't be had): a small socket.io server
 * (netty-socketio) on localhost. It keeps the rooms it is told of ({@link #putRoom}, from
 * RoomsEndpoints) and the members that join them, and answers the client's emits (createRoom,
 * joinRoom, ready, cancel, robot, start, testGame, leaveRoom, delRoom, member, modifyCustom,
 * broadcast) with the events the app listens for: the room action events carrying
 * {userId, username, action, response = the room JSON}, "member" (the room JSON), "broadcast"
 * {userId, username, msg}, "opfailed" {errno, msg, action, data}, "teamNotify" {teamId, token,
 * uniqueId}, "game_test" {name, ..., schemaUrl}. A client says who it is by the connect URL's
 * userId/openid; the nickname comes from the stand-in backend's accounts.
 */
public class RoomServer {

    public final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    final JSONObject state;
    private SocketIOServer server;
    private int port;

    public RoomServer(JSONObject state) {
        this.state = state;
    }

    public synchronized RoomServer start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        on("createRoom", (c, d, room, user) -> {
            if (!user.getString("userId").equals(room.getString("userId"))) {
                fail(c, "create_room_failed", "not the owner");
                return;
            }
            addMember(room, user, true);
            c.joinRoom(room.getString("roomId"));
            c.sendEvent("createRoom", action(user, "create_room_success", room));
        });
        on("joinRoom", (c, d, room, user) -> {
            if (member(room, user.getString("userId")) == null && room.getJSONArray("users").size() >= room.getIntValue("num")) {
                fail(c, "join_room_fail", "room is full");
                return;
            }
            addMember(room, user, false);
            c.joinRoom(room.getString("roomId"));
            toRoom(room, "joinRoom", action(user, "join_room", room));
        });
        on("ready", (c, d, room, user) -> setReady(room, user, true));
        on("cancel", (c, d, room, user) -> setReady(room, user, false));
        on("robot", (c, d, room, user) -> {
            JSONArray users = room.getJSONArray("users");
            if ("add".equals(d.getString("action"))) {
                for (int i = 0; i < d.getIntValue("num") && users.size() < room.getIntValue("num"); i++) {
                    JSONObject bot = new JSONObject(true);
                    bot.put("userId", "robot-" + UUID.randomUUID().toString().substring(0, 8));
                    bot.put("nickName", "Robot");
                    bot.put("robot", true);
                    bot.put("ready", true);
                    bot.put("joinTime", System.currentTimeMillis());
                    users.add(bot);
                }
                toRoom(room, "ready", action(user, "add_robot", room));
            } else {
                for (int i = users.size() - 1; i >= 0; i--) {
                    if (users.getJSONObject(i).getBooleanValue("robot")) {
                        users.remove(i);
                        break;
                    }
                }
                toRoom(room, "ready", action(user, "del_robot", room));
            }
        });
        on("start", (c, d, room, user) -> {
            for (Object o : room.getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (!u.getBooleanValue("owner") && !u.getBooleanValue("ready")) {
                    fail(c, "start_failed", "not everyone is ready");
                    return;
                }
            }
            room.put("status", 1);
            JSONObject team = new JSONObject(true);
            team.put("teamId", room.getString("roomId"));
            team.put("token", UUID.randomUUID().toString());
            team.put("uniqueId", room.getString("roomId") + "-" + System.currentTimeMillis());
            room.put("teamToken", team.getString("token"));
            toRoom(room, "teamNotify", team);
        });
        on("testGame", (c, d, room, user) -> {
            JSONObject test = new JSONObject(true);
            test.put("name", room.getString("customGameName"));
            test.put("cover", room.getString("customGameCover"));
            test.put("description", "");
            test.put("developer", user.getString("nickName"));
            test.put("schemaUrl", "autochess://custom?gameId=" + room.getString("customGameId"));
            c.sendEvent("game_test", test);
        });
        on("leaveRoom", (c, d, room, user) -> {
            room.getJSONArray("users").remove(member(room, user.getString("userId")));
            RoomsEndpoints.endRecord(state, user.getString("userId"), room.getString("roomId"));
            toRoom(room, "leaveRoom", action(user, "leave_room", room));
            c.leaveRoom(room.getString("roomId"));
        });
        on("delRoom", (c, d, room, user) -> {
            if (!user.getString("userId").equals(room.getString("userId"))) {
                fail(c, "del_room_failed", "not the owner");
                return;
            }
            toRoom(room, "delRoom", action(user, "del_room", room));
            for (Object u : room.getJSONArray("users")) {
                RoomsEndpoints.endRecord(state, ((JSONObject) u).getString("userId"), room.getString("roomId"));
            }
            rooms.remove(room.getString("roomId"));
            // the disbanded room leaves the backend's hall too (its list would tell it to this server again)
            RoomsEndpoints.rooms(state).remove(room);
        });
        on("member", (c, d, room, user) -> c.sendEvent("member", room));
        on("heartbeat", (c, d, room, user) -> { });
        server.addEventListener("broadcast", Map.class, (client, data, ack) -> {
            JSONObject d = new JSONObject(data);
            JSONObject user = user(client);
            String roomId = client.getHandshakeData().getSingleUrlParam("roomId");
            JSONObject msg = new JSONObject(true);
            msg.put("userId", d.getString("userId"));
            msg.put("username", user.getString("nickName"));
            msg.put("msg", d.getString("msg"));
            server.getRoomOperations(roomId).sendEvent("broadcast", msg);
        });
        server.addEventListener("modifyCustom", Map.class, (client, data, ack) -> {
            JSONObject d = new JSONObject(data);
            JSONObject room = rooms.get(client.getHandshakeData().getSingleUrlParam("roomId"));
            if (room != null) {
                room.put("customGameId", d.getString("customGameId"));
                room.put("customGameVersion", d.getString("customGameVersion"));
                toRoom(room, "notify", action(user(client), "modify_custom", room));
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        SocketIOServer running = server;
        server = null;
        if (running != null) {
            running.stop();
        }
    }

    public int port() {
        return port;
    }

    /** Tells the server of a room (the backend's room JSON): members joining later are kept in its "users". */
    public synchronized JSONObject putRoom(JSONObject room) {
        JSONObject kept = rooms.get(room.getString("roomId"));
        if (kept == null) {
            kept = room;
            if (kept.getJSONArray("users") == null) {
                kept.put("users", new JSONArray());
            }
            rooms.put(room.getString("roomId"), kept);
        }
        kept.put("scheme", "http");
        kept.put("ip", "127.0.0.1");
        kept.put("port", port);
        return kept;
    }

    interface RoomHandler {
        void handle(SocketIOClient client, JSONObject data, JSONObject room, JSONObject user);
    }

    /** An emit carrying {session, roomId}: answered "opfailed" when the session or the room is unknown. */
    private void on(String event, RoomHandler handler) {
        server.addEventListener(event, Map.class, (client, data, ack) -> {
            JSONObject d = new JSONObject(data);
            // the backend's lock (its requests run under it and tell rooms to this server)
            synchronized (state) {
                String userId = LoginEndpoints.map(state, "sessions").getString(d.getString("session"));
                if (userId == null || !userId.equals(client.getHandshakeData().getSingleUrlParam("userId"))) {
                    fail(client, "session_expire", "session expired");
                    return;
                }
                JSONObject room = rooms.get(d.getString("roomId"));
                if (room == null) {
                    fail(client, event + "_failed", "no such room");
                    return;
                }
                handler.handle(client, d, room, user(client));
            }
        });
    }

    private JSONObject user(SocketIOClient client) {
        String userId = client.getHandshakeData().getSingleUrlParam("userId");
        JSONObject account = LoginEndpoints.byField(state, "userId", userId);
        JSONObject user = new JSONObject(true);
        user.put("userId", userId);
        user.put("openid", client.getHandshakeData().getSingleUrlParam("openid"));
        user.put("nickName", account == null ? userId : account.getString("nickName"));
        user.put("avatar", account == null ? "" : account.getString("avatar"));
        return user;
    }

    private static JSONObject member(JSONObject room, String userId) {
        for (Object o : room.getJSONArray("users")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void addMember(JSONObject room, JSONObject user, boolean owner) {
        if (member(room, user.getString("userId")) == null) {
            JSONObject m = new JSONObject(true);
            m.putAll(user);
            m.put("owner", owner);
            // the creator enters ready (the app's room screen shows the owner ready); a joiner not
            m.put("ready", owner);
            m.put("joinTime", System.currentTimeMillis());
            room.getJSONArray("users").add(m);
        }
    }

    private void setReady(JSONObject room, JSONObject user, boolean ready) {
        JSONObject m = member(room, user.getString("userId"));
        m.put("ready", ready);
        toRoom(room, ready ? "ready" : "cancel", action(user, ready ? "ready" : "cancel", room));
    }

    private static JSONObject action(JSONObject user, String action, JSONObject room) {
        JSONObject a = new JSONObject(true);
        a.put("userId", user.getString("userId"));
        a.put("username", user.getString("nickName"));
        a.put("action", action);
        a.put("response", JSON.toJSONString(room));
        return a;
    }

    private void toRoom(JSONObject room, String event, JSONObject payload) {
        server.getRoomOperations(room.getString("roomId")).sendEvent(event, payload);
    }

    private static void fail(SocketIOClient client, String action, String msg) {
        JSONObject f = new JSONObject(true);
        f.put("errno", "400");
        f.put("msg", msg);
        f.put("action", action);
        f.put("data", "");
        client.sendEvent("opfailed", f);
    }
}
