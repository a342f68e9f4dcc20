package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's game server (which can't be had): a small HTTP server on localhost that
 * answers with the app's envelope {errno, msg, data} (data is JSON text, errno 200 = success),
 * keeps its state in memory (seeded from seed.json) and computes each answer from the request
 * and that state.
 *
 * Endpoints: one {@link Handler} per "METHOD /path" in {@link #routes} ("*" for any method, "{x}"
 * for a path segment read through {@link Request#pathParam}). Each class of this package whose
 * name ends in "Endpoints" and that has {@code public static void register(StandInServer)} is
 * registered at construction (start-up endpoints: {@link StartupEndpoints}); a feature adds its
 * own such class, and its seed data as seed-&lt;name&gt;.json beside seed.json (merged in).
 *
 * Run: java -cp target/test-classes:fastjson.jar backend.StandInServer [port] [seed.json]
 */
public class StandInServer {

    /** Seed used when none is named: the file beside this class in the source tree. */
    public static final String DEFAULT_SEED = "stubs/backend/backend/seed.json";

    /** What one endpoint does: returns the envelope's data (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request, JSONObject state) throws Exception;
    }

    /** Thrown by a handler to answer with an error envelope (errno != 200). */
    public static class Answer extends RuntimeException {
        public final int errno;

        public Answer(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    /** A body sent without the envelope (downloaded files such as the game data; bytes for pictures). */
    public static class Raw {
        public final String contentType, body;
        public final byte[] bytes;

        public Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
            this.bytes = body.getBytes(StandardCharsets.UTF_8);
        }

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.body = null;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final String method, path, baseUrl;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final JSONObject body;
        /** The body as sent (an uploaded file's bytes). */
        public final byte[] bytes;
        public final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] bytes) {
            this.exchange = exchange;
            this.bytes = bytes;
            String body = new String(bytes, StandardCharsets.UTF_8);
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(decode(k), decode(v));
                }
            }
            JSONObject parsed = null;
            if (body != null && body.trim().startsWith("{")) {
                parsed = JSON.parseObject(body);
            }
            this.body = parsed != null ? parsed : new JSONObject();
        }

        /** A parameter from the JSON body, else from the query string. */
        public String param(String name) {
            Object v = body.get(name);
            return v != null ? String.valueOf(v) : query.get(name);
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The login session the app sends in every request's "session" header ("" if none). */
        public String session() {
            String s = header("session");
            return s == null ? "" : s;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }
    }

    public final Map<String, Handler> routes = new LinkedHashMap<>();
    public final JSONObject state;
    public HttpServer server;
    /** Run by {@link #stop} before the server goes (AppHost lets the app's requests end first). */
    public Runnable beforeStop;

    public StandInServer(JSONObject seed) {
        this.state = seed;
        registerEndpointClasses();
    }

    /** The seed file, merged with every seed-*.json beside it (top-level keys). */
    public static StandInServer fromSeed(Path seed) throws IOException {
        JSONObject state = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        Path dir = seed.toAbsolutePath().getParent();
        try (DirectoryStream<Path> more = Files.newDirectoryStream(dir, "seed-*.json")) {
            List<Path> files = new ArrayList<>();
            more.forEach(files::add);
            Collections.sort(files);
            for (Path p : files) {
                state.putAll(JSON.parseObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)));
            }
        }
        return new StandInServer(state);
    }

    /** Calls register(this) on each *Endpoints class compiled beside this one. */
    void registerEndpointClasses() {
        try {
            URL here = StandInServer.class.getResource("StandInServer.class");
            File dir = new File(here.toURI()).getParentFile();
            String[] names = dir.list((d, name) -> name.endsWith("Endpoints.class") && !name.contains("$"));
            Arrays.sort(names);
            for (String name : names) {
                Class<?> c = Class.forName(StandInServer.class.getPackage().getName() + "." + name.replace(".class", ""));
                c.getMethod("register", StandInServer.class).invoke(null, this);
            }
        } catch (Exception e) {
            throw new IllegalStateException("registering endpoints", e);
        }
    }

    /** The default seed, found from the project's root directory (the working directory of tests). */
    public static StandInServer fromDefaultSeed() throws IOException {
        return fromSeed(Paths.get(DEFAULT_SEED));
    }

    public StandInServer route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
        return this;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (beforeStop != null) {
            beforeStop.run();
        }
        if (server != null) {
            server.stop(0);
            // its threads go with it (a test JVM starts a server per test)
            ((ExecutorService) server.getExecutor()).shutdown();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's "host" preference should hold to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Handler find(Request request) {
        Handler h = routes.get(request.method + " " + request.path);
        if (h == null) {
            h = routes.get("* " + request.path);
        }
        if (h != null) {
            return h;
        }
        String[] parts = request.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp);
            if (!m.equals("*") && !m.equals(request.method)) {
                continue;
            }
            String[] pattern = key.substring(sp + 1).split("/");
            if (pattern.length != parts.length) {
                continue;
            }
            Map<String, String> found = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                request.pathParams.putAll(found);
                return e.getValue();
            }
        }
        // a picture the answers name by path that no route serves (pieces, avatars, uploads...)
        return "GET".equals(request.method) && EndpointHelpers.isPicture(request.path) ? EndpointHelpers::picture : null;
    }

    public void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, readBytes(exchange.getRequestBody()));
        Handler handler = find(request);
        int errno = 200;
        String msg = "success";
        Object data = null;
        if (handler == null) {
            errno = 404;
            msg = "no such endpoint: " + request.method + " " + request.path;
        } else {
            try {
                synchronized (state) {
                    data = handler.handle(request, state);
                }
            } catch (Answer a) {
                errno = a.errno;
                msg = a.getMessage();
            } catch (Exception e) {
                errno = 500;
                msg = String.valueOf(e);
            }
        }
        if (data instanceof Raw) {
            Raw raw = (Raw) data;
            send(exchange, raw.contentType, raw.body != null && raw.contentType.startsWith("application/json")
                    ? EndpointHelpers.pictures(raw.body, request.baseUrl).getBytes(StandardCharsets.UTF_8) : raw.bytes);
            return;
        }
        JSONObject envelope = new JSONObject(true);
        envelope.put("errno", errno);
        envelope.put("msg", msg);
        envelope.put("data", data == null ? null : EndpointHelpers.pictures(data instanceof String ? (String) data : JSON.toJSONString(data), request.baseUrl));
        send(exchange, "application/json; charset=utf-8", envelope.toJSONString());
    }

    static void send(HttpExchange exchange, String contentType, String body) throws IOException {
        send(exchange, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = args.length > 1 ? fromSeed(Paths.get(args[1])) : fromDefaultSeed();
        s.start(port);
        System.out.println("stand-in backend on " + s.baseUrl() + " (set the app's \"host\" preference to it)");
    }
}
