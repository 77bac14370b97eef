package stubs.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the analytics vendors' receivers: ThinkingData's (/thinkingdata/sync and
 * /thinkingdata/data_debug, where the settings point dmp_key_thinkingdata_url) and UMeng's
 * (/umeng). Each request's JSON body is kept, in order of arrival, so a test or the start can see
 * what arrived. The vendors' stand-ins send with upload.
 */
public class AnalyticsEndpoints {
    public static final List<JSONObject> thinkingData = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> umeng = new CopyOnWriteArrayList<>();

    static void register(HttpServer server) {
        server.createContext("/thinkingdata", exchange -> receive(exchange, thinkingData));
        server.createContext("/umeng", exchange -> receive(exchange, umeng));
    }

    private static final OkHttpClient client = new OkHttpClient.Builder().dispatcher(oneAtATime()).build();

    private static Dispatcher oneAtATime() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        return dispatcher;
    }

    /**
     * Posts the JSON body to a receiver, in the background and in the order of the calls; a
     * failure is logged under tag.
     */
    public static void upload(final String tag, String url, JSONObject body) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(tag, "upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    private static void receive(HttpExchange exchange, List<JSONObject> into) throws IOException {
        String text = LocalServer.text(exchange);
        try {
            into.add(new JSONObject(text));
            LocalServer.reply(exchange, "{\"code\":0}");
        } catch (Exception e) {
            LocalServer.reply(exchange, "{\"code\":-1,\"msg\":\"not a JSON object\"}");
        }
    }
}
