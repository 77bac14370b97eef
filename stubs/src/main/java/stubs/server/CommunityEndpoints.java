package stubs.server;

import com.drateno.sdk.kit.MD5EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the community servers of com.elmetia: leaderboards, the more-games list and the
 * promotion feed (/community), device and account tagging (/tagging) and uploads (/upload). Each
 * answers from what the request carries and keeps what it is sent in memory.
 */
public class CommunityEndpoints {
    /** Best score of each player on each board: board → user → entry. */
    public static final Map<String, Map<String, JSONObject>> boards = new ConcurrentHashMap<>();
    /** Each player's friends, for the friends' ranking; a test may fill it. */
    public static final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    /** The games the more-games list offers. */
    public static final List<JSONObject> games = new ArrayList<>();
    /** The promotion positions' configurations the feed hands out; a test may change them. */
    public static final JSONArray positions = new JSONArray();
    /** What was tagged: device key → device id, account → id, account id → data submitted. */
    public static final Map<String, String> devices = new ConcurrentHashMap<>();
    public static final Map<String, String> accounts = new ConcurrentHashMap<>();
    public static final Map<String, JSONArray> tagged = new ConcurrentHashMap<>();
    /** The bytes uploaded, by key. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        try {
            for (int i = 1; i <= 20; i++) {
                games.add(new JSONObject().put("name", "Game " + i).put("package", "com.example.game" + i)
                        .put("url", "market://details?id=com.example.game" + i).put("icon", "/community/image/game" + i + ".png"));
            }
            positions.put(new JSONObject("{\"name\":\"Topic list\",\"type\":1,\"code\":\"ad_topic_list\",\"switch\":1,\"layout\":\"card\","
                    + "\"strategies\":[{\"code\":\"list\",\"first_position\":3,\"initial_count\":2,\"grow_step\":1,\"max_count\":4}],"
                    + "\"ad_network\":[{\"code\":\"AdMobNative\",\"android_unit_id\":\"ca-app-pub-0000000000000000/0000000001\"}]}"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/community/leaderboard/report", handler(CommunityEndpoints::report));
        server.createContext("/community/leaderboard/scores", handler(CommunityEndpoints::scores));
        server.createContext("/community/moregames", handler(CommunityEndpoints::moreGames));
        server.createContext("/community/promotion/positions", handler(request -> ok(new JSONObject().put("positions", positions))));
        server.createContext("/community/image/", CommunityEndpoints::image);
        server.createContext("/tagging/1/", handler(CommunityEndpoints::tagging));
        server.createContext("/upload/", handler(CommunityEndpoints::upload));
    }

    private static JSONObject report(Request request) throws Exception {
        String board = request.params.get("leaderboard_id");
        if (board == null || board.isEmpty()) {
            return new JSONObject().put("code", 1).put("message", "no leaderboard_id");
        }
        String user = request.params.get("user_id");
        long score = Long.parseLong(request.params.get("score"));
        Map<String, JSONObject> entries = boards.computeIfAbsent(board, key -> new ConcurrentHashMap<>());
        JSONObject best = entries.get(user);
        if (best == null || best.getLong("score") < score) {
            entries.put(user, new JSONObject().put("user_id", user).put("game_id", request.params.get("game_id"))
                    .put("score", score).put("score_extra", request.params.get("score_extra")));
        }
        return ok(new JSONObject().put("best", entries.get(user).getLong("score")));
    }

    private static JSONObject scores(Request request) throws Exception {
        if (request.params.getOrDefault("leaderboard_id", "").isEmpty()) {
            return new JSONObject().put("code", 1).put("message", "no leaderboard_id");
        }
        String user = request.params.get("user_id");
        String scope = request.params.get("scope");
        Set<String> circle = new HashSet<>(friends.getOrDefault(user, new HashSet<>()));
        circle.add(user);
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject entry : boards.getOrDefault(request.params.get("leaderboard_id"), new HashMap<>()).values()) {
            if ("global".equals(scope) || "friends".equals(scope) && circle.contains(entry.getString("user_id"))
                    || "game".equals(scope) && entry.optString("game_id").equals(request.params.get("game_id"))) {
                ranked.add(entry);
            }
        }
        ranked.sort((a, b) -> Long.compare(b.optLong("score"), a.optLong("score")));
        int page = Integer.parseInt(request.params.getOrDefault("page", "1"));
        JSONArray scores = new JSONArray();
        for (int i = (page - 1) * 20; i >= 0 && i < Math.min(ranked.size(), page * 20); i++) {
            scores.put(new JSONObject(ranked.get(i).toString()).put("rank", i + 1));
        }
        return ok(new JSONObject().put("page", page).put("total", ranked.size()).put("scores", scores));
    }

    private static JSONObject moreGames(Request request) throws Exception {
        int page = Integer.parseInt(request.params.getOrDefault("page", "1"));
        int count = Integer.parseInt(request.params.getOrDefault("count", "15"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(games.size(), page * count); i++) {
            list.put(games.get(i));
        }
        return ok(new JSONObject().put("games", list));
    }

    /** Tagging answers {"code":"0",...}; "1" when a parameter is missing, "2" for a wrong sign. */
    private static JSONObject tagging(Request request) throws Exception {
        Map<String, String> params = request.params;
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "%26").append(entry.getKey()).append("%3D").append(entry.getValue());
        }
        if (!MD5EncodeUtil.MD5Encode(MD5EncodeUtil.MD5Encode("Tagging") + text).equals(params.get("sign"))) {
            return new JSONObject().put("code", "2").put("message", "wrong sign");
        }
        String path = request.exchange.getRequestURI().getPath();
        if (path.endsWith("/device/init") && params.containsKey("device_key")) {
            String id = devices.computeIfAbsent(params.get("device_key"), key -> "device-" + (devices.size() + 1));
            return new JSONObject().put("code", "0").put("device_id", id);
        } else if (path.endsWith("/account/init") && params.containsKey("account_key")) {
            String id = accounts.computeIfAbsent(params.get("device_id") + "/" + params.get("type") + "/" + params.get("account_key"),
                    key -> "account-" + (accounts.size() + 1));
            return new JSONObject().put("code", "0").put("account_id", id);
        } else if (path.endsWith("/account/submit") && params.containsKey("datas")) {
            JSONArray datas = new JSONArray(params.get("datas"));
            tagged.put(params.get("account_id"), datas);
            return new JSONObject().put("code", "0").put("count", datas.length());
        }
        return new JSONObject().put("code", "1").put("message", "missing parameter");
    }

    /**
     * /upload/form takes a multipart form with "file" and a "token" field; /upload/block takes the
     * bytes as the body with an "UpToken" authorization. Without a token the answer is an error.
     */
    private static JSONObject upload(Request request) throws Exception {
        boolean form = request.exchange.getRequestURI().getPath().endsWith("/form");
        String token = form ? request.params.get("token") : request.exchange.getRequestHeaders().getFirst("Authorization");
        byte[] data = form ? request.files.get("file") : request.body;
        if (token == null || token.isEmpty() || !form && !token.startsWith("UpToken ")) {
            return new JSONObject().put("error", "token not specified");
        } else if (data == null) {
            return new JSONObject().put("error", "file not specified");
        }
        String hash = MD5EncodeUtil.MD5Encode(new String(data, StandardCharsets.ISO_8859_1));
        String key = form && request.params.containsKey("key") ? request.params.get("key") : hash;
        uploads.put(key, data);
        return new JSONObject().put("key", key).put("hash", hash).put("size", data.length);
    }

    /** A plain square PNG, its colour taken from the image's name. */
    private static void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        LocalServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("data", data);
    }

    private interface Answer {
        JSONObject make(Request request) throws Exception;
    }

    private static HttpHandler handler(Answer answer) {
        return exchange -> {
            try {
                LocalServer.reply(exchange, answer.make(new Request(exchange)).toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    /** A request's parameters (query and form), files and raw body. */
    private static class Request {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            body = exchange.getRequestBody().readAllBytes();
            params.putAll(LocalServer.query(exchange));
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parts(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        private void parts(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
