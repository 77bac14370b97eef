/*
 * Loads and shows a rewarded interstitial in one call. It then checks that the listener saw one
 * open, one earn and one close, and that MAS reported the impression to its analytics endpoint.
 * The ad is created with placement "x", but loadAndShowAd passes "level-start", and the impression
 * records "level-start".
 */
package com.drateno.mas.rewardedinterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.MasEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasRewardedInterstitialAdTest {
    private static final String AD = "com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAd.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void loadAndShowRewardsOnceAndReportsTheImpressionOfItsPlacement() throws Exception {
        MasHost mas = new MasHost();
        String printed = mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 500",
                "com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAd.new [\"x\"]",
                AD + "setAdListener []", AD + "loadAndShowAd [\"level-start\"]", "wait 300");
        assertEquals(printed, 1, MasHost.count(printed, "onRewardedInterstitialAdOpened"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardedInterstitialAdEarned"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardedInterstitialAdClosed"));

        JSONObject impression = null;
        synchronized (MasEndpoints.sensorEvents) {
            // Keeps the properties of the last adImpression event. If none arrived, impression
            // stays null and the first getString below fails the test.
            for (JSONObject event : MasEndpoints.sensorEvents) {
                if (event.getString("event").equals("adImpression")) {
                    impression = event.getJSONObject("properties");
                }
            }
        }
        assertEquals("level-start", impression.getString("adPlacement"));
        // With the mas-app-key config this ad comes from AdMob, and adComplete must be true after
        // the earn counted above.
        assertEquals("admob", impression.getString("adNetwork"));
        assertEquals("mas-app-key", impression.getString("gameKey"));
        assertTrue(impression.getBoolean("adComplete"));
    }
}
