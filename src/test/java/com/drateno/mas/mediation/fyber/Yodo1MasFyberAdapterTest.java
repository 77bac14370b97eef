/*
 * Runs Fyber placements through MAS against the local stub server and checks the printed listener
 * lines. One test shows a rewarded video and then an interstitial on the same initialised host.
 * The other gives Fyber an invalid spot, with a demand-only ironSource instance behind it, and
 * checks that the load failure never reaches the game.
 */
package com.drateno.mas.mediation.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;
import com.drateno.mas.mediation.MasConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasFyberAdapterTest {
    /**
     * These are prefixes of the fully qualified static calls the host script runs; each is
     * followed by a method name and its arguments as a JSON array.
     */
    private static final String REWARD = "com.drateno.mas.reward.Yodo1MasRewardAd.";
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void itsSpotsShowARewardedVideoAndAnInterstitial() throws Exception {
        MasHost mas = new MasHost();
        // The config is served under fyber-key, the same key that the initSDK line below passes.
        new MasConfig().network("fyber", "104312").ad("reward", "fyber", "1523001").ad("interstitial", "fyber", "1523002").serve("fyber-key");
        String printed = mas.play(ADVERT + "initSDK [\"fyber-key\"]", "wait 500",
                REWARD + "new [\"level-end\"]", REWARD + "setAdListener []", REWARD + "loadAndShowAd []", "wait 300");
        // Each of the four reward listener callbacks must appear in the output once the ad has
        // loaded, shown, paid out and closed.
        for (String event : new String[]{"Loaded", "Opened", "Earned", "Closed"}) {
            assertTrue(printed, printed.contains("listener Yodo1MasRewardAdListener.onRewardAd" + event));
        }
        printed = mas.play(ADVERT + "showInterstitial []", "wait 300");
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialShowSucceeded()"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
    }

    @Test
    public void aSpotThatFailsToLoadFallsBackToTheNextNetwork() throws Exception {
        MasHost mas = new MasHost();
        String init = new MasConfig().network("fyber", "104312").network("ironsource_demand_only", "85460dcd")
                .ad("reward", "fyber", "not-a-spot").ad("reward", "ironsource_demand_only", "2001").serve("fallback-key");
        String printed = mas.play(init, "wait 500", REWARD + "new [\"level-end\"]", REWARD + "setAdListener []",
                REWARD + "loadAndShowAd []", "wait 300");
        // Fyber reports the bad spot as INVALID_INPUT, yet the game's listener sees no load
        // failure; ironSource instance 2001 opens in its place and pays out exactly once.
        assertTrue(printed, printed.contains("onInneractiveFailedAdRequest, reward errorCode:INVALID_INPUT"));
        assertEquals(printed, 0, MasHost.count(printed, "onRewardAdFailedToLoad"));
        assertTrue(printed, printed.contains("onRewardedVideoAdOpened, placementId: 2001"));
        assertEquals(printed, 1, MasHost.count(printed, "listener Yodo1MasRewardAdListener.onRewardAdEarned"));
    }
}
