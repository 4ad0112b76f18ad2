/*
 * Stand-in for the app's backend (stub server). Not the real service: a small HTTP server on this
 * machine that keeps its data in memory and serves the paths the app posts to, whatever host the
 * URL names. The app reaches it through the system property nvrenbang.server (see README).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One request as the route sees it. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final byte[] raw;
        public final String contentType;
        public final Session session;
        final StubServer server;

        Call(StubServer server, String path, JsonObject body, byte[] raw, String contentType, Session session) {
            this.server = server;
            this.path = path;
            this.body = body;
            this.raw = raw;
            this.contentType = contentType;
            this.session = session;
        }

        /** The logged-in user, or null. */
        public Store.User user() {
            return session.user;
        }

        public String str(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }

        public int num(String name, int def) {
            String s = str(name);
            if (s == null || s.isEmpty()) return def;
            return (int) Double.parseDouble(s);
        }

        public JsonObject obj(String name) {
            return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
        }

        /** The server's own address, for URLs it hands out (uploaded files, pages). */
        public String base() {
            return "http://127.0.0.1:" + server.port();
        }
    }

    public static class Session {
        public Store.User user;
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    public final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public StubServer() {
        AccountApi.register(this);
        AddressApi.register(this);
        SettingsApi.register(this);
        MallApi.register(this);
        // issue 5 routes
        // issue 3 routes
        // issue 4 routes
        OrderApi.register(this);
        PayApi.register(this);
        // issue 6 routes
        PointsApi.register(this);
        // issue 5 routes
        WalletApi.register(this);
        // issue 7 routes
        // issue 8 routes
        ShellApi.register(this);
        ShopApi.register(this);
        // issue 9 routes
    }

    public void route(String path, Route route) {
        routes.put(normalise(path), route);
    }

    /** Keeps the file and answers the URL it is served under. */
    public String keepFile(String name, byte[] data) {
        files.put("/files/" + name, data);
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    static String normalise(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value of the app's setting nvrenbang.server for this server. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalise(ex.getRequestURI().getPath());
        byte[] raw = readAll(ex.getRequestBody());
        byte[] file = files.get(path);
        if (file != null) {
            reply(ex, 200, file, path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream");
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            System.out.println("stub server: no route " + path);
            reply(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Session session = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) session = sessions.get(kv[1]);
            }
        }
        if (session == null) {
            String id = UUID.randomUUID().toString();
            session = new Session();
            sessions.put(id, session);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (type == null || !type.startsWith("multipart/")) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
        }
        Object answer;
        try {
            synchronized (store) {
                answer = route.handle(new Call(this, path, body, raw, type, session));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String json = answer instanceof String ? (String) answer : gson.toJson(answer);
        reply(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static void reply(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("stub server on " + server.address());
    }
}
