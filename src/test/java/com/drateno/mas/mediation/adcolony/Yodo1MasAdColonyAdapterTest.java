/*
 * Plays the AdColony adapter through the rewarded ad object, the legacy interstitial and the
 * banner view. Each test serves its own "adcolony-key" config before initSDK, and the checks read
 * the adapter's log lines, which carry the zone id, along with the listener callbacks.
 */
package com.drateno.mas.mediation.adcolony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColonyAdView;
import com.drateno.mas.MasHost;
import com.drateno.mas.banner.Yodo1MasBannerAdView;
import com.drateno.mas.mediation.MasConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasAdColonyAdapterTest {
    private static final String REWARD = "com.drateno.mas.reward.Yodo1MasRewardAd.";
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";
    private static final String BANNER = "com.drateno.mas.banner.Yodo1MasBannerAdView.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void rewardedAndInterstitialAdsLoadAndShowThroughTheAdaptersOwnCalls() throws Exception {
        MasHost mas = new MasHost();
        // One reward zone and one interstitial zone, each a single placement at price 1.0.
        new MasConfig().network("adcolony", "app5f3a1c2b7d9e4f60")
                .ad("reward", "adcolony", "vzreward1a2b").ad("interstitial", "adcolony", "vzinter3c4d").serve("adcolony-key");
        String printed = mas.play(ADVERT + "initSDK [\"adcolony-key\"]", "wait 500",
                REWARD + "new [\"level-end\"]", REWARD + "setAdListener []", REWARD + "loadAndShowAd []", "wait 300");
        assertTrue(printed, printed.contains("onRequestFilled, reward zoneID: vzreward1a2b"));
        for (String event : new String[]{"Loaded", "Opened", "Earned", "Closed"}) {
            assertTrue(printed, printed.contains("listener Yodo1MasRewardAdListener.onRewardAd" + event));
        }
        // The reward must be reported before the close, not after it.
        assertTrue(printed, printed.indexOf("onRewardAdEarned") < printed.indexOf("onRewardAdClosed"));

        printed = mas.play(ADVERT + "interstitialIsReady []", ADVERT + "showInterstitial []", "wait 300");
        // The transcript shows the call after "> " and its result on the next line; the
        // interstitial is already loaded from the wait after init.
        assertTrue(printed, printed.contains("> " + ADVERT + "interstitialIsReady []\nreturn true"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialShowSucceeded()"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
        // An interstitial zone does not reward; a shown ad has expired until the next fill.
        assertEquals(printed, 0, MasHost.count(printed, "onReward"));
        // After the shown interstitial closes, a new request fills the same zone again.
        assertTrue(printed, printed.contains("onRequestFilled interstitial zoneID: vzinter3c4d"));
    }

    @Test
    public void aZoneThatIsNotFilledFailsTheLoad() throws Exception {
        MasHost mas = new MasHost();
        String init = new MasConfig().network("adcolony", "app5f3a1c2b7d9e4f60").ad("reward", "adcolony", "not-a-zone").serve("adcolony-key");
        // "not-a-zone" is not filled, so the load reaches the listener as a failure with code
        // -600202.
        String printed = mas.play(init, "wait 500", REWARD + "new [\"level-end\"]", REWARD + "setAdListener []", REWARD + "loadAd []", "wait 300");
        assertTrue(printed, printed.contains("onRequestNotFilled, reward zoneID: not-a-zone"));
        assertTrue(printed, printed.contains("listener Yodo1MasRewardAdListener.onRewardAdFailedToLoad"));
        assertTrue(printed, printed.contains("code=-600202"));
    }

    @Test
    public void theBannerFillsTheBannerView() throws Exception {
        MasHost mas = new MasHost();
        String init = new MasConfig().network("adcolony", "app5f3a1c2b7d9e4f60").ad("banner", "adcolony", "vzbanner5e6f").serve("adcolony-key");
        // The final "screen" prints the visible text, which is where the banner's zone id appears.
        String printed = mas.play(init, "wait 500", BANNER + "new []", BANNER + "setAdListener []", BANNER + "loadAd []", "wait 500", "screen");
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdLoaded"));
        assertTrue(printed, printed.contains("text AdColony banner vzbanner5e6f"));
        Yodo1MasBannerAdView view = MasHost.find(mas.host.activity().getWindow().getDecorView(), Yodo1MasBannerAdView.class);
        assertTrue(view.getChildAt(0) instanceof AdColonyAdView);
        // Destroying the view reports onBannerAdClosed to the listener.
        printed = mas.play(BANNER + "destroy []");
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdClosed"));
    }
}
