/*
 * Drives Yodo1Sensor through host script lines against the local server and checks what
 * AnalyticsEndpoints.thinkingData records, once with online report fields served and once with the
 * online TD_Switch set to off. Before each test the helper singleton is cleared by reflection and
 * getInstance is then stored into Yodo1Sensor's static helper field, so every test begins from a
 * game that has not initialised. After each test both online keys are removed, so a served value
 * cannot carry over into the next test.
 */
package com.drateno.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import example.Host;
import example.HostRunner;
import stubs.server.AnalyticsEndpoints;
import stubs.server.Arrivals;
import stubs.server.LocalServer;

@RunWith(HostRunner.class)
public class Yodo1SensorTest {
    /**
     * Script lines name a method after this prefix and pass its arguments as a JSON array, as in
     * init [] or login ["player-9"].
     */
    private static final String SENSOR = "com.drateno.sensor.Yodo1Sensor.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /** A new start of the game: ThinkingData is not yet initialised. */
    @Before
    public void newStart() throws Exception {
        // The static instance is nulled first and only then is getInstance read into
        // Yodo1Sensor.helper, so the sensor is handed whatever getInstance yields once the
        // previous test's instance is gone; swapping the two steps would pass the old helper on.
        Field instance = Yodo1SensorHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helper = Yodo1Sensor.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, Yodo1SensorHelper.getInstance());
    }

    @After
    public void restore() {
        LocalServer.onlineConfig.remove("TD_Switch");
        LocalServer.onlineConfig.remove("report_fields");
    }

    /**
     * Waits for a thinkingData request, looking only from index from onwards, whose first data
     * entry carries the given #event_name. Each test takes from as the endpoint's size before its
     * own calls, so requests recorded by earlier tests are not matched.
     */
    private static JSONObject arrived(int from, String eventName) throws InterruptedException {
        return Arrivals.await(AnalyticsEndpoints.thinkingData, from,
                r -> r.optJSONArray("data").optJSONObject(0).optString("#event_name").equals(eventName));
    }

    @Test
    public void eventsArriveWithTheAppIdTheAccountAndTheOnlineReportFields() throws Exception {
        Host host = new Host();
        // The second entry has no key; only ab_group is asserted below, so a keyless field must
        // not stop the reported events or the ab_group property from arriving.
        Arrivals.serveOnline("report_fields", new JSONArray("[{\"key\":\"ab_group\",\"value\":\"B\"},{\"value\":\"no key\"}]"));
        int from = AnalyticsEndpoints.thinkingData.size();
        host.line(SENSOR + "init []");
        host.line(SENSOR + "login [\"player-9\"]");
        host.line(SENSOR + "profileSet [{\"level\":5}]");
        host.line(SENSOR + "track [\"td_level_up\",{\"level\":3}]");

        JSONObject body = arrived(from, "td_level_up");
        assertEquals("example-thinkingdata-app-id", body.getString("#app_id"));
        JSONObject event = body.getJSONArray("data").getJSONObject(0);
        assertEquals("player-9", event.getString("#account_id"));
        JSONObject properties = event.getJSONObject("properties");
        assertEquals(3, properties.getInt("level"));
        assertEquals("B", properties.getString("ab_group"));
        assertEquals("1.4.71", properties.getString("sdk_version"));
        // The profileSet call arrives as its own user_set request, found by searching the whole
        // body text rather than by event name, and its level 5 stays apart from the event's level
        // 3.
        assertEquals(5, Arrivals.await(AnalyticsEndpoints.thinkingData, from, r -> r.toString().contains("\"user_set\""))
                .getJSONArray("data").getJSONObject(0).getJSONObject("properties").getInt("level"));
    }

    @Test
    public void onlineSwitchOffKeepsThinkingDataOff() throws Exception {
        Host host = new Host();
        Arrivals.serveOnline("TD_Switch", "off");
        int from = AnalyticsEndpoints.thinkingData.size();
        host.line(SENSOR + "init []");
        host.line(SENSOR + "track [\"td_switched_off\",{\"level\":3}]");

        // With the switch off the anonymous id reads as an empty string, and await returns null
        // because no request containing the event name arrives.
        assertEquals("", Yodo1Sensor.getAnonymousId());
        assertNull(Arrivals.await(AnalyticsEndpoints.thinkingData, from, r -> r.toString().contains("td_switched_off")));
    }
}
