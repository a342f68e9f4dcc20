package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the IM server (which can't be had): the MQTT broker is the served Moquette broker
 * on 127.0.0.1, and a small HTTP server beside it answers the IM client's calls (IMTools2: form
 * posts, plain JSON answers with "code" 0 = success):
 * /api/auth {gameUserId, appId} -> {code, imUserId, imToken, server, currentTime (seconds)} for a
 * user the stand-in backend knows (its "accounts"), /api/fetchWorldZoneTopic -> {code, topic} and
 * /api/fetchUserStatus {imUserIds} -> {imUserId: 1 online / 0 offline} (from the broker's
 * connections). The broker lets a client in with the imToken of its imUserId (the MQTT client id)
 * and user name appId:server, and subscribes it on the server side (the client itself subscribes
 * to nothing) to its own topic im:client:&lt;imUserId&gt; and to the world topic, so a message
 * published to im:client:&lt;id&gt; reaches that user. One per test JVM, started with the first
 * stand-in backend (ImEndpoints), which names its addresses in the game config's mqttResponse.
 */
public class ImServer {

    private static ImServer shared;

    /** The IM "server" (zone) every user of this stand-in is on. */
    public static final String SERVER = "1";

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private volatile JSONObject backendState = new JSONObject();
    private Server broker;
    private HttpServer http;
    private int mqttPort;

    /** The one IM server of this JVM, started on free ports at the first call. */
    public static synchronized ImServer shared() throws IOException {
        if (shared == null) {
            shared = new ImServer().start();
        }
        return shared;
    }

    /** The backend whose accounts may sign in (the latest one started). */
    public void bind(JSONObject state) {
        backendState = state;
    }

    /** host:port of the broker, as the config's mqttCommServer gives it ("tcp://" is put before it). */
    public String mqttAddress() {
        return "127.0.0.1:" + mqttPort;
    }

    /** The IM HTTP API's base address (the config's mqttHttpServer). */
    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    ImServer start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            mqttPort = probe.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(mqttPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("allow_anonymous", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "im-subscriptions";
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                subscribeOwnTopics(msg.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }
        }), null, this::checkValid, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    /** The broker's log-in: the client id is an imUserId and the password its current imToken. */
    synchronized boolean checkValid(String clientId, String username, byte[] password) {
        JSONObject user = users.get(clientId);
        boolean ok = user != null && password != null
                && user.getString("imToken").equals(new String(password, StandardCharsets.UTF_8))
                && (user.getString("appId") + ":" + SERVER).equals(username);
        if (ok) {
            subscribeOwnTopics(clientId);
        }
        return ok;
    }

    /** Server-side subscriptions of a signed-in client (Moquette has no public call for them). */
    synchronized void subscribeOwnTopics(String clientId) {
        JSONObject user = users.get(clientId);
        if (user == null) {
            return;
        }
        try {
            Field dispatcher = Server.class.getDeclaredField("dispatcher");
            dispatcher.setAccessible(true);
            Object postOffice = dispatcher.get(broker);
            Field subscriptions = postOffice.getClass().getDeclaredField("subscriptions");
            subscriptions.setAccessible(true);
            ISubscriptionsDirectory directory = (ISubscriptionsDirectory) subscriptions.get(postOffice);
            directory.add(new Subscription(clientId, new Topic("im:client:" + clientId), MqttQoS.AT_LEAST_ONCE));
            directory.add(new Subscription(clientId, new Topic(worldTopic(user.getString("appId"))), MqttQoS.AT_LEAST_ONCE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String worldTopic(String appId) {
        return "im:world:" + appId + ":" + SERVER;
    }

    void serve(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = StandInServer.read(exchange.getRequestBody());
        String raw = exchange.getRequestURI().getRawQuery();
        for (String part : ((raw == null ? "" : raw + "&") + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                form.put(StandInServer.Request.decode(part.substring(0, i)), StandInServer.Request.decode(part.substring(i + 1)));
            }
        }
        JSONObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), form);
        }
        StandInServer.send(exchange, "application/json; charset=utf-8", answer.toJSONString());
    }

    JSONObject answer(String path, Map<String, String> form) {
        JSONObject answer = new JSONObject(true);
        if ("/api/auth".equals(path)) {
            String gameUserId = form.get("gameUserId");
            String appId = form.get("appId");
            if (!isAccount(gameUserId) || appId == null || appId.isEmpty()) {
                return fail("unknown user");
            }
            String imUserId = appId + "_" + gameUserId;
            JSONObject user = new JSONObject(true);
            user.put("gameUserId", gameUserId);
            user.put("appId", appId);
            user.put("imToken", UUID.randomUUID().toString());
            users.put(imUserId, user);
            answer.put("code", 0);
            answer.put("imUserId", imUserId);
            answer.put("imToken", user.getString("imToken"));
            answer.put("server", SERVER);
            answer.put("currentTime", System.currentTimeMillis() / 1000);
            return answer;
        }
        JSONObject user = users.get(form.get("imUserId"));
        boolean signedIn = user != null && user.getString("imToken").equals(form.get("imToken"));
        // fetchUserStatus names no caller: any valid token of this server will do
        if (!signedIn && !("/api/fetchUserStatus".equals(path) && hasToken(form.get("imToken")))) {
            return fail("invalid imToken");
        }
        if ("/api/fetchWorldZoneTopic".equals(path)) {
            answer.put("code", 0);
            answer.put("topic", worldTopic(user.getString("appId")));
            return answer;
        }
        if ("/api/fetchUserStatus".equals(path)) {
            Set<String> online = new HashSet<>();
            for (ClientDescriptor client : broker.listConnectedClients()) {
                online.add(client.getClientID());
            }
            for (String id : String.valueOf(form.get("imUserIds")).split(",")) {
                if (!id.trim().isEmpty()) {
                    answer.put(id.trim(), online.contains(id.trim()) ? 1 : 0);
                }
            }
            return answer;
        }
        return fail("no such call: " + path);
    }

    private boolean hasToken(String token) {
        for (JSONObject user : users.values()) {
            if (user.getString("imToken").equals(token)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAccount(String userId) {
        JSONArray accounts = backendState.getJSONArray("accounts");
        if (userId == null || accounts == null) {
            return false;
        }
        for (int i = 0; i < accounts.size(); i++) {
            if (userId.equals(accounts.getJSONObject(i).getString("userId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", -1);
        answer.put("msg", msg);
        return answer;
    }
}
