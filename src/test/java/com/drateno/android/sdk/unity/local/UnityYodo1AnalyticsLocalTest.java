/*
 * Checks the local analytics bridge from the script host against the stub analytics servers.
 * Custom events, super properties, saved tracks, charge reports and online config values are
 * covered. Hosts made for the cn region deliver to the umeng stub list, which the tests poll for a
 * matching record. The us-region tests read the host's printout instead: the plug-in log lines and
 * the return lines. The server starts once per class, and after each test the host's print stream
 * and the served config keys are put back.
 */
package com.drateno.android.sdk.unity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.Host;
import example.HostRunner;
import stubs.server.AnalyticsEndpoints;
import stubs.server.Arrivals;
import stubs.server.LocalServer;

@RunWith(HostRunner.class)
public class UnityYodo1AnalyticsLocalTest {
    private static final String BRIDGE = "com.drateno.android.sdk.unity.local.UnityYodo1AnalyticsLocal.";
    /**
     * Collects everything the host prints; the tests search it or split it into lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @After
    public void restore() {
        // Puts the host's print stream back on the console and removes the served config keys, so
        // later tests see neither.
        Host.out = System.out;
        LocalServer.onlineConfig.remove("u_coins");
        LocalServer.onlineConfig.remove("u_double");
    }


    @Test
    public void customEventWithAJsonMapReachesUMengWithTheSameKeysAndValues() throws Exception {
        Host host = Arrivals.hostIn("cn", output);
        // Records already in the list come from earlier tests; await looks only past this index
        // for one that matches the predicate.
        int from = AnalyticsEndpoints.umeng.size();
        // The second argument is a JSON object passed as a string, escaped once for Java and once
        // for the JSON argument array.
        host.line(BRIDGE + "onCustomEvent [\"u_level_up\",\"{\\\"level\\\":3,\\\"hero\\\":\\\"ann\\\"}\"]");

        JSONObject record = Arrivals.await(AnalyticsEndpoints.umeng, from, r -> "u_level_up".equals(r.optString("id")));
        assertEquals("example-umeng-app-key", record.getString("appkey"));
        JSONObject attributes = record.getJSONObject("attributes");
        assertEquals(2, attributes.length());
        // The attribute values arrive as strings, so the number 3 is compared as "3".
        assertEquals("3", attributes.getString("level"));
        assertEquals("ann", attributes.getString("hero"));
    }

    @Test
    public void submittedTrackCarriesItsSavedPropertiesAndTheSuperPropertiesThatAreNumbers() throws Exception {
        Host host = Arrivals.hostIn("cn", output);
        int from = AnalyticsEndpoints.umeng.size();
        host.line(BRIDGE + "onRegisterSuperPropertyWithIntValue [\"vip\",\"2\"]");
        // "high" is not a number, so this super property does not appear in the submitted
        // attributes.
        host.line(BRIDGE + "onRegisterSuperPropertyWithIntValue [\"rank\",\"high\"]");
        host.line(BRIDGE + "saveTrackWithEventNameDoubleValue [\"u_shop\",\"spent\",\"1.5\"]");
        host.line(BRIDGE + "submitTrack [\"u_shop\"]");
        // Clearing comes after the submit, so the record already sent keeps vip.
        host.line(BRIDGE + "onClearSuperProperties []");

        JSONObject attributes = Arrivals.await(AnalyticsEndpoints.umeng, from, r -> "u_shop".equals(r.optString("id"))).getJSONObject("attributes");
        assertEquals("2", attributes.getString("vip"));
        assertEquals("1.5", attributes.getString("spent"));
        assertFalse(attributes.has("rank"));
    }

    @Test
    public void chargeSuccessHandsTheRequestedChargeToTheAnalyticsPlugInsOnce() {
        Host host = Arrivals.hostIn("us", output);
        // The arguments are the order id, product, price, currency, coin amount and pay channel;
        // the success line repeats each of them.
        host.line(BRIDGE + "onRechargeRequest [\"o-9\",\"coins_500\",4.99,\"USD\",500,1]");
        host.line(BRIDGE + "onChargeSuccess [\"o-9\"]");
        // A second success for the same order finds no request, because the first success used it
        // up.
        host.line(BRIDGE + "onChargeSuccess [\"o-9\"]");

        String out = output.toString();
        assertTrue(out, out.contains("onChargeSuccess, order o-9, product coins_500, price 4.99 USD, coin 500.0, pay channel 1 -> UMeng"));
        assertTrue(out, out.contains("onChargeSuccess, no charge request for order o-9"));
    }

    @Test
    public void onlineValuesComeFromTheConfigServerAndAMissingKeyGivesTheDefault() throws Exception {
        Host host = Arrivals.hostIn("us", output);
        Arrivals.serveOnline("u_coins", "120");
        // The value has spaces around it and is in upper case, yet it reads as true; "yes" later
        // reads as false.
        Arrivals.serveOnline("u_double", " ON ");
        host.line(BRIDGE + "getStringParams [\"u_coins\",\"0\"]");
        // The key is not served, so the given default 7 comes back.
        host.line(BRIDGE + "getStringParams [\"u_no_such_key\",\"7\"]");
        host.line(BRIDGE + "getBoolParams [\"u_double\",false]");
        Arrivals.serveOnline("u_double", "yes");
        host.line(BRIDGE + "getBoolParams [\"u_double\",false]");

        List<String> returns = new ArrayList<>();
        // \R matches any line break, and substring(7) drops the "return " prefix, leaving only the
        // returned values in order.
        for (String line : output.toString().split("\\R")) {
            if (line.startsWith("return ")) {
                returns.add(line.substring(7));
            }
        }
        assertEquals(Arrays.asList("120", "7", "true", "false"), returns);
    }
}
