/*
 * Runs ironSource in two modes through MAS's Yodo1Advert calls against the local stub server. The
 * first mode is the mediated SDK with named placements for rewarded video, interstitial and
 * banner; the second uses demand-only instances addressed by numeric IDs. Each test serves a
 * config, initialises with its key, shows ads in turn and checks the printed SDK callbacks and the
 * game listener lines.
 */
package com.drateno.mas.mediation.ironsource;

import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;
import com.drateno.mas.mediation.MasConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.MasEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasIronSourceAdaptersTest {
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void itsMediationShowsARewardedVideoAnInterstitialAndABanner() throws Exception {
        MasHost mas = new MasHost();
        new MasConfig().network("ironsource", "85460dcd").ad("reward", "ironsource", "DefaultRewardedVideo")
                .ad("interstitial", "ironsource", "DefaultInterstitial").ad("banner", "ironsource", "DefaultBanner").serve("ironsource-key");
        // showVideo passes the placement name, and the rewarded callback echoes it back as
        // "placement: level-end".
        String printed = mas.play(ADVERT + "initSDK [\"ironsource-key\"]", "wait 500", ADVERT + "showVideo [\"level-end\"]", "wait 300");
        assertTrue(printed, printed.contains("method: onRewardedVideoAdRewarded, placement: level-end"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoShow()"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoClosed[true]"));
        // The impression's revenue goes to MAS's analytics.
        synchronized (MasEndpoints.sensorEvents) {
            // The sensor event list is read while holding its monitor, as the
            // rewarded-interstitial test also does when it scans the list.
            assertTrue(MasEndpoints.sensorEvents.toString(), MasEndpoints.sensorEvents.toString().contains("\"revenue\":0.01"));
        }

        // The output of the screen step carries the banner's text, which is checked below.
        printed = mas.play(ADVERT + "showInterstitial []", "wait 300", ADVERT + "showBanner []", "screen");
        assertTrue(printed, printed.contains("method: onInterstitialAdOpened"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
        assertTrue(printed, printed.contains("listener BannerCallback.onBannerShow()"));
        assertTrue(printed, printed.contains("text ironSource banner"));
    }

    @Test
    public void itsDemandOnlyInstancesShowARewardedVideoAndAnInterstitial() throws Exception {
        MasHost mas = new MasHost();
        // Demand-only ads use instance IDs, and the callbacks print them back as placementId: 2001
        // for the reward and 2002 for the interstitial.
        new MasConfig().network("ironsource_demand_only", "85460dcd").ad("reward", "ironsource_demand_only", "2001")
                .ad("interstitial", "ironsource_demand_only", "2002").serve("demand-only-key");
        // Unlike the mediated test, showVideo here passes no placement name.
        String printed = mas.play(ADVERT + "initSDK [\"demand-only-key\"]", "wait 500", ADVERT + "showVideo []", "wait 300",
                ADVERT + "showInterstitial []", "wait 300");
        assertTrue(printed, printed.contains("onRewardedVideoAdRewarded, placementId: 2001"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoClosed[true]"));
        assertTrue(printed, printed.contains("onInterstitialAdOpened, placementId: 2002"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
    }
}
