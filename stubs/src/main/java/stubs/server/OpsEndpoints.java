package stubs.server;

import com.drateno.sdk.kit.MD5EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's ops server (the setting ops_url points here): answers /ops/... from what
 * each request carries and keeps its orders in memory. An order stays unpaid unless a test's own
 * call names its item in paidItems. Each area adds its endpoints to register().
 */
public class OpsEndpoints {
    /** Items (product ids) whose orders the server counts as paid; only a test adds to it. */
    public static final Set<String> paidItems = ConcurrentHashMap.newKeySet();
    /** Paths that answer a server error; only a test adds to it. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The orders the server holds, by order id: orderid, itemid, uid, money, status (0 unpaid, 1 paid), delivered. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final Set<String> issued = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger nextOrder = new AtomicInteger(1000);

    /** One endpoint: the answer to the request's query parameters and JSON body. */
    interface Endpoint {
        JSONObject answer(Map<String, String> query, JSONObject body) throws Exception;
    }

    static void register(HttpServer server) {
        // payment
        answer(server, "/ops/payment/generateOrderId", (query, body) -> {
            JSONObject data = body.getJSONObject("data");
            if (!signed(body.optString("sign"), "payment" + data.optString("timestamp"))) {
                return error(11, "sign error");
            }
            String orderId = "ORD" + nextOrder.incrementAndGet();
            issued.add(orderId);
            return ok().put("data", new JSONObject().put("orderId", orderId));
        });
        answer(server, "/ops/payment/createOrder", (query, body) -> {
            JSONObject data = body.getJSONObject("data");
            String orderId = data.optString("orderid");
            if (!signed(body.optString("sign"), "payment" + orderId)) {
                return error(11, "sign error");
            }
            if (!issued.contains(orderId)) {
                return error(12, "unknown order id");
            }
            String item = data.optString("item_code");
            orders.put(orderId, new JSONObject().put("orderid", orderId).put("itemid", item).put("uid", data.optString("uid")).put("money", data.optString("order_money"))
                    .put("status", paidItems.contains(item) ? 1 : 0).put("delivered", false));
            return ok();
        });
        answer(server, "/ops/payment/queryOrderStatus", (query, body) -> {
            JSONObject order = orders.get(body.getJSONObject("data").optString("orderid"));
            return order == null ? error(13, "no such order") : ok().put("status", order.getInt("status"));
        });
        answer(server, "/ops/payment/submitLocalOrder", (query, body) -> {
            String orderId = query.get("orderid");
            if (!signed(query.get("sign"), "drateno" + orderId)) {
                return error(11, "sign error");
            }
            JSONObject order = orders.get(orderId);
            return order == null ? error(13, "no such order") : order.getInt("status") == 1 ? ok() : error(14, "order not paid");
        });
        answer(server, "/ops/payment/sendGoods", (query, body) -> {
            String orderIds = query.get("orderids");
            if (!signed(query.get("sign"), "drateno" + orderIds)) {
                return error(11, "sign error");
            }
            for (String orderId : orderIds.split(",")) {
                if (orders.containsKey(orderId)) {
                    orders.get(orderId).put("delivered", true);
                }
            }
            return ok();
        });
        answer(server, "/ops/payment/queryMissOrders", (query, body) -> {
            JSONArray missed = new JSONArray();
            for (JSONObject order : missed(query.get("uid"))) {
                missed.put(new JSONObject().put("orderid", order.get("orderid")).put("itemid", order.get("itemid")));
            }
            return ok().put("data", missed);
        });
        answer(server, "/ops/payment/queryMissOrdersV2", (query, body) -> {
            JSONArray missed = new JSONArray();
            for (JSONObject order : missed(body.getJSONObject("data").optString("uid"))) {
                missed.put(new JSONObject().put("orderId", order.get("orderid")).put("productId", order.get("itemid")));
            }
            return ok().put("data", missed);
        });
        answer(server, "/ops/payment/reportOrderStatus", (query, body) -> {
            JSONObject data = body.getJSONObject("data");
            JSONObject order = orders.get(data.optString("orderId"));
            if (order != null) {
                order.put("report", data.optString("statusCode"));
            }
            return ok();
        });
    }

    /** Paid orders of the player whose goods were not delivered. */
    private static List<JSONObject> missed(String uid) throws Exception {
        List<JSONObject> missed = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.optString("uid").equals(uid) && order.getInt("status") == 1 && !order.getBoolean("delivered")) {
                missed.add(order);
            }
        }
        return missed;
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("error_code", 0).put("error", "");
    }

    static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("error_code", code).put("error", message);
    }

    static boolean signed(String sign, String text) {
        return MD5EncodeUtil.MD5Encode(text).equals(sign);
    }

    /** Serves path with endpoint; a path in failing answers HTTP 500. */
    static void answer(HttpServer server, String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            int status = failing.contains(path) ? 500 : 200;
            String answer;
            try {
                answer = (status == 500 ? error(500, "server error") : endpoint.answer(query(exchange), body(exchange))).toString();
            } catch (Exception e) {
                status = 400;
                answer = "bad request: " + e;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static JSONObject body(HttpExchange exchange) throws Exception {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }
}
