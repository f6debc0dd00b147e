/*
 * Answers HTTP requests from local data folders, in the shape of the sites the app calls, choosing
 * the answer by Host header and path. A route whose data file is missing answers 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the web sites the app reads (WordPress JSON API, team lists, Twitter, YouTube
 * feeds, plain files), used by the tests and the start command. It listens on 127.0.0.1:80,
 * picks the data folder {@code <root>/<host>/} by the Host header and computes every answer
 * from those data files and the request. The data root lives in the system property
 * {@code standin.sites}, read on every request, so copies of this class from other class
 * loaders share the one bound server.
 */
public final class StandInSites implements HttpHandler {
    private static final String PROP = "standin.sites", BOUND = "standin.sites.bound";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String NOT_FOUND = "{\"status\":\"error\",\"error\":\"Not found.\"}";
    private static HttpServer server;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    /** Points the server at dataRoot and starts it on 127.0.0.1:80 unless it runs already. */
    public static synchronized void serve(File dataRoot) {
        System.setProperty(PROP, dataRoot.getAbsolutePath());
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
            s.createContext("/", new StandInSites());
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-sites");
                t.setDaemon(true);
                return t;
            }));
            server = s;
            System.setProperty(BOUND, "true");
            Thread starter = new Thread(s::start, "standin-start"); // its daemon status passes to
            starter.setDaemon(true);                                // the JDK's dispatcher thread
            starter.start();
            starter.join();
        } catch (BindException e) {
            // Bound by a copy of this class from another class loader: it reads the same property.
            if (System.getProperty(BOUND) == null) throw new IllegalStateException("127.0.0.1:80 is in use", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Serves the data root named by the system property {@code standin.sites}. */
    public static void serve() {
        serve(new File(System.getProperty(PROP)));
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d*$", "").toLowerCase();
            File root = new File(System.getProperty(PROP)).getCanonicalFile();
            File dir = new File(root, host).getCanonicalFile();
            if (root.equals(dir.getParentFile()) && dir.isDirectory()) route(x, host, dir);
            else send(x, 404, TEXT, "Unknown host");
        } catch (Exception e) {
            send(x, 500, TEXT, String.valueOf(e));
        } finally {
            x.close();
        }
    }

    private void route(HttpExchange x, String host, File dir) throws Exception {
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String path = x.getRequestURI().getPath();
        if ("get_recent_posts".equals(q.get("json"))) {
            postPage(x, dir, q, p -> true);
        } else if (path.equals("/api/core/get_category_posts/") && q.containsKey("category_slug")) {
            postPage(x, dir, q, p -> hasSlug(p, "categories", List.of(q.get("category_slug"))));
        } else if (path.startsWith("/tag/") && "1".equals(q.get("json"))) {
            List<String> slugs = new ArrayList<>();
            for (String s : path.substring(5).replaceAll("/+$", "").split(","))
                slugs.add(s.trim().replace(' ', '-').toLowerCase());
            postPage(x, dir, q, p -> hasSlug(p, "tags", slugs));
        } else if (path.equals("/api/get_post/") && q.containsKey("post_id")) {
            List<JSONObject> posts = posts(dir);
            for (JSONObject p : posts == null ? List.<JSONObject>of() : posts) {
                if (String.valueOf(p.opt("id")).equals(q.get("post_id"))) {
                    json(x, 200, new JSONObject().put("status", "ok").put("post", p));
                    return;
                }
            }
            json(x, 404, NOT_FOUND);
        } else if (host.equals("api.twitter.com") && path.equals("/oauth2/token")) {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any Basic header with a non-empty key and secret gets the token here, whereas
            // Twitter checks the pair against a registered app; only the grant type is still
            // required.
            if (basicOk(x.getRequestHeaders().getFirst("Authorization"))
                    && "client_credentials".equals(form(body).get("grant_type")))
                json(x, 200, new JSONObject().put("token_type", "bearer").put("access_token", token));
            else json(x, 403, "{\"errors\":[{\"code\":99,\"message\":\"Unable to verify your credentials\"}]}");
        } else if (host.equals("api.twitter.com") && path.equals("/1.1/statuses/user_timeline.json")) {
            String name = q.get("screen_name");
            File f = new File(dir, "timelines/" + name + ".json");
            if (!("Bearer " + token).equals(x.getRequestHeaders().getFirst("Authorization"))) {
                json(x, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            } else if (name == null || !name.matches("\\w+") || !f.isFile()) {
                json(x, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
            } else {
                List<JSONObject> list = list(new JSONArray(read(f)));
                list.sort(Comparator.comparingLong((JSONObject t) -> Long.parseLong(t.optString("id_str", "0"))).reversed());
                json(x, 200, new JSONArray(first(list, num(q.get("count"), 20))));
            }
        } else if (host.equals("gdata.youtube.com") && path.matches("/feeds/api/users/[\\w-]+/uploads/?")) {
            File f = new File(dir, "users/" + path.split("/")[4] + ".json");
            if (!f.isFile()) {
                send(x, 404, TEXT, "User not found");
                return;
            }
            List<JSONObject> list = list(new JSONObject(read(f)).optJSONArray("items"));
            list.sort(Comparator.comparing((JSONObject v) -> v.optString("uploaded")).reversed());
            JSONObject data = new JSONObject().put("totalItems", list.size())
                    .put("items", new JSONArray(first(list, num(q.get("max-results"), 25))));
            json(x, 200, new JSONObject().put("apiVersion", "2.1").put("data", data));
        } else {
            file(x, dir, path);
        }
    }

    /** True for "Basic base64(key:secret)" with a non-empty key and secret. */
    private static boolean basicOk(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) return false;
        try {
            String kv = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int i = kv.indexOf(':');
            return i > 0 && i < kv.length() - 1;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static void postPage(HttpExchange x, File dir, Map<String, String> q, Predicate<JSONObject> keep)
            throws Exception {
        List<JSONObject> all = posts(dir);
        if (all == null) {
            json(x, 404, NOT_FOUND);
            return;
        }
        all.removeIf(keep.negate());
        all.sort(Comparator.comparing((JSONObject p) -> p.optString("date")).reversed());
        int n = Math.max(1, num(q.get("count"), 10));
        int from = (Math.max(1, num(q.get("page"), 1)) - 1) * n;
        List<JSONObject> page = from < all.size() ? all.subList(from, Math.min(all.size(), from + n)) : List.of();
        json(x, 200, new JSONObject().put("status", "ok").put("count", page.size()).put("posts", new JSONArray(page)));
    }

    private static boolean hasSlug(JSONObject post, String key, List<String> slugs) {
        JSONArray a = post.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && slugs.contains(o.optString("slug").toLowerCase())) return true;
        }
        return false;
    }

    private static List<JSONObject> posts(File dir) throws Exception {
        File f = new File(dir, "posts.json");
        return f.isFile() ? list(new JSONArray(read(f))) : null;
    }

    private static void file(HttpExchange x, File dir, String path) throws IOException {
        File f = new File(dir, path.endsWith("/") ? path + "index.html" : path).getCanonicalFile();
        if (!f.toPath().startsWith(dir.toPath()) || !f.isFile()) {
            send(x, 404, TEXT, "Not found");
            return;
        }
        String n = f.getName();
        String type = n.endsWith(".txt") ? TEXT : n.endsWith(".html") ? "text/html; charset=utf-8"
                : n.endsWith(".png") ? "image/png" : n.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(x, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private static List<JSONObject> first(List<JSONObject> l, int n) {
        return l.subList(0, Math.max(0, Math.min(n, l.size())));
    }

    private static int num(String s, int dflt) {
        return s != null && s.trim().matches("\\d{1,9}") ? Integer.parseInt(s.trim()) : dflt;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange x, int status, Object body) throws IOException {
        send(x, status, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange x, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }
}
