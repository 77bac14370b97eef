/*
 * Checks nine networks (Moloco to Yandex) from the game's side: start through the stored
 * "mas-app-key" config, failure without an app id, and SDKs already started by an earlier host. It
 * also plays each format, falls back through failing units and checks privacy values in each SDK.
 * Most cases build a config with config(...), add placements with MasConfig.ad and serve it under
 * KEY before playing initSDK. playFormats runs the full-screen and banner checks for one network
 * and returns the banner's child view for the network-specific asserts.
 */
package com.drateno.mas.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.drateno.mas.MasHost;
import com.drateno.mas.banner.Yodo1MasBannerAdView;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.my.target.ads.MyTargetView;
import com.my.target.common.MyTargetPrivacy;
import com.tapjoy.TJPrivacyPolicy;
import com.tradplus.ads.open.TradPlusSdk;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;

/**
 * The networks' adapters as the game reaches them: MAS started with a config naming them, their
 * ads through the game's API (the legacy rewarded video and interstitial, a banner view).
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1MasNetworksTest {
    /**
     * Same key as Yodo1MasNetworkAdaptersTest uses; serve puts a new config for it in the server's
     * map, replacing the previous one.
     */
    private static final String KEY = "networks-key";
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";
    private static final String VIEW = "com.drateno.mas.banner.Yodo1MasBannerAdView.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /**
     * A config whose networks start ("name=app id"), with no placements yet; serve(KEY) gives it
     * to the server.
     */
    private static MasConfig config(String... networks) throws Exception {
        MasConfig config = new MasConfig();
        for (String network : networks) {
            // "pangle=8025677" gives name pangle and app id 8025677; "mytarget" has no "=", so it
            // gets the app id "".
            String[] parts = network.split("=");
            config.network(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return config;
    }

    /**
     * One network serving each format it has; the rewarded video and the interstitial shown, and
     * the banner view's ad (null for none) returned once the view is gone again.
     */
    private static View playFormats(String network, String reward, String interstitial, String banner) throws Exception {
        MasHost mas = new MasHost();
        // Only the name goes into placements; the full string, app id included, goes to config().
        String name = network.split("=")[0];
        // Each format gets one placement at the first waterfall price, 1.0.
        MasConfig config = config(network).ad("reward", name, reward).ad("interstitial", name, interstitial);
        if (banner != null) {
            config.ad("banner", name, banner);
        }
        config.serve(KEY);
        // Nothing loads the video or interstitial explicitly, so both must already be ready from
        // the wait after initSDK when their show calls run.
        String printed = mas.play(ADVERT + "initSDK [\"" + KEY + "\"]", "wait 500", ADVERT + "showVideo []", "wait 300",
                ADVERT + "showInterstitial []", "wait 300");
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoShow()"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoClosed[true]"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialShowSucceeded()"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
        if (banner == null) {
            return null;
        }
        // The banner view must end up in the activity's window, since find searches its decor view
        // below.
        printed = mas.play("com.drateno.mas.banner.Yodo1MasBannerAdView.new []", VIEW + "setAdListener []", VIEW + "loadAd []", "wait 500");
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdLoaded"));
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdOpened"));
        // The network's ad view is the banner view's first child; it is taken before destroy so
        // the caller can still inspect it.
        View ad = MasHost.find(mas.host.activity().getWindow().getDecorView(), Yodo1MasBannerAdView.class).getChildAt(0);
        mas.play(VIEW + "destroy []");
        return ad;
    }

    @Test
    public void eachNetworkTheConfigNamesStartsThroughItsAdapter() throws Exception {
        MasHost mas = new MasHost();
        // The stored "mas-app-key" config, not one built here, names these networks. The "\n"
        // after each name in the check makes a longer name with the same start fail to match.
        String printed = mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 500");
        String[][] networks = {{"moloco", "Moloco"}, {"mytarget", "MyTarget"}, {"pangle", "Pangle"}, {"pubmatic", "PubMatic"},
                {"tapjoy", "Tapjoy"}, {"taurusx", "TaurusX"}, {"tradplus", "TradPlus"}, {"unityads", "UnityAds"}, {"yandex", "Yandex"}};
        for (String[] network : networks) {
            Yodo1MasAdapterBase adapter = Yodo1MasHelper.getInstance().getAdapter(network[0]);
            assertEquals("Yodo1Mas" + network[1] + "Adapter", adapter.getClass().getSimpleName());
            assertTrue(network[0], adapter.isInitSDK());
            assertTrue(printed, printed.contains("adapter initialised: " + network[0] + "\n"));
        }
    }

    @Test
    public void aNetworkWithoutItsAppIdFailsToStart() throws Exception {
        MasHost mas = new MasHost();
        // Neither entry has "=", so both networks start with an empty app id and must fail,
        // leaving their adapters uninitialised.
        String printed = mas.play(config("pangle", "unityads").serve(KEY), "wait 500");
        for (String network : new String[]{"pangle", "unityads"}) {
            assertTrue(printed, printed.contains("adapter " + network + " failed to initialise"));
            assertFalse(network, Yodo1MasHelper.getInstance().getAdapter(network).isInitSDK());
        }
    }

    @Test
    public void aNetworkStartedBeforeMasCountsAsStarted() throws Exception {
        // The first host starts the SDKs; the second runs init again with the same key, and Tapjoy
        // and TradPlus must still report initialised although their SDKs were already up.
        new MasHost().play(ADVERT + "initSDK [\"mas-app-key\"]", "wait 500");
        String printed = new MasHost().play(ADVERT + "initSDK [\"mas-app-key\"]", "wait 500");
        for (String network : new String[]{"tapjoy", "tradplus"}) {
            assertTrue(printed, printed.contains("adapter initialised: " + network + "\n"));
            assertTrue(network, Yodo1MasHelper.getInstance().getAdapter(network).isInitSDK());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void yandexServesEachFormatAndItsBannerIs320dpWide() throws Exception {
        BannerAdView banner = (BannerAdView) playFormats("yandex", "R-M-100-1", "R-M-100-2", "R-M-100-3");
        assertEquals(320, banner.getAdSize().width);
    }

    @Test
    public void unityAdsServesEachFormat() throws Exception {
        assertTrue(playFormats("unityads=5550001", "Rewarded_Android", "Interstitial_Android", "Banner_Android") instanceof BannerView);
    }

    @Test
    public void myTargetServesEachFormat() throws Exception {
        assertTrue(playFormats("mytarget", "1001", "1002", "1003") instanceof MyTargetView);
    }

    @Test
    public void pangleServesEachFormatItsBannerOnceRendered() throws Exception {
        // Once rendered, Pangle's banner is a TextView showing the unit id it was given.
        assertEquals("Pangle banner 9003", ((TextView) playFormats("pangle=8025677", "9001", "9002", "9003")).getText().toString());
    }

    @Test
    public void tapjoyAndTradPlusServeTheirFullScreenFormats() throws Exception {
        // A null banner skips the banner view, since only the full-screen formats are served.
        playFormats("tapjoy=tj-sdk-key-0001", "Rewarded", "Interstitial", null);
        playFormats("tradplus=5F2D9C1B7A3E4F60A1B2C3D4E5F60718", "0123456789ABCDEF0123456789ABCDEF", "FEDCBA9876543210FEDCBA9876543210", null);
    }

    @Test
    public void aNetworkWhoseUnitFailsHandsOverAndAllFailingIsHeard() throws Exception {
        MasHost mas = new MasHost();
        MasConfig config = config("mytarget", "pangle=8025677", "tapjoy=tj-sdk-key-0001", "tradplus=5F2D9C1B7A3E4F60A1B2C3D4E5F60718",
                "unityads=5550001", "yandex");
        // Every unit here fails, so each network's first placements are dead ends.
        String[][] units = {{"mytarget", "0"}, {"pangle", "no-code"}, {"tapjoy", "no such placement"}, {"tradplus", "no-unit"},
                {"unityads", "no such placement"}, {"yandex", "no-block"}};
        for (int i = 0; i < units.length; i++) {
            config.ad("reward", units[i][0], units[i][1]);
            // Tapjoy and TradPlus, the two names starting with "t", get no banner placement, so
            // the banner waterfall holds MyTarget, Pangle, UnityAds and Yandex with failing units
            // only.
            if (!units[i][0].startsWith("t")) {
                config.ad("banner", units[i][0], units[i][1]);
            }
        }
        // A seventh reward placement, priced 1.0 - 0.1 * 6 = 0.4, so it comes after the six
        // failing units at 1.0 to 0.5. The video must show from Yandex while the banner, which has
        // no working unit, fails to load.
        config.ad("reward", "yandex", "R-M-100-1").serve(KEY);
        String printed = mas.play(ADVERT + "initSDK [\"" + KEY + "\"]", "wait 500", ADVERT + "showVideo []", "wait 300",
                "com.drateno.mas.banner.Yodo1MasBannerAdView.new []", VIEW + "setAdListener []", VIEW + "loadAd []", "wait 500");
        assertTrue(printed, printed.contains("[Yodo1MasYandexRewardAdapter]: method: onAdShown, Reward"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoClosed[true]"));
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdFailedToLoad"));
        mas.play(VIEW + "destroy []");
    }

    @Test
    public void anInterstitialFromTheSecondUnitShowsAndTheReloadStartsAtTheFirst() throws Exception {
        MasHost mas = new MasHost();
        // Unity gets a failing interstitial unit at 1.0 and a working one at 0.9, so the first
        // load hits one failure and then fills from the second unit.
        config("unityads=5550001").ad("interstitial", "unityads", "no such placement").ad("interstitial", "unityads", "Interstitial_Android").serve(KEY);
        String printed = mas.play(ADVERT + "initSDK [\"" + KEY + "\"]", "wait 500");
        assertEquals(printed, 1, MasHost.count(printed, "onUnityAdsFailedToLoad"));
        // After the show, the reload starts again at the first unit, which is why this transcript
        // again holds exactly one failure.
        printed = mas.play(ADVERT + "showInterstitial []", "wait 300");
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
        assertEquals(printed, 1, MasHost.count(printed, "onUnityAdsFailedToLoad"));
    }

    @Test
    public void privacyValuesReachEachNetworksSdk() throws Exception {
        MasHost mas = new MasHost();
        mas.play(ADVERT + "initSDK [\"mas-app-key\"]", "wait 500");
        // All three values are set true, then false, and each SDK is compared with the value or
        // its negation. MyTarget's ccpaUserConsent, Unity's privacy.consent and TradPlus's
        // ccpaDoNotSell are expected as the negation, and Tapjoy's US privacy string reads "1YYN"
        // for true and "1YNN" for false.
        for (boolean value : new boolean[]{true, false}) {
            mas.play(ADVERT + "setUserConsent [" + value + "]", ADVERT + "setTagForUnderAgeOfConsent [" + value + "]", ADVERT + "setDoNotSell [" + value + "]");
            assertEquals(value, com.yandex.mobile.ads.common.MobileAds.userConsent);
            assertEquals(value, TJPrivacyPolicy.getInstance().belowConsentAge);
            assertEquals(value ? "1YYN" : "1YNN", TJPrivacyPolicy.getInstance().usPrivacy);
            assertEquals(value, MyTargetPrivacy.userAgeRestricted);
            assertEquals(!value, MyTargetPrivacy.ccpaUserConsent);
            assertEquals(value, MetaData.values.get("gdpr.consent"));
            assertEquals(!value, MetaData.values.get("privacy.consent"));
            assertEquals(value ? 1 : 0, (int) PAGConfig.childDirected);
            assertEquals(!value, TradPlusSdk.ccpaDoNotSell);
            assertEquals(value, TradPlusSdk.coppaIsAgeRestrictedUser);
        }
        // Where only AdMob runs, it sets the values of the networks it mediates in their SDKs.
        mas = new MasHost();
        // A config starting only AdMob; do-not-sell true must then reach MyTarget, Tapjoy and
        // Unity with the same values the loop expected for true.
        config("admob=ca-app-pub-0000000000000000~0000000000").serve(KEY);
        mas.play(ADVERT + "initSDK [\"" + KEY + "\"]", "wait 500", ADVERT + "setDoNotSell [true]");
        assertEquals(false, MyTargetPrivacy.ccpaUserConsent);
        assertEquals("1YYN", TJPrivacyPolicy.getInstance().usPrivacy);
        assertEquals(false, MetaData.values.get("privacy.consent"));
    }
}
