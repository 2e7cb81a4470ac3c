package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small stand-in for the app's backend, which can't be had, written from the app's calls
 * (api.RetrofitService and the view models calling it). JDK HTTP server on 127.0.0.1 and Gson;
 * in-memory state seeded from seed.json beside it. Every call arrives as a POST with a JSON body
 * (multipart for uploads) and the token in Authorization; answers are {code, msg, data}, 200 for
 * success and 666 for a missing or unknown token. GET serves uploaded files and the seed's pages.
 * Paths are registered per area (AccountRoutes, RoomRoutes, ...).
 */
public class StubServer {

    /** A path's handler: returns the data (null for none) or throws ApiException. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: query parameters, JSON body or multipart parts, and the token's user (null when none). */
    public static class Req {
        public State st;
        public JsonObject user;
        public String base;
        public JsonElement body = new JsonObject();
        public final Map<String, String> query = new HashMap<>();
        public final List<Part> parts = new ArrayList<>();

        /** A query parameter, else a body field, as text; null when absent. */
        public String param(String k) {
            String v = query.get(k);
            return v != null ? v : body.isJsonObject() ? State.s(body.getAsJsonObject(), k) : null;
        }

        /** A parameter as text; def when absent or empty. */
        public String param(String k, String def) {
            return State.or(param(k), def);
        }

        /** A body field as an array; empty when absent. */
        public JsonArray arr(String k) {
            JsonElement e = body.getAsJsonObject().get(k);
            return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
        }

        /** A parameter that must not be empty. */
        public String need(String k) {
            String v = param(k);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiException(500, "参数不能为空：" + k);
            }
            return v;
        }

        public int intParam(String k, int def) {
            return Integer.parseInt(param(k, String.valueOf(def)));
        }

        public String uid() {
            return State.s(user, "userId");
        }

        /** A seed address relative to the server made absolute. */
        public String url(String u) {
            return u == null || u.isEmpty() || u.startsWith("http") ? u : base + "/" + u;
        }
    }

    /** One part of a multipart body. */
    public static class Part {
        public String name;
        public String filename;
        public byte[] data;
    }

    private final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private ExecutorService pool;

    StubServer() {
        AccountRoutes.register(this);
        RoomRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
        MiscRoutes.register(this);
        KeeperRoutes.register(this);
        MomentRoutes.register(this);
        ReportRoutes.register(this);
        BillRoutes.register(this);
        AcsRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** The last SMS code sent to a phone (the SMS gateway's stand-in). */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    /** Registers a path that needs a valid token (666 otherwise). */
    public void on(String path, Handler h) {
        routes.put(norm(path), h);
    }

    /** Registers a path answered without a token (its user is then null). */
    public void pub(String path, Handler h) {
        on(path, h);
        open.add(norm(path));
    }

    /** A page of rows as the app's BaseListModel, echoing the requested pageIndex (from 1, size 10 by default). */
    public static JsonObject page(Req r, List<? extends JsonElement> rows) {
        int index = r.intParam("pageIndex", 1), size = r.intParam("pageSize", 10);
        int from = Math.min(Math.max(index - 1, 0) * size, rows.size());
        JsonObject o = new JsonObject();
        o.addProperty("pageIndex", index);
        o.addProperty("pageSize", size);
        o.addProperty("total", rows.size());
        o.add("list", State.array(rows.subList(from, Math.min(from + size, rows.size()))));
        return o;
    }

    private static String norm(String path) {
        return path.replaceAll("/+", "/").replaceFirst("^/", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = norm(ex.getRequestURI().getPath());
        byte[] in = readAll(ex.getRequestBody());
        byte[] out;
        synchronized (state) {
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = path.startsWith("files/") ? state.files.get(path.substring(6)) : null;
                String page = State.s(state.seed.getAsJsonObject("pages"), path);
                if (file != null) {
                    send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
                } else if (page != null) {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.st = state;
            r.base = "http://127.0.0.1:" + port();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int eq = kv.indexOf('=');
                    r.query.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1)));
                }
            }
            JsonObject res = new JsonObject();
            try {
                if (in.length > 1 && in[0] == '-' && in[1] == '-') {
                    parts(in, r.parts);
                } else if (in.length > 0) {
                    r.body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                }
                String token = ex.getRequestHeaders().getFirst("Authorization");
                r.user = token == null ? null : state.user(state.tokens.get(token.replaceFirst("^(?i)bearer\\s+", "")));
                if (r.user == null && !open.contains(path)) {
                    throw new ApiException(666, "登录已失效，请重新登录");
                }
                JsonElement data = gson.toJsonTree(h.handle(r));
                res.addProperty("code", 200);
                res.addProperty("msg", "成功");
                res.add("data", data);
            } catch (ApiException e) {
                res.addProperty("code", e.code);
                res.addProperty("msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                res.addProperty("code", 500);
                res.addProperty("msg", "服务器错误：" + e);
            }
            out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    /** Splits a multipart body at the boundary its first line gives. */
    private static void parts(byte[] b, List<Part> out) {
        String s = new String(b, StandardCharsets.ISO_8859_1);
        String delim = "\r\n" + s.substring(0, s.indexOf("\r\n"));
        int pos = delim.length();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (int end; (end = s.indexOf(delim, pos)) >= 0 && !s.startsWith("--", pos - 2); pos = end + delim.length() + 2) {
            int headerEnd = s.indexOf("\r\n\r\n", pos);
            Matcher m = name.matcher(new String(s.substring(pos, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            Part p = new Part();
            if (m.find()) {
                p.name = m.group(1);
                p.filename = m.group(3);
            }
            p.data = Arrays.copyOfRange(b, headerEnd + 4, end);
            out.add(p);
        }
    }

    private static String dec(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            o.write(buf, 0, n);
        }
        return o.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
