package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's servers, which this project cannot reach: one HTTP server on 127.0.0.1
 * (the port the SDK's settings name) that answers the endpoints the SDK calls.
 */
public class LocalServer {
    public static final int PORT = Integer.getInteger("local.port", 18321);
    /** The online parameters the config endpoint hands out; a test may change them. */
    public static final JSONObject onlineConfig = new JSONObject();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            // Already serving in this process (another class loader started it).
            return;
        }
        server.createContext("/config/online", exchange -> {
            JSONObject answer = new JSONObject();
            try {
                answer.put("error_code", 0);
                answer.put("data", onlineConfig);
            } catch (Exception e) {
                throw new IOException(e);
            }
            reply(exchange, answer.toString());
        });
        CommunityEndpoints.register(server);
        AnalyticsEndpoints.register(server);
        MasEndpoints.register(server);
        OpsEndpoints.register(server);
        FanCraftEndpoints.register(server);
        SupersonicEndpoints.register(server);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's body as UTF-8 text. */
    static String text(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The request's query parameters, URL-decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        return fields(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of a query string or a form body (name=value pairs joined by &amp;), URL-decoded. */
    static Map<String, String> fields(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
