/*
 * Drives Yodo1MasRewardAd the way a game calls it, through a host script against the local stub
 * server, and counts the listener callbacks in the printed output. The started helper initialises
 * MAS with mas-app-key, creates the ad for level-end and sets its listener, so each test only adds
 * its own load and show steps. The cases cover one open, earn and close per show, no reward after
 * an early close, waterfall fallback, a failed show and a repeated load-and-show.
 */
package com.drateno.mas.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.MasEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasRewardAdTest {
    private static final String AD = "com.drateno.mas.reward.Yodo1MasRewardAd.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    private static MasHost started(String... lines) throws Exception {
        MasHost mas = new MasHost();
        mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 500",
                "com.drateno.mas.reward.Yodo1MasRewardAd.new [\"level-end\"]", AD + "setAdListener []");
        mas.play(lines);
        return mas;
    }

    @Test
    public void aRewardedAdLoadsShowsRewardsAndClosesOnce() throws Exception {
        MasHost mas = started(AD + "loadAd []", "wait 500");
        // The 1200 ms wait lets the video play far enough to earn before Close is clicked, and the
        // earn must be printed before the close.
        String printed = mas.play(AD + "showAd []", "wait 1200", "click Close");
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdOpened"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdEarned"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdClosed"));
        assertTrue(printed, printed.indexOf("onRewardAdEarned") < printed.indexOf("onRewardAdClosed"));
    }

    @Test
    public void aVideoWatchedToItsEndEarnsThoughTheNextVideoLoadsMeanwhile() throws Exception {
        MasHost mas = started(AD + "loadAd []", "wait 500");
        // Starting another video load during the show must not cost the player the reward for the
        // video on screen.
        String printed = mas.play(AD + "showAd []", "com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds.loadYodo1Video []", "wait 1200", "click Close");
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdEarned"));
    }

    @Test
    public void aVideoClosedBeforeItHasPlayedEarnsNothing() throws Exception {
        MasHost mas = started(AD + "loadAd []", "wait 500");
        // Close is clicked right after the show, with no wait, so the video has not played: the
        // close is reported but no reward is.
        String printed = mas.play(AD + "showAd []", "click Close");
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdClosed"));
        assertEquals(printed, 0, MasHost.count(printed, "onRewardAdEarned"));
    }

    @Test
    public void aLoadFailureFallsToTheNextUnitAndTheNextNetwork() throws Exception {
        MasHost mas = new MasHost();
        // AdMob's best-priced unit is not one AdMob knows; the house network has no video.
        JSONObject reward = MasEndpoints.configs.get("mas-app-key").getJSONObject("ad_network_config").getJSONObject("reward");
        // The served config is edited in place before init. The new placement, with a manual price
        // of 0.9, joins the second fallback_waterfall entry, and reward is added to the house
        // no-fill list.
        JSONArray admob = reward.getJSONArray("fallback_waterfall").getJSONObject(1).getJSONArray("placements");
        admob.put(new JSONObject().put("price", 0.9).put("price_type", "manual").put("network_code", "not-an-admob-unit"));
        MasEndpoints.houseNoFill.add("reward");
        String printed = mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 500",
                "com.drateno.mas.reward.Yodo1MasRewardAd.new [\"level-end\"]", AD + "setAdListener []", AD + "loadAd []", "wait 500");
        assertTrue(printed, printed.contains("Invalid ad unit ID: not-an-admob-unit"));
        assertTrue(printed, printed.contains("reward: no fill"));
        // The waterfall absorbs both failures: exactly one load success reaches the listener, and
        // no load failure does.
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdLoaded"));
        assertEquals(printed, 0, MasHost.count(printed, "onRewardAdFailedToLoad"));
        printed = mas.play(AD + "showAd []");
        // The ad shown comes from the AdMob unit that did load, not from the rejected one.
        assertTrue(printed, printed.contains("ad unit: ca-app-pub-0000000000000000/1000000001"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdOpened"));
        assertEquals(printed, 1, MasHost.count(printed, "onRewardAdEarned"));
    }

    @Test
    public void aShowThatFailsReachesTheListener() throws Exception {
        MasHost mas = started(AD + "loadAd []", "wait 500");
        // Finishing the host activity before the show makes the show fail, and the listener's
        // failure carries code -600201.
        mas.host.activity().finish();
        String printed = mas.play(AD + "showAd []");
        assertTrue(printed, printed.contains("onRewardAdFailedToOpen"));
        assertTrue(printed, printed.contains("code=-600201"));
    }

    @Test
    public void theGamesOwnAdBesideTheLegacyListenerShowsAgainOnItsNextLoadAndShow() throws Exception {
        MasHost mas = new MasHost();
        // The game initialises through Yodo1Advert and calls loadAndShowAd twice. The second call
        // must not be refused as already loaded, and the ad must open again.
        String printed = mas.play("com.drateno.mas.ads.Yodo1Advert.initSDK [\"mas-app-key\"]", "wait 500",
                AD + "new [\"second-chest\"]", AD + "setAdListener []", AD + "loadAndShowAd []", "wait 1500", "click Close", "wait 500",
                AD + "loadAndShowAd []", "wait 500");
        assertFalse(printed, printed.contains("no need to call it again"));
        assertEquals(printed, 2, MasHost.count(printed, "listener Yodo1MasRewardAdListener.onRewardAdOpened"));
    }
}
