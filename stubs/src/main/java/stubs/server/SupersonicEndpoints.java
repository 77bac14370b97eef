package stubs.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for Supersonic's server: the networks and placements of an app key (/supersonic/init),
 * from example/supersonic-config.json (an object of app key to config); a test may change them.
 */
public class SupersonicEndpoints {
    private static final Path CONFIG_FILE = Paths.get("example", "supersonic-config.json");
    public static JSONObject configs = new JSONObject();

    static void register(HttpServer server) throws IOException {
        resetConfigs();
        server.createContext("/supersonic/init", exchange -> {
            JSONObject config = configs.optJSONObject(String.valueOf(LocalServer.query(exchange).get("appKey")));
            LocalServer.reply(exchange, config == null ? "{\"code\":404,\"message\":\"unknown app key\"}" : config.toString());
        });
    }

    public static void resetConfigs() throws IOException {
        try {
            configs = new JSONObject(new String(Files.readAllBytes(CONFIG_FILE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(CONFIG_FILE + ": " + e, e);
        }
    }
}
