/*
 * Runs the MAS helper through MasHost scripts against the local server and checks both the printed
 * transcript and the helper's state afterwards. The cases cover a good init creating the AdMob and
 * drateno adapters and running a rewarded load that was asked for before init. They also cover
 * test mode trimming the adapters, an app key without config failing, repeated init attempts,
 * privacy values reaching adapters and AdMob requests, and the age gate deciding COPPA. Each test
 * builds its own MasHost before playing lines. The config for an app key is read from
 * MasEndpoints.configs, which one case edits in place before init.
 */
package com.drateno.mas.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.drateno.mas.MasHost;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;
import com.drateno.mas.mediation.admob.Yodo1MasAdMobAdapter;
import com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter;
import com.drateno.mas.ui.seekbar.RangeSeekBar;
import com.drateno.android.sdk.kit.YSharedPreferences;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;
import stubs.server.MasEndpoints;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasHelperTest {
    /**
     * Script line calling Yodo1MasHelper.initSDK with "mas-app-key", a key the server already has
     * a config for (the test mode case reads and edits that entry); several tests reuse it.
     */
    private static final String INIT = "com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]";

    /**
     * Runs once before any test in the class, so every MasHost below talks to the same started
     * server and its stored configs.
     */
    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void initGetsTheConfigCreatesTheAdaptersAndWakesALoadThatWaited() throws Exception {
        MasHost mas = new MasHost();
        // The reward ad is created, given a listener and told to load before initSDK runs; the
        // final "wait 600" leaves time for the config fetch and adapter init, so the transcript
        // holds both the init callback and the delayed load.
        String printed = mas.play(
                "com.drateno.mas.reward.Yodo1MasRewardAd.new [\"menu\"]",
                "com.drateno.mas.reward.Yodo1MasRewardAd.setAdListener []",
                "com.drateno.mas.reward.Yodo1MasRewardAd.loadAd []",
                INIT, "wait 600");
        Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
        assertTrue(printed, printed.contains("listener InitListener.onMasInitSuccessful()"));
        assertTrue(helper.isInit());
        assertTrue(helper.getAdapter("admob") instanceof Yodo1MasAdMobAdapter);
        assertTrue(helper.getAdapter("admob").isInitSDK());
        assertTrue(helper.getAdapter("drateno") instanceof Yodo1MasYodo1Adapter);
        // Two reward adapters, in line with the admob and drateno adapters checked just above.
        assertEquals(2, helper.getAdaptersForReward().size());
        // The load made before init ran on the "action_sdk_initialized" broadcast.
        assertTrue(printed, printed.contains("listener Yodo1MasRewardAdListener.onRewardAdLoaded"));
    }

    @Test
    public void testModeLeavesOnlyTheHouseNetwork() throws Exception {
        MasHost mas = new MasHost();
        // Written into the stored config before INIT plays, so the config fetched at init carries
        // test_mode 1 instead of 0.
        MasEndpoints.configs.get("mas-app-key").put("test_mode", 1);
        mas.play(INIT, "wait 500");
        Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
        assertNull(helper.getAdapter("admob"));
        assertEquals(1, helper.getAdaptersForReward().size());
        assertTrue(helper.getAdaptersForReward().get(0) instanceof Yodo1MasYodo1Adapter);
    }

    @Test
    public void anAppKeyWithoutConfigFailsTheInit() throws Exception {
        MasHost mas = new MasHost();
        // "unknown-key" has no stored config, so init must fail with code -600001 and "unknown app
        // key" and leave isInit false.
        String printed = mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"unknown-key\"]", "wait 500");
        assertTrue(printed, printed.contains("listener InitListener.onMasInitFailed[Yodo1MasError{code=-600001, message=unknown app key}]"));
        assertFalse(Yodo1MasHelper.getInstance().isInit());
    }

    @Test
    public void anInitRetriedAfterFailuresHandsEachActivityEventOnOnce() throws Exception {
        MasHost mas = new MasHost();
        // Two keys without config fail before the good INIT, so three init attempts run in one
        // host.
        mas.play("com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"unknown-key\"]", "wait 300",
                "com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"other-key\"]", "wait 300", INIT, "wait 500");
        // Dropping the init output leaves only what the new activity causes, so the count below
        // sees just its events.
        mas.printed.reset();
        // Robolectric's setup takes the activity through create, start and resume; the AdMob
        // adapter must log onActivityResume exactly once despite the three init attempts.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(mas.printed.toString(), 1, MasHost.count(mas.printed.toString(), "[Yodo1MasAdMobAdapter]: call method: onActivityResume"));
    }

    @Test
    public void privacyValuesReachTheAdaptersAndTheirRequests() throws Exception {
        MasHost mas = new MasHost();
        // The COPPA flag is set before INIT, so AdMob's global request configuration must already
        // hold it once init has run.
        mas.play("com.drateno.mas.ads.Yodo1Advert.setTagForUnderAgeOfConsent [true]", INIT, "wait 500");
        // COPPA set before init: AdMob starts child-directed, rated G.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_G, configuration.getMaxAdContentRating());

        // Two privacy calls after init; each reaches every adapter, hence two updatePrivacy lines
        // per adapter below.
        String printed = mas.play("com.drateno.mas.ads.Yodo1Advert.setUserConsent [false]",
                "com.drateno.mas.ads.Yodo1Advert.setDoNotSell [true]");
        assertEquals(2, MasHost.count(printed, "[Yodo1MasAdMobAdapter]: call method: updatePrivacy"));
        assertEquals(2, MasHost.count(printed, "[Yodo1MasYodo1Adapter]: call method: updatePrivacy"));
        // buildRequest turns the current values into AdMob extras: consent false gives "npa" "1",
        // do-not-sell true gives "rdp" 1, and the activity's private preferences also get gad_rdp
        // 1.
        Bundle extras = Yodo1MasAdMobAdapter.buildRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
        assertEquals(1, extras.getInt("rdp"));
        assertEquals(1, mas.host.activity().getPreferences(Context.MODE_PRIVATE).getInt("gad_rdp", 0));

        // Turning both values back leaves the keys out of the extras instead of writing zero
        // values.
        mas.play("com.drateno.mas.ads.Yodo1Advert.setUserConsent [true]", "com.drateno.mas.ads.Yodo1Advert.setDoNotSell [false]");
        extras = Yodo1MasAdMobAdapter.buildRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertFalse(extras.containsKey("npa"));
        assertFalse(extras.containsKey("rdp"));
    }

    @Test
    public void theAgeGateAsksForAnAgeThatSetsCoppaBeforeInit() throws Exception {
        MasHost mas = new MasHost();
        // With this build config, initSDK opens an age dialog, and clicking Confirm before an age
        // is picked keeps init from finishing and shows the toast checked below.
        Yodo1MasHelper.getInstance().setAdBuildConfig(new Yodo1MasAdBuildConfig(false, true, null));
        String printed = mas.play(INIT, "wait 300", "click Confirm");
        assertFalse(Yodo1MasHelper.getInstance().isInit());
        assertEquals("Please select your age", ShadowToast.getTextOfLatestToast());

        RangeSeekBar seekBar = MasHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RangeSeekBar.class);
        // 11.6 is not a whole age: the screen shows "text 12", so the value is rounded up, and 12
        // then becomes the stored user age and marks the user COPPA age-restricted once Confirm
        // lets init finish.
        seekBar.setProgress(11.6f);
        printed = mas.play("screen", "click Confirm", "wait 500");
        assertTrue(printed, printed.contains("text 12"));
        assertTrue(printed, printed.contains("listener InitListener.onMasInitSuccessful()"));
        assertTrue(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
        assertEquals(12, Yodo1MasHelper.getInstance().getUserAge());
        // Confirming with an age closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAgeStoredOnAnEarlierLaunchSkipsTheGateAndSetsCoppa() throws Exception {
        MasHost mas = new MasHost();
        Yodo1MasHelper.getInstance().setAdBuildConfig(new Yodo1MasAdBuildConfig(false, true, null));
        // An age of "10" saved under the key the helper reads lets init succeed with no dialog
        // click, and that age counts as COPPA-restricted.
        YSharedPreferences.put(RuntimeEnvironment.getApplication(), "drateno_mas_user_age", "10");
        String printed = mas.play(INIT, "wait 500");
        assertTrue(printed, printed.contains("listener InitListener.onMasInitSuccessful()"));
        assertTrue(Yodo1MasHelper.getInstance().isCOPPAAgeRestricted());
    }
}
