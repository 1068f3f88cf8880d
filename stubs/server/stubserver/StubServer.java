// Stand-in for the app's API server (the *.example hosts of the code): JDK HttpServer/HttpsServer on
// 127.0.0.1:80 and :443, answering each endpoint from in-memory state seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Each area registers its endpoints here: add one line per area file. */
    static final List<Consumer<StubServer>> AREAS = Arrays.asList(
            AppApi::register, ContentApi::register, AddressApi::register, AccountApi::register, HomeApi::register,
            NestApi::register, CircleApi::register, ShopApi::register, MineApi::register);

    static final String SEED_DIR = "stubs/server", KEYSTORE = "stubs/stub.jks";
    static final char[] KEYSTORE_PASSWORD = "stubpass".toCharArray();
    /** The salt SignUtil.genSign signs with; a sign older than ten minutes is refused as SignUtil.checkSign does. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final long SIGN_MAX_AGE = 10 * 60 * 1000;
    static final Gson GSON = new Gson();
    private static StubServer instance;

    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Files served by path (GET), such as the update apk and uploaded pictures. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Paths asked for over plain http since the last reset, for the tests that check a request goes over https. */
    public final Set<String> cleartextPaths = ConcurrentHashMap.newKeySet();

    /** Binds both ports once per JVM and answers the running server. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            StubServer server = new StubServer();
            server.reset(); // loads the seed and registers the areas' endpoints
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, KEYSTORE_PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            // The JDK's TLS sets itself up once per JVM with the first provider of EC parameters;
            // Robolectric puts Conscrypt first, which fails it, so it is set up while Conscrypt is out.
            Provider conscrypt = Security.getProvider("Conscrypt");
            int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
            Security.removeProvider("Conscrypt");
            try {
                ssl.createSSLEngine();
            } finally {
                if (conscrypt != null) {
                    Security.insertProviderAt(conscrypt, position);
                }
            }
            for (HttpServer each : new HttpServer[]{http, https}) {
                each.createContext("/", server::serve);
                each.start();
            }
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in API server on 127.0.0.1:80 (http) and :443 (https)");
    }

    /** Registers a handler; method null answers any method. */
    public synchronized StubServer on(String method, String path, Handler handler) {
        routes.put((method == null ? "*" : method) + " " + path, handler);
        return this;
    }

    /**
     * Drops all state and reloads the seed data: every stubs/server/seed*.json, tables of the same name joined.
     * The areas' endpoints are registered again, so a test's own handler for one of them lasts until the next reset.
     */
    public synchronized void reset() throws Exception {
        tables.clear();
        cleartextPaths.clear();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get(SEED_DIR), "seed*.json")) {
            for (Path file : seeds) {
                JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        table(table.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
        for (Consumer<StubServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** The rows of a table (live list; created empty when absent). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Rows whose field, read as text, equals value. */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = findAll(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row, giving it the next free numeric id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject each : table(table)) {
                max = Math.max(max, each.get("id").getAsLong());
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** {"state":true,"msg":msg,"code":1} plus fields given as name, value pairs. */
    public static JsonObject ok(String msg, Object... fields) {
        JsonObject answer = answer(true, 1, msg);
        for (int i = 0; i < fields.length; i += 2) {
            answer.add((String) fields[i], GSON.toJsonTree(fields[i + 1]));
        }
        return answer;
    }

    public static JsonObject fail(String msg) {
        return answer(false, 0, msg);
    }

    static final int PAGE_SIZE = 10;

    /** Page pageIndex (from 1; none asked gives page 1) of the rows, PAGE_SIZE to a page. */
    static <T> List<T> page(List<T> rows, String pageIndex) {
        int from = Math.min(rows.size(), (pageIndex == null ? 0 : Integer.parseInt(pageIndex) - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** The rows, newest (highest id) first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return sorted;
    }

    /** A field of a row as text; "" for a missing row, field or null. */
    static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject answer(boolean state, int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("msg", msg);
        answer.addProperty("code", code);
        return answer;
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (!(ex instanceof HttpsExchange)) {
                cleartextPaths.add(path);
            }
            int status = 200;
            String type = "application/json;charset=utf-8";
            byte[] out;
            synchronized (this) {
                Handler handler = routes.getOrDefault(ex.getRequestMethod() + " " + path, routes.get("* " + path));
                if (handler != null) {
                    Request request = new Request(this, ex);
                    JsonObject answer;
                    try {
                        answer = request.expired ? fail("登录已过期") : handler.handle(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = 500;
                        answer = fail(String.valueOf(e));
                    }
                    out = answer.toString().getBytes(StandardCharsets.UTF_8);
                } else if (files.containsKey(path) && "GET".equals(ex.getRequestMethod())) {
                    out = files.get(path);
                    type = "application/octet-stream";
                } else {
                    status = 404;
                    out = fail("no such path: " + path).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** An uploaded multipart file. */
    public static class Part {
        public final String name, fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One call: query, form, JSON and multipart text fields merged in params; files in parts. */
    public static class Request {
        public final StubServer server;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<Part>> parts = new LinkedHashMap<>();
        /** The caller's user id when its auth headers verify, else null. */
        public final String userId;
        final boolean expired;

        Request(StubServer server, HttpExchange ex) throws Exception {
            this.server = server;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> field : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String id = ex.getRequestHeaders().getFirst("userId");
            String token = ex.getRequestHeaders().getFirst("token");
            String timestamp = ex.getRequestHeaders().getFirst("timestamp");
            String sign = ex.getRequestHeaders().getFirst("sign");
            boolean verified = id != null && token != null && timestamp != null && sign != null
                    && timestamp.matches("\\d+") && System.currentTimeMillis() - Long.parseLong(timestamp) <= SIGN_MAX_AGE
                    && md5(timestamp + token + id + SIGN_SALT).equalsIgnoreCase(sign)
                    && server.find("users", "id", id) != null;
            expired = id != null && !id.isEmpty() && !verified;
            userId = verified ? id : null;
        }

        public String get(String name) {
            return params.get(name);
        }

        /** The calling user's row, or null when logged out. */
        public JsonObject user() {
            return userId == null ? null : server.find("users", "id", userId);
        }

        private void parseForm(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 maps each byte to one char, so file bytes survive the split unchanged.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("\\bname=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
            for (String section : text.split("--" + Pattern.quote(boundary))) {
                int split = section.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = section.substring(0, split);
                byte[] content = section.substring(split + 4, Math.max(split + 4, section.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher nameMatch = name.matcher(headers), fileMatch = fileName.matcher(headers);
                if (!nameMatch.find()) {
                    continue;
                }
                if (fileMatch.find()) {
                    parts.computeIfAbsent(nameMatch.group(1), key -> new ArrayList<>()).add(new Part(nameMatch.group(1), fileMatch.group(1), content));
                } else {
                    params.put(nameMatch.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
