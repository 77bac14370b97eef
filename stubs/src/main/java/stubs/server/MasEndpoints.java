/*
 * Registers four fixed /mas contexts on the shared server, calling resetConfigs first so that the
 * config map is loaded before any request arrives. Each handler locks the collection it reads or
 * writes, because tests change the same maps and sets from other threads. Without the config file,
 * the config map stays empty and every app key is answered with code 404.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the MAS servers: the config for an app key (/mas/init, from example/mas-config.json
 * at start; a test may change it), the house network's creatives (/mas/house, one for each format
 * but those a test marks no fill), the Sensors receiver of the ad events (/mas/sensors) and the
 * debugger's info (/mas/debug/info: whether the MAS version posted is the latest, and the caller's
 * address).
 */
public class MasEndpoints {
    public static final Map<String, JSONObject> configs = new HashMap<>();
    public static final Set<String> houseNoFill = new HashSet<>();
    public static final List<JSONObject> sensorEvents = new ArrayList<>();
    public static final String LATEST_SDK_VERSION = "4.8.10";
    private static final Path CONFIG_FILE = Paths.get("example", "mas-config.json");

    static void register(HttpServer server) throws IOException {
        resetConfigs();
        server.createContext("/mas/init", exchange -> {
            JSONObject config;
            synchronized (configs) {
                config = configs.get(LocalServer.query(exchange).get("app_key"));
            }
            LocalServer.reply(exchange, config == null ? "{\"code\":404,\"message\":\"unknown app key\"}" : "{\"code\":0,\"data\":" + config + "}");
        });
        server.createContext("/mas/house", exchange -> {
            String format = LocalServer.query(exchange).get("format");
            boolean fill;
            synchronized (houseNoFill) {
                fill = format != null && !houseNoFill.contains(format);
            }
            LocalServer.reply(exchange, !fill ? "{\"code\":204,\"message\":\"no fill\"}"
                    : "{\"code\":0,\"data\":{\"title\":\"Drateno Games\",\"text\":\"Play our new game (" + format + ")\","
                    + "\"click_url\":\"market://details?id=com.drateno.games\",\"duration_ms\":1000}}");
        });
        server.createContext("/mas/sensors", exchange -> {
            JSONObject event = body(exchange);
            synchronized (sensorEvents) {
                sensorEvents.add(event);
            }
            LocalServer.reply(exchange, "{\"code\":0}");
        });
        server.createContext("/mas/debug/info", exchange -> {
            JSONObject info = new JSONObject();
            try {
                info.put("is_lasted", LATEST_SDK_VERSION.equals(body(exchange).optString("sdk_version")));
                info.put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            } catch (Exception e) {
                throw new IOException(e);
            }
            LocalServer.reply(exchange, info.toString());
        });
    }

    /**
     * Back to the configs of example/mas-config.json (an object of app key to config).
     */
    public static void resetConfigs() throws IOException {
        synchronized (configs) {
            configs.clear();
            if (Files.exists(CONFIG_FILE)) {
                try {
                    JSONObject file = new JSONObject(new String(Files.readAllBytes(CONFIG_FILE), StandardCharsets.UTF_8));
                    for (Iterator<String> appKeys = file.keys(); appKeys.hasNext(); ) {
                        String appKey = appKeys.next();
                        configs.put(appKey, file.getJSONObject(appKey));
                    }
                } catch (Exception e) {
                    throw new IOException(CONFIG_FILE + ": " + e, e);
                }
            }
        }
    }

    private static JSONObject body(HttpExchange exchange) throws IOException {
        try {
            return new JSONObject(LocalServer.text(exchange));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
