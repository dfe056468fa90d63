// Stand-in for the app's back-end server (token login, asset records, history/checklist posts, media files),
// run in-process by the Robolectric tests and by the start run instead of the real https hosts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTPS server on 127.0.0.1:443 for every back-end host name the app uses.
 * System properties: {@code backend.keystore} (PKCS12, password "changeit") and
 * {@code backend.data} (folder with backend.json and media/).
 */
public final class BackendServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String LOGIN = "/api-token-auth/";
    private static final String OFFLINE = "/assets/get-offline-assets/";
    private static final String DETAIL = "/assets/all-detail-list-by-assetnumber/";
    private static final String BREAKDOWN = "/assets/create-breakdown-history-api/";
    private static final String MP_HISTORY = "/assets/create-mp-history-api/";
    private static final String CHECKLIST = "/assets/create-checklist-data-api/";
    private static final Set<String> GET_PATHS = Set.of(OFFLINE, DETAIL);
    private static final Set<String> POST_PATHS = Set.of(BREAKDOWN, MP_HISTORY, CHECKLIST);

    private static HttpsServer server;
    private static Path mediaRoot;
    private static JsonArray users;
    private static JsonArray records;
    private static final Map<String, JsonObject> tokens = new HashMap<>();

    private BackendServer() {
    }

    /** Loads the data and starts the server; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String keystore = System.getProperty("backend.keystore");
        String dataDir = System.getProperty("backend.data");
        if (keystore == null || dataDir == null) {
            throw new IllegalStateException("system properties backend.keystore and backend.data must be set");
        }
        try {
            Path data = Paths.get(dataDir).toAbsolutePath().normalize();
            JsonObject root = JsonParser.parseString(
                    Files.readString(data.resolve("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            users = root.getAsJsonArray("users");
            records = root.getAsJsonArray("records");
            mediaRoot = data.resolve("media");
            tokens.clear();

            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            AtomicInteger n = new AtomicInteger();
            ExecutorService p = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(p);
            s.createContext("/", BackendServer::handle);
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(s::start, "backend-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("back-end stand-in could not start: " + e, e);
        }
    }

    /** Deep copy of the record whose asset has this assetnumber, or null. */
    public static synchronized JsonObject record(String assetNumber) {
        JsonObject r = findByAssetNumber(assetNumber);
        return r == null ? null : r.deepCopy();
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();

            if (path.startsWith("/media/")) {
                if (method.equals("GET")) {
                    serveMedia(ex, path);
                } else {
                    sendJson(ex, 405, error("detail", "Method \"" + method + "\" not allowed."));
                }
                return;
            }
            if (path.equals(LOGIN)) {
                if (method.equals("POST")) {
                    login(ex, new String(body, StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, 405, error("detail", "Method \"" + method + "\" not allowed."));
                }
                return;
            }
            boolean isGet = GET_PATHS.contains(path);
            if (!isGet && !POST_PATHS.contains(path)) {
                sendJson(ex, 404, error("detail", "Not found."));
                return;
            }
            JsonObject user = authenticate(ex);
            if (user == null) {
                sendJson(ex, 401, error("detail", "Authentication credentials were not provided or are invalid."));
                return;
            }
            if (!method.equals(isGet ? "GET" : "POST")) {
                sendJson(ex, 405, error("detail", "Method \"" + method + "\" not allowed."));
                return;
            }
            List<String[]> form = isGet ? parseForm(ex.getRequestURI().getRawQuery())
                    : parseForm(new String(body, StandardCharsets.UTF_8));
            synchronized (BackendServer.class) {
                switch (path) {
                    case OFFLINE -> sendJson(ex, 200, offlineAssets());
                    case DETAIL -> {
                        JsonObject r = findByAssetNumber(first(form, "assetnumber"));
                        sendJson(ex, 200, r == null ? new JsonArray() : r);
                    }
                    case BREAKDOWN -> createBreakdown(ex, form, user);
                    case MP_HISTORY -> createMpHistory(ex, form, user);
                    default -> createChecklistData(ex, form, user);
                }
            }
        } catch (Exception e) {
            try {
                sendJson(ex, 500, error("detail", String.valueOf(e)));
            } catch (Exception ignored) {
                // headers already sent; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private static void login(HttpExchange ex, String body) throws IOException {
        JsonObject credentials = JsonParser.parseString(body).getAsJsonObject();
        String username = text(credentials.get("username"));
        String password = text(credentials.get("password"));
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            JsonObject err = new JsonObject();
            if (username == null || username.isEmpty()) {
                err.add("username", list("This field is required."));
            }
            if (password == null || password.isEmpty()) {
                err.add("password", list("This field is required."));
            }
            sendJson(ex, 400, err);
            return;
        }
        String token = null;
        synchronized (BackendServer.class) {
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (username.equals(text(u.get("username"))) && password.equals(text(u.get("password")))) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, u);
                    break;
                }
            }
        }
        if (token == null) {
            sendJson(ex, 400, error("non_field_errors", "Unable to log in with provided credentials."));
            return;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("token", token);
        sendJson(ex, 200, ok);
    }

    private static JsonArray offlineAssets() {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject asset = assetOf(e.getAsJsonObject());
            JsonElement flag = asset == null ? null : asset.get("offline_available");
            if (flag != null && flag.isJsonPrimitive() && flag.getAsJsonPrimitive().isBoolean() && flag.getAsBoolean()) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static void createBreakdown(HttpExchange ex, List<String[]> form, JsonObject user) throws IOException {
        Integer assetId = toInt(first(form, "AssetInfo"));
        JsonObject rec = null;
        if (assetId != null) {
            for (JsonElement e : records) {
                JsonObject asset = assetOf(e.getAsJsonObject());
                if (asset != null && intOf(asset.get("id")) == assetId) {
                    rec = e.getAsJsonObject();
                    break;
                }
            }
        }
        if (rec == null) {
            String given = first(form, "AssetInfo");
            sendJson(ex, 400, error("AssetInfo", given == null || given.isEmpty() ? "This field is required."
                    : "Invalid pk \"" + given + "\" - object does not exist."));
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", maxId("breakdownHistory") + 1);
        for (String key : new String[]{"startdate", "enddate", "starttime", "endtime",
                "actiontaken", "remarks", "spares_consumption_details"}) {
            entry.addProperty(key, first(form, key));
        }
        entry.addProperty("AssetInfo", assetId);
        String attendedBy = first(form, "attendedBy");
        entry.addProperty("attendedBy", attendedBy == null || attendedBy.isEmpty() ? text(user.get("username")) : attendedBy);
        arrayOf(rec, "breakdownHistory").add(entry);
        sendJson(ex, 201, entry);
    }

    private static void createMpHistory(HttpExchange ex, List<String[]> form, JsonObject user) throws IOException {
        List<JsonObject> owners = new ArrayList<>();
        for (String[] pair : form) {
            JsonObject owner = ownerOf("monitoringpoint", toInt(pair[0]));
            if (owner == null) {
                sendJson(ex, 400, error("MonitoringPoint", "Invalid pk \"" + pair[0] + "\" - object does not exist."));
                return;
            }
            owners.add(owner);
        }
        if (form.isEmpty()) {
            sendJson(ex, 400, error("detail", "No monitoring point remarks given."));
            return;
        }
        JsonArray added = new JsonArray();
        int id = maxId("mpHistory");
        for (int i = 0; i < form.size(); i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", ++id);
            entry.addProperty("MonitoringPoint", toInt(form.get(i)[0]));
            entry.addProperty("remarks", form.get(i)[1]);
            entry.addProperty("user", text(user.get("username")));
            arrayOf(owners.get(i), "mpHistory").add(entry);
            added.add(entry.deepCopy());
        }
        sendJson(ex, 201, added);
    }

    private static void createChecklistData(HttpExchange ex, List<String[]> form, JsonObject user) throws IOException {
        List<JsonObject> owners = new ArrayList<>();
        List<JsonObject> fields = new ArrayList<>();
        for (String[] pair : form) {
            Integer fieldId = toInt(pair[0]);
            JsonObject owner = ownerOf("field", fieldId);
            if (owner == null) {
                sendJson(ex, 400, error("FieldInfo", "Invalid pk \"" + pair[0] + "\" - object does not exist."));
                return;
            }
            owners.add(owner);
            fields.add(findById(owner.getAsJsonArray("field"), fieldId));
        }
        if (form.isEmpty()) {
            sendJson(ex, 400, error("detail", "No checklist answers given."));
            return;
        }
        JsonArray added = new JsonArray();
        int id = maxId("checkListdata");
        String today = LocalDate.now().toString();
        for (int i = 0; i < form.size(); i++) {
            boolean image = intOf(fields.get(i).get("field_category")) == 5;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", ++id);
            String answer = form.get(i)[1];
            if (image) {
                entry.add("response", JsonNull.INSTANCE);
                entry.addProperty("respose_image", answer);
            } else {
                entry.addProperty("response", answer);
                entry.add("respose_image", JsonNull.INSTANCE);
            }
            entry.addProperty("date", today);
            entry.addProperty("FieldInfo", toInt(form.get(i)[0]));
            entry.addProperty("UserInfo", intOf(user.get("id")));
            arrayOf(owners.get(i), "checkListdata").add(entry);
            added.add(entry.deepCopy());
        }
        sendJson(ex, 201, added);
    }

    private static void serveMedia(HttpExchange ex, String path) throws IOException {
        String rel = path.substring("/media/".length());
        Path file = mediaRoot.resolve(rel).normalize();
        if (path.contains("..") || rel.isEmpty() || !file.startsWith(mediaRoot) || !Files.isRegularFile(file)) {
            sendJson(ex, 404, error("detail", "Not found."));
            return;
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("JWT ")) {
            return null;
        }
        synchronized (BackendServer.class) {
            return tokens.get(header.substring(4).trim());
        }
    }

    private static JsonObject findByAssetNumber(String assetNumber) {
        if (assetNumber == null || records == null) {
            return null;
        }
        for (JsonElement e : records) {
            JsonObject asset = assetOf(e.getAsJsonObject());
            if (asset != null && assetNumber.equals(text(asset.get("assetnumber")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject assetOf(JsonObject record) {
        JsonArray a = record.getAsJsonArray("asset");
        return a == null || a.isEmpty() ? null : a.get(0).getAsJsonObject();
    }

    /** The record whose array {@code kind} holds an element with this id, or null. */
    private static JsonObject ownerOf(String kind, Integer id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : records) {
            JsonArray items = e.getAsJsonObject().getAsJsonArray(kind);
            if (items != null && findById(items, id) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findById(JsonArray items, int id) {
        for (JsonElement item : items) {
            if (item.isJsonObject() && intOf(item.getAsJsonObject().get("id")) == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static int maxId(String kind) {
        int max = 0;
        for (JsonElement e : records) {
            JsonArray items = e.getAsJsonObject().getAsJsonArray(kind);
            if (items != null) {
                for (JsonElement item : items) {
                    if (item.isJsonObject()) {
                        max = Math.max(max, intOf(item.getAsJsonObject().get("id")));
                    }
                }
            }
        }
        return max;
    }

    private static JsonArray arrayOf(JsonObject record, String kind) {
        JsonArray a = record.getAsJsonArray(kind);
        if (a == null) {
            a = new JsonArray();
            record.add(kind, a);
        }
        return a;
    }

    private static int intOf(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? Integer.MIN_VALUE : e.getAsInt();
        } catch (RuntimeException notANumber) {
            return Integer.MIN_VALUE;
        }
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Splits {@code k=v&k2=v2} into decoded pairs (UTF-8, '+' is a space). */
    private static List<String[]> parseForm(String s) {
        List<String[]> out = new ArrayList<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String part : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.add(new String[]{decode(k), decode(v)});
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException badEscape) {
            return s;
        }
    }

    private static String first(List<String[]> form, String key) {
        for (String[] pair : form) {
            if (pair[0].equals(key)) {
                return pair[1];
            }
        }
        return null;
    }

    private static JsonArray list(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return a;
    }

    private static JsonObject error(String key, String message) {
        JsonObject o = new JsonObject();
        if (key.equals("detail")) {
            o.addProperty(key, message);
        } else {
            o.add(key, list(message));
        }
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
