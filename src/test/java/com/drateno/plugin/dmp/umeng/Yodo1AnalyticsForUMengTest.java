/*
 * Boots the example host in a chosen country and checks when UMeng starts and what reaches it,
 * using the host's printed output and the requests the stub UMeng endpoint records.
 * Pre-initialisation must be logged before the application class is created. The US, India and a
 * refused consent each hold custom events back, while sign-in and sign-out in China both arrive.
 */
package com.drateno.plugin.dmp.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateno.analytics.open.Yodo1Analytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;

import example.Host;
import example.HostRunner;
import stubs.server.AnalyticsEndpoints;
import stubs.server.Arrivals;
import stubs.server.LocalServer;

@RunWith(HostRunner.class)
public class Yodo1AnalyticsForUMengTest {
    /**
     * Each test's host prints into this buffer through Arrivals.hostIn.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /**
     * Host.out and user consent are global, so each test's redirect and consent change are undone
     * here.
     */
    @After
    public void restore() {
        Host.out = System.out;
        Yodo1Analytics.setUserConsent(true);
    }


    @Test
    public void providerPreInitialisesUMengWithTheSettingsKeyBeforeTheApplicationIsCreated() {
        Arrivals.hostIn("us", output);
        String out = output.toString();
        // The three lines must appear in this order: UMeng's preInit with the key and the
        // GooglePlay channel, then the provider's done line, then the application.
        int preInit = out.indexOf("UmengInitProvider preInit done.channel:GooglePlay key:example-umeng-app-key");
        assertTrue(out, preInit >= 0);
        assertTrue(out, out.indexOf("UMeng: preInit example-umeng-app-key GooglePlay") < preInit);
        assertTrue(out, preInit < out.indexOf("application com.drateno.android.sdk.base.Yodo1BaseApplication"));
    }

    @Test
    public void umengDoesNotStartInTheUsOrIndiaOrWithoutTheUsersConsent() throws Exception {
        for (String country : new String[]{"us", "in", "cn"}) {
            // Consent is refused only for cn, so each country meets a different gate (the country
            // limit or the privacy check) before its event could be sent.
            Yodo1Analytics.setUserConsent(!country.equals("cn"));
            Arrivals.hostIn(country, output).line("com.drateno.android.sdk.unity.local.UnityYodo1AnalyticsLocal.onCustomEvent [\"held_" + country + "\",\"\"]");
        }
        String out = output.toString();
        assertTrue(out, out.contains("Initialization is limited, true, country code: US"));
        assertTrue(out, out.contains("Initialization is limited, true, country code: IN"));
        assertTrue(out, out.contains("onCreate getPrivacy failed"));
        assertTrue(out, out.contains("\"id\":\"held_cn\""));
        // A scan of the recorded UMeng requests from index 0 finds no held_ event, so all three
        // events were held back.
        assertNull(Arrivals.await(AnalyticsEndpoints.umeng, 0, r -> r.optString("id").startsWith("held_")));
    }

    @Test
    public void signInAndSignOutReachUMeng() throws Exception {
        Host host = Arrivals.hostIn("cn", output);
        // Starting the search at the current size skips the requests recorded before the sign-in.
        int from = AnalyticsEndpoints.umeng.size();
        host.line("com.drateno.android.sdk.open.Yodo1Analytics.login [\"p-7\",\"Google\",3]");
        host.line("com.drateno.android.sdk.open.Yodo1Analytics.logout []");

        JSONObject signIn = Arrivals.await(AnalyticsEndpoints.umeng, from, r -> r.optString("puid").equals("p-7"));
        assertEquals("Google", signIn.getString("provider"));
        // The sign_off search starts at the sign-in request, so the logout must arrive after it.
        assertNotNull(Arrivals.await(AnalyticsEndpoints.umeng, AnalyticsEndpoints.umeng.indexOf(signIn), r -> r.optString("type").equals("sign_off")));
    }
}
