/*
 * Stand-in for the SDK's server, which can't be had here. It serves the paths the SDK calls, over
 * HTTPS on 127.0.0.1, keeps what it is sent in memory and answers from it:
 * {"status":1,"message":...,"data":...}, or status 0 with a message and no data for a request it
 * can't serve. Each game's settings and ad config come from a data file keyed by game id.
 *
 * Usage: SdkServer <keystore.jks> <games.json> [port, default 443]   (keystore password: changeit)
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern FIELD_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final JsonObject games;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Player> byToken = new HashMap<>();
    private final Map<String, List<JsonObject>> kept = new HashMap<>();

    static class Player {
        final int uid;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final JsonObject info = new JsonObject();
        String data;

        Player(int uid) {
            this.uid = uid;
        }
    }

    SdkServer(JsonObject games) {
        this.games = games;
    }

    public static void main(String[] args) throws Exception {
        JsonObject games;
        try (Reader reader = new FileReader(args[1])) {
            games = JsonParser.parseReader(reader).getAsJsonObject();
        }
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        SdkServer sdkServer = new SdkServer(games);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", sdkServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("SDK server stand-in on https://127.0.0.1:" + port + ", games " + games.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/".equals(path)) {
            send(exchange, 200, "text/plain", "SDK server stand-in: " + players.size() + " players");
            return;
        }
        Map<String, String> params;
        try {
            params = params(exchange);
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "bad request: " + e);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            token = exchange.getRequestHeaders().getFirst("X-Token");
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, params, token);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "no such path: " + path);
        } else {
            System.out.println(path + " -> " + answer);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        }
    }

    private JsonObject answer(String path, Map<String, String> p, String token) {
        Player player = byToken.get(token);
        JsonObject noPlayer = fail(empty(token) ? "missing token" : "unknown token");
        JsonObject data = new JsonObject();
        switch (path) {
            case "/api/get_app_config":
                return game(p.get("game_id")) == null ? fail("unknown game id") : ok("app config", game(p.get("game_id")).get("app"));
            case "/api/get_android_config":
                return game(p.get("game_id")) == null ? fail("unknown game id") : ok("ad config", game(p.get("game_id")).get("ad"));
            case "/mobile/login/anyLogin":
                if (game(p.get("game_id")) == null) {
                    return fail("unknown game id");
                }
                if (empty(p.get("account"))) {
                    return fail("empty account");
                }
                return ok("login", login(player("account:" + p.get("game_id") + ":" + p.get("account")), data));
            case "/api/login":
                if (game(p.get("game_id")) == null) {
                    return fail("unknown game id");
                }
                if (empty(p.get("uuid"))) {
                    return fail("empty uuid");
                }
                player = player("uuid:" + p.get("game_id") + ":" + p.get("uuid"));
                for (String key : new String[]{"diamond", "gold", "grade", "level"}) {
                    if (!empty(p.get(key))) {
                        player.info.addProperty(key, p.get(key));
                    }
                }
                data.addProperty("uuid", p.get("uuid"));
                for (String key : player.info.keySet()) {
                    data.add(key, player.info.get(key));
                }
                return ok("login", login(player, data));
            case "/api/get_user_level_config":
            case "/api/post_user_level_config":
                if (player == null) {
                    return noPlayer;
                }
                if (path.startsWith("/api/post")) {
                    if (empty(p.get("data"))) {
                        return fail("empty data");
                    }
                    player.data = p.get("data");
                }
                data.addProperty("uid", player.uid);
                data.addProperty("data", player.data == null ? "" : player.data);
                return ok(path.startsWith("/api/post") ? "user data saved" : "user data", data);
            case "/api/level":
                return player == null ? noPlayer : keep("uid:" + player.uid + path, p, "level_name", "type", "time");
            case "/api/incident":
                return player == null ? noPlayer : keep("uid:" + player.uid + path, p, "incid_id", "file", "file_size");
            case "/mobile/activation/index":
                return game(p.get("gid")) == null ? fail("unknown game id")
                        : keep("gid:" + p.get("gid") + path, p, "uid", "mid", "first", "second", "os", "ver", "signal",
                        "deviceName", "deviceType", "device", "MAC", "OAID", "ANDROIDID");
            case "/api/ad":
                return keep(path, p, "ad_id", "type");
            default:
                return null;
        }
    }

    private JsonObject game(String gameId) {
        return gameId == null || !games.has(gameId) ? null : games.getAsJsonObject(gameId);
    }

    private Player player(String key) {
        return players.computeIfAbsent(key, k -> {
            Player player = new Player(10001 + players.size());
            byToken.put(player.token, player);
            return player;
        });
    }

    private static JsonObject login(Player player, JsonObject data) {
        data.addProperty("token", player.token);
        data.addProperty("uid", player.uid);
        return data;
    }

    /**
     * Keeps the named fields of a report under the key, and answers with what it kept and how many
     * reports that key now holds. A report whose first field is empty is refused.
     */
    private JsonObject keep(String key, Map<String, String> p, String... fields) {
        if (empty(p.get(fields[0]))) {
            return fail("empty " + fields[0]);
        }
        JsonObject record = new JsonObject();
        for (String field : fields) {
            record.addProperty(field, p.getOrDefault(field, ""));
        }
        List<JsonObject> list = kept.computeIfAbsent(key, k -> new ArrayList<>());
        list.add(record);
        JsonObject data = new JsonObject();
        data.add("kept", record);
        data.addProperty("count", list.size());
        return ok("kept", data);
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The query's parameters, then the body's: a form, a JSON object, or a multipart form, whose
     * file part is kept as its name and size.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(bytes.toString("UTF-8"), params);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(bytes.toString("UTF-8"));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : bytes.toString("ISO-8859-1").split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String body = part.substring(split + 4, part.length() - 2);
                Matcher file = FILE_NAME.matcher(head);
                Matcher field = FIELD_NAME.matcher(head);
                if (file.find()) {
                    params.put("file", file.group(1));
                    params.put("file_size", String.valueOf(body.length()));
                } else if (field.find()) {
                    params.put(field.group(1), new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
