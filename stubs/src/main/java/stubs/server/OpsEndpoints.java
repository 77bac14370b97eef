package stubs.server;

import com.drateno.sdk.kit.MD5EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's ops server (the setting ops_url points here): answers /ops/... from what
 * each request carries and keeps its orders in memory. An order stays unpaid unless a test's own
 * call names its item in paidItems. Each area adds its endpoints to register().
 * The user center keeps the accounts it made (by user name, phone, device and channel account),
 * logs in those whose password matches and issues uid and yid; the code it texts a phone is the
 * number's last six digits. Activation codes in activationCodes succeed. Anti-addiction holds each
 * player's played time and spending against the limits of their age. The network permission gate
 * of the ZCSX channel (the setting zcsx_permission_url) grants what asks with pass=1.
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
    /** The accounts, by uid: uid, yid, and as they were given username, password (its MD5), guest, age, distinctId. */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Sign-ins to uids: "name:" user name or phone, "device:" device id, "channel:" channel code and account. */
    private static final Map<String, String> logins = new ConcurrentHashMap<>();
    /** The codes texted to phones and not yet used. */
    private static final Map<String, String> texted = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUser = new AtomicInteger(100000);
    /** The activation codes the server knows, with what each gives. */
    public static final Map<String, JSONObject> activationCodes = new ConcurrentHashMap<>();
    /** Per yid: seconds played and money spent, as reported. */
    public static final Map<String, Integer> played = new ConcurrentHashMap<>();
    public static final Map<String, Integer> spent = new ConcurrentHashMap<>();
    /** Daily play of minors and of guests, in seconds. */
    static final int MINOR_PLAY = 90 * 60, GUEST_PLAY = 60 * 60;
    /** The regions of each region group. */
    static final Map<String, String[]> regionGroups = Map.of("global", new String[]{"US", "EU", "ASIA"}, "cn", new String[]{"CN"});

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
        userCenter(server);
        antiAddiction(server);
        try {
            activationCodes.put("WELCOME2024", new JSONObject().put("coins", 100));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        answer(server, "/ops/activationcode/verify", true, (query, body) -> {
            JSONObject gift = activationCodes.get(String.valueOf(query.get("activation_code")));
            return gift == null ? error(1101, "unknown activation code") : ok().put("data", new JSONObject().put("activation_code", query.get("activation_code")).put("reward", gift));
        });
        answer(server, "/ops/zcsx/accesswan", true, (query, body) -> "1".equals(body.optString("pass")) ? ok().put("ip", body.optString("ip")) : error(1201, "access refused"));
    }

    /** A user-center endpoint: its body's data, signed with salt and the data's fields named. */
    interface UserCall {
        JSONObject answer(JSONObject data) throws Exception;
    }

    private static void user(HttpServer server, String path, String salt, String fields, UserCall call) {
        answer(server, "/ops/user/" + path, true, (query, body) -> {
            JSONObject data = body.getJSONObject("data");
            StringBuilder text = new StringBuilder(salt);
            for (String field : fields.split(",")) {
                text.append(data.optString(field));
            }
            return signed(body.optString("sign"), text.toString()) ? call.answer(data) : error(11, "sign error");
        });
    }

    private static void userCenter(HttpServer server) {
        String v = "vendor.example";
        user(server, "channelLogin", v, "channel_code,game_appkey,region_code,arg1",
                data -> signedIn(login("channel:" + data.optString("channel_code") + ":" + data.optString("arg1"), false)));
        user(server, "deviceLogin", v, "channel_code,game_appkey,region_code,device_id",
                data -> signedIn(login("device:" + data.optString("device_id"), true)));
        user(server, "login", v, "username,game_appkey", data -> {
            JSONObject user = users.get(logins.getOrDefault("name:" + data.optString("username"), ""));
            if (user == null) {
                return error(1001, "no such user");
            }
            return user.optString("password").equals(data.optString("password")) ? signedIn(user) : error(1002, "wrong password");
        });
        user(server, "register", v, "username,game_appkey", data -> register(data, data.optString("username")));
        user(server, "registerPhone", v, "phonenumber,verificationcode", data ->
                texted(data) ? register(data, data.optString("phonenumber")) : error(1004, "wrong verification code"));
        user(server, "deviceConvert", v, "uid,device_id,username", data -> convert(data, data.optString("username")));
        user(server, "convertPhone", v, "phonenumber,verificationcode", data ->
                texted(data) ? convert(data, data.optString("phonenumber")) : error(1004, "wrong verification code"));
        // replace: the device signs in to the account from now on; transfer: the account also takes
        // over the guest's player (yid)
        user(server, "uidReplace", v, "uid,device_id", data -> takeDevice(data, false));
        user(server, "uidTransfer", v, "uid,device_id", data -> takeDevice(data, true));
        user(server, "verificationCode", v, "phonenumber,game_appkey", data -> {
            String phone = data.optString("phonenumber");
            texted.put(phone, phone.substring(Math.max(0, phone.length() - 6)));
            return ok().put("data", new JSONObject().put("phonenumber", phone).put("type", data.optString("type")));
        });
        user(server, "updatePwd", v, "phonenumber,verificationcode", data -> {
            JSONObject user = users.get(logins.getOrDefault("name:" + data.optString("phonenumber"), ""));
            if (!texted(data)) {
                return error(1004, "wrong verification code");
            }
            return user == null ? error(1001, "no such user") : ok().put("data", new JSONObject().put("uid", user.put("password", data.optString("password")).get("uid")));
        });
        user(server, "realName", v, "yid,idcode", data -> {
            JSONObject user = byYid(data.optString("yid"));
            String id = data.optString("idcode");
            if (user == null) {
                return error(1001, "no such user");
            }
            if (!id.matches("\\d{17}[\\dXx]")) {
                return error(1006, "invalid id number");
            }
            int age = Period.between(LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
            user.put("age", age).put("name", data.optString("name"));
            return ok().put("data", new JSONObject().put("yid", user.get("yid")).put("age", age).put("realname_state", 1));
        });
        user(server, "gameUpdate", v, "game_appkey,channel_code", data -> ok().put("data", new JSONObject()
                .put("game_appkey", data.optString("game_appkey")).put("channel_code", data.optString("channel_code")).put("need_update", 0)));
        user(server, "regionList", v, "game_appkey,region_group_code", data -> {
            String[] regions = regionGroups.get(data.optString("region_group_code"));
            return regions == null ? error(1007, "no such region group") : ok().put("data", new JSONArray(regions));
        });
        user(server, "sensorBind", "payment", "distinctId", data -> {
            JSONObject user = users.get(data.optString("userId"));
            return user == null ? error(1001, "no such user") : ok().put("data", new JSONObject().put("uid", user.put("distinctId", data.optString("distinctId")).get("uid")));
        });
    }

    /** The account that key signs in to; a new one the first time. */
    private static JSONObject login(String key, boolean guest) throws Exception {
        String uid = logins.get(key);
        if (uid == null) {
            uid = String.valueOf(nextUser.incrementAndGet());
            users.put(uid, new JSONObject().put("uid", uid).put("yid", "Y" + uid).put("guest", guest));
            logins.put(key, uid);
        }
        return users.get(uid);
    }

    private static JSONObject signedIn(JSONObject user) throws Exception {
        return ok().put("data", new JSONObject().put("uid", user.get("uid")).put("yid", user.get("yid")).put("username", user.optString("username")).put("is_guest", user.getBoolean("guest") ? 1 : 0));
    }

    private static JSONObject register(JSONObject data, String name) throws Exception {
        if (logins.containsKey("name:" + name)) {
            return error(1003, "user name taken");
        }
        return signedIn(login("name:" + name, false).put("username", name).put("password", data.optString("password")));
    }

    /** The device's guest becomes an account named name. */
    private static JSONObject convert(JSONObject data, String name) throws Exception {
        JSONObject guest = users.get(data.optString("uid"));
        if (guest == null || !guest.getBoolean("guest") || !guest.get("uid").equals(logins.get("device:" + data.optString("device_id")))) {
            return error(1005, "not this device's guest");
        }
        if (logins.putIfAbsent("name:" + name, guest.getString("uid")) != null) {
            return error(1003, "user name taken");
        }
        return signedIn(guest.put("guest", false).put("username", name).put("password", data.optString("password")));
    }

    private static JSONObject takeDevice(JSONObject data, boolean transfer) throws Exception {
        JSONObject user = users.get(data.optString("uid"));
        JSONObject guest = users.get(logins.getOrDefault("device:" + data.optString("device_id"), ""));
        if (user == null || guest == null) {
            return error(1001, "no such user");
        }
        if (transfer && guest != user) {
            user.put("yid", guest.get("yid"));
            users.remove(guest.getString("uid"));
        }
        logins.put("device:" + data.optString("device_id"), user.getString("uid"));
        return signedIn(user);
    }

    /** Whether the request carries the code last texted to its phone (used up by this). */
    private static boolean texted(JSONObject data) {
        String code = data.optString("verificationcode");
        return !code.isEmpty() && texted.remove(data.optString("phonenumber"), code);
    }

    private static void antiAddiction(HttpServer server) {
        protect(server, "realnameConfig", "game_appkey,channel_code,game_version", body -> ok().put("data", new JSONObject()
                .put("realname_required", 1).put("minor_play_time", MINOR_PLAY).put("guest_play_time", GUEST_PLAY)));
        protect(server, "paymentRemaining", "game_appkey,yid", body -> {
            int[] limits = payLimits(body.optInt("age"), body.optInt("is_guest") == 1);
            int remaining = limits[1] < 0 ? -1 : Math.max(0, limits[1] - spent.getOrDefault(body.optString("yid"), 0));
            int money = body.optInt("money");
            boolean allowed = limits[0] < 0 || money <= limits[0] && money <= remaining;
            return ok().put("data", new JSONObject().put("remaining_cost", remaining).put("single_limit", limits[0]).put("allowed", allowed));
        });
        protect(server, "notifyPlayer", "game_appkey,yid", body -> {
            String yid = body.optString("yid");
            if (body.optInt("type") == 0) {
                int total = played.merge(yid, body.optInt("consume_time"), Integer::sum);
                return ok().put("data", new JSONObject().put("played_time", total).put("remaining_time", remainingTime(body, total)));
            }
            JSONArray orders = body.optJSONArray("orders");
            int cost = 0;
            for (int i = 0; orders != null && i < orders.length(); i++) {
                cost += orders.getJSONObject(i).optInt("consume_money");
            }
            int total = spent.merge(yid, cost, Integer::sum);
            int month = payLimits(body.optInt("age"), false)[1];
            return ok().put("data", new JSONObject().put("spent", total).put("remaining_cost", month < 0 ? -1 : Math.max(0, month - total)));
        });
        protect(server, "realnameState", "yid", body -> {
            JSONObject user = byYid(body.optString("yid"));
            if (user == null) {
                return error(1001, "no such user");
            }
            return ok().put("data", new JSONObject().put("yid", user.get("yid")).put("realname_state", user.has("age") ? 1 : 0).put("age", user.optInt("age", -1)));
        });
        protect(server, "template", "game_appkey,code", body -> {
            JSONArray payment = new JSONArray();
            for (int age : new int[]{0, 8, 16, 18}) {
                int[] limits = payLimits(age, false);
                payment.put(new JSONObject().put("from_age", age).put("single", limits[0]).put("month", limits[1]));
            }
            return ok().put("data", new JSONObject().put("code", body.optInt("code")).put("template_playtime", MINOR_PLAY)
                    .put("template_guest_playtime", GUEST_PLAY).put("template_payment", payment));
        });
        protect(server, "playerRemaining", "game_appkey,yid", body -> {
            int total = played.getOrDefault(body.optString("yid"), 0) + body.optInt("play_time");
            return ok().put("data", new JSONObject().put("played_time", total).put("remaining_time", remainingTime(body, total)));
        });
    }

    /** An anti-addiction endpoint: a JSON body signed with its fields named and the salt "drateno". */
    private static void protect(HttpServer server, String path, String fields, UserCall call) {
        answer(server, "/ops/protect/" + path, (query, body) -> {
            StringBuilder text = new StringBuilder();
            for (String field : fields.split(",")) {
                text.append(body.optString(field));
            }
            return signed(body.optString("sign"), text + "drateno") ? call.answer(body) : error(11, "sign error");
        });
    }

    /** Seconds left to play today for the body's player (-1: no limit, an adult). */
    private static int remainingTime(JSONObject body, int played) {
        boolean guest = body.optInt("is_guest") == 1;
        return !guest && body.optInt("age") >= 18 ? -1 : Math.max(0, (guest ? GUEST_PLAY : MINOR_PLAY) - played);
    }

    /** The most one payment and one month's payments may be at an age (-1: no limit). */
    private static int[] payLimits(int age, boolean guest) {
        if (guest || age < 8) {
            return new int[]{0, 0};
        }
        return age < 16 ? new int[]{50, 200} : age < 18 ? new int[]{100, 400} : new int[]{-1, -1};
    }

    private static JSONObject byYid(String yid) {
        for (JSONObject user : users.values()) {
            if (user.optString("yid").equals(yid)) {
                return user;
            }
        }
        return null;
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

    static void answer(HttpServer server, String path, Endpoint endpoint) {
        answer(server, path, false, endpoint);
    }

    /**
     * Serves path with endpoint; a path in failing answers HTTP 500. With errorStatus an answer
     * whose error_code is not 0 comes with HTTP 400: the user center's, the activation code's and
     * the permission gate's callers tell a refusal by the HTTP code.
     */
    static void answer(HttpServer server, String path, boolean errorStatus, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            int status = failing.contains(path) ? 500 : 200;
            String answer;
            try {
                JSONObject json = status == 500 ? error(500, "server error") : endpoint.answer(LocalServer.query(exchange), body(exchange));
                status = errorStatus && json.optInt("error_code") != 0 ? 400 : status;
                answer = json.toString();
            } catch (Exception e) {
                status = 400;
                answer = "bad request: " + e;
            }
            LocalServer.send(exchange, status, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JSONObject body(HttpExchange exchange) throws Exception {
        String text = LocalServer.text(exchange).trim();
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            return new JSONObject(LocalServer.fields(text));
        }
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
