package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Predicate;

import example.Host;

/**
 * What the tests wait for: a record at an analytics receiver, an online parameter served, and the
 * game started in a country.
 */
public class Arrivals {

    /**
     * @return the first record from index from on that matches, waiting up to 5 s; null if none arrives
     */
    public static JSONObject await(List<JSONObject> records, int from, Predicate<JSONObject> match) throws InterruptedException {
        for (int waited = 0; waited < 5000; waited += 50) {
            for (int i = from; i < records.size(); i++) {
                if (match.test(records.get(i))) {
                    return records.get(i);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The config server now serves value under key, and the SDK has read it.
     */
    public static void serveOnline(String key, Object value) throws Exception {
        LocalServer.onlineConfig.put(key, value);
        Yodo1OnlineConfig.getInstance().initConfig(RuntimeEnvironment.getApplication());
        for (int waited = 0; waited < 5000 && !value.toString().equals(Yodo1OnlineConfig.getInstance().getConfigParam(key, null)); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The game starts on a device whose SIM is of country iso (the country the SDK takes as the
     * device's); the host prints to output.
     */
    public static Host hostIn(String iso, ByteArrayOutputStream output) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
        Host.out = new PrintStream(output, true);
        return new Host();
    }
}
