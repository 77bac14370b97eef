package com.drateno.android.ops;

import com.drateno.android.sdk.PurchaseTestBase;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's ops calls in the host and reads what its printing listener heard.
 */
public abstract class OpsTestBase extends PurchaseTestBase {
    protected static final String GAME = "\"game-app-key\",\"US\",\"GooglePlay\"";
    private static final AtomicInteger next = new AtomicInteger(10000000);

    /** A name no other test uses (a phone number for "138"). */
    protected static String unique(String prefix) {
        return prefix + next.incrementAndGet();
    }

    /** Plays a call and waits for its listener: {"Success" or "Failed", the text it got}. */
    protected String[] call(String line) {
        forget();
        host.line(line);
        waitFor(() -> last("listener Yodo1OpsCallback.onResult[") != null);
        String result = last("listener Yodo1OpsCallback.onResult[");
        int comma = result.indexOf(", ");
        return new String[]{result.substring(0, comma), result.substring(comma + 2, result.length() - 1)};
    }

    protected static JSONObject data(String[] result) throws Exception {
        return new JSONObject(result[1]).getJSONObject("data");
    }

    protected static int errorCode(String[] result) throws Exception {
        return new JSONObject(result[1]).getInt("error_code");
    }

    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            host.line("wait 50");
        }
    }
}
