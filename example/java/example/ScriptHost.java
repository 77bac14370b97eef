package example;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import stubs.server.LocalServer;

/**
 * Starts the SDK in its host and plays the script that -Dscript names (README: the start).
 */
@RunWith(HostRunner.class)
public class ScriptHost {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
        // The example game's online parameters, as its operator has set them on the config server.
        JSONObject online = new JSONObject(new String(Files.readAllBytes(Paths.get("example/online-config.json")), StandardCharsets.UTF_8));
        for (Iterator<String> keys = online.keys(); keys.hasNext(); ) {
            String key = keys.next();
            LocalServer.onlineConfig.put(key, online.get(key));
        }
    }

    @Test
    public void run() throws Exception {
        // The device's own id, which a real device has and Robolectric's lacks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c71b4e8d605");
        new Host().script(Files.readAllLines(Paths.get(System.getProperty("script", "example/start.script"))));
    }
}
