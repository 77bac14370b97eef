package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for FanCraft's API and survey servers: init issues or keeps the player's uid, the user
 * update and add_tags are stored with that player, the notifications waiting for players are served
 * (filtered by tag and location), poll answers are kept, and images are plain solid pictures made
 * from their URL (?w=&h=&color=RRGGBB). State lives in memory; a test may change it.
 */
public class FanCraftEndpoints {
    /** The notifications the example ships (example/fancraft-notifications.json), for every player. */
    public static final List<JSONObject> notifications = new CopyOnWriteArrayList<>();
    /** Players by uid: what init, the user update and add_tags sent. */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** The last poll answer per notification id: {uid, answer}. */
    public static final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    private static final AtomicInteger lastUid = new AtomicInteger();

    static void register(HttpServer server) throws IOException {
        loadNotifications();
        server.createContext("/fancraft/v1/sdk/", exchange -> answer(exchange, FanCraftEndpoints::api));
        server.createContext("/fancraft-survey/v1/sdk/", exchange -> answer(exchange, FanCraftEndpoints::survey));
        server.createContext("/fancraft/img/", FanCraftEndpoints::image);
    }

    /** Reads the example's notifications again, their image paths on this server. */
    public static void loadNotifications() throws IOException {
        notifications.clear();
        Path file = Paths.get("example", "fancraft-notifications.json");
        if (!Files.exists(file)) {
            return;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                .replace("\"/fancraft/img/", "\"http://127.0.0.1:" + LocalServer.PORT + "/fancraft/img/");
        try {
            JSONArray array = new JSONObject(text).getJSONArray("notifications");
            for (int i = 0; i < array.length(); i++) {
                notifications.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException(file + ": " + e);
        }
    }

    private interface Route {
        /** @return the answer's JSON, or null when the path names nothing here */
        JSONObject handle(String method, String[] path, JSONObject body) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Route route) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/v1/sdk/", "").split("/");
        String text = LocalServer.text(exchange);
        JSONObject reply;
        try {
            reply = route.handle(exchange.getRequestMethod(), path, new JSONObject(text.isEmpty() ? "{}" : text));
        } catch (JSONException e) {
            LocalServer.send(exchange, 400, "application/json", ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (reply == null) {
            LocalServer.send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            LocalServer.reply(exchange, reply.toString());
        }
    }

    /** {app_key}/init, {app_key}/user/{uid}, {app_key}/user/{uid}/add_tags, {app_key}/notifications */
    private static JSONObject api(String method, String[] path, JSONObject body) throws JSONException {
        if (path.length == 2 && path[1].equals("init") && method.equals("POST")) {
            String uid = body.optString("uid");
            if (uid.isEmpty()) {
                uid = "fancraft-user-" + lastUid.incrementAndGet();
            }
            JSONObject user = users.computeIfAbsent(uid, key -> new JSONObject());
            for (String key : new String[]{"device_token", "device_language", "app_version", "android_id", "developer_tag"}) {
                user.put(key, body.opt(key));
            }
            user.put("uid", uid).put("app_key", path[0]);
            return new JSONObject().put("uid", uid).put("device_token_set", !user.optString("device_token").isEmpty())
                    .put("is_anonymous", user.optString("game_user_id").isEmpty());
        }
        JSONObject user = path.length >= 3 && path[1].equals("user") ? users.get(path[2]) : null;
        if (user != null && path.length == 3 && method.equals("PATCH")) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, body.get(key));
            }
            return user;
        }
        if (user != null && path.length == 4 && path[3].equals("add_tags") && method.equals("POST")) {
            JSONArray tags = user.optJSONArray("tags") == null ? new JSONArray() : user.getJSONArray("tags");
            JSONArray added = body.getJSONArray("tags");
            for (int i = 0; i < added.length(); i++) {
                if (!contains(tags, added.getString(i))) {
                    tags.put(added.getString(i));
                }
            }
            user.put("tags", tags);
            return new JSONObject().put("status", true);
        }
        if (path.length == 2 && path[1].equals("notifications") && method.equals("POST")) {
            JSONArray tags = body.optJSONArray("tags") == null ? new JSONArray() : body.getJSONArray("tags");
            String location = body.optString("location");
            JSONArray served = new JSONArray();
            for (JSONObject notification : notifications) {
                boolean tagged = tags.length() == 0;
                for (int i = 0; i < tags.length(); i++) {
                    tagged |= contains(notification.optJSONArray("tags"), tags.getString(i));
                }
                if (tagged && (location.isEmpty() || location.equals(notification.optString("location")))) {
                    served.put(notification);
                }
            }
            return new JSONObject().put("notifications", served);
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** {app_key}/notification/{notification_id}/answer */
    private static JSONObject survey(String method, String[] path, JSONObject body) throws JSONException {
        if (path.length == 4 && path[1].equals("notification") && path[3].equals("answer") && method.equals("POST")) {
            answers.put(path[2], body);
            return new JSONObject().put("status", true);
        }
        return null;
    }

    /** A PNG of w x h pixels in one colour; 404 when the URL does not say them. */
    private static void image(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        try {
            int width = Integer.parseInt(params.get("w"));
            int height = Integer.parseInt(params.get("h"));
            BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = picture.createGraphics();
            graphics.setColor(new Color(Integer.parseInt(params.get("color"), 16)));
            graphics.fillRect(0, 0, width, height);
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            LocalServer.send(exchange, 200, "image/png", png.toByteArray());
        } catch (RuntimeException e) {
            LocalServer.send(exchange, 404, "text/plain", ("no image: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }
}
