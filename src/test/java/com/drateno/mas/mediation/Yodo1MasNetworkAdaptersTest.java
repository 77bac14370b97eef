/*
 * Starts MAS against the local server with a MasConfig that names nine third-party networks, then
 * checks that each network gets its adapter class by name and initialises. It also checks that an
 * app id a network rejects fails with that network's message. Privacy values set through
 * Yodo1Advert must land in each SDK's own settings, checked once with those adapters present and
 * once with only AdMob configured, where AdMob's mediation is expected to set the same SDK values.
 */
package com.drateno.mas.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.drateno.mas.MasHost;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasNetworkAdaptersTest {
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";
    /**
     * Each row is the network name in the config, the adapter class path below
     * com.drateno.mas.mediation, and the app id given to network(); an empty id is still sent as
     * "". Both ironsource names map to the ironsource package: "ironsource" to the Max adapter,
     * "ironsource_demand_only" to the plain one.
     */
    private static final String[][] NETWORKS = {{"adcolony", "adcolony.Yodo1MasAdColonyAdapter", "app5f3a1c2b7d9e4f60"},
            {"applovin", "applovin.Yodo1MasAppLovinAdapter", ""}, {"chartboost", "chartboost.Yodo1MasChartboostAdapter", ""},
            {"fyber", "fyber.Yodo1MasFyberAdapter", "104312"}, {"gam", "gam.Yodo1MasGoogleAdManagerAdapter", ""},
            {"ironsource", "ironsource.Yodo1MasIronSourceMaxAdapter", "85460dcd"},
            {"ironsource_demand_only", "ironsource.Yodo1MasIronSourceAdapter", "85460dcd"},
            {"kidoz", "kidoz.Yodo1MasKidozAdapter", ""}, {"mintegral", "mintegral.Yodo1MasMintegralAdapter", ""}};

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    /**
     * Registers every row under "networks-key" with no ad formats, so no placements exist, and
     * returns the initSDK line for that key.
     */
    private static String allNetworks() throws Exception {
        MasConfig config = new MasConfig();
        for (String[] network : NETWORKS) {
            config.network(network[0], network[2]);
        }
        return config.serve("networks-key");
    }

    @Test
    public void initCreatesEachNetworksAdapterByNameAndInitialisesIt() throws Exception {
        MasHost mas = new MasHost();
        String printed = mas.play(allNetworks(), "wait 500");
        for (String[] network : NETWORKS) {
            Yodo1MasAdapterBase adapter = Yodo1MasHelper.getInstance().getAdapter(network[0]);
            assertEquals("com.drateno.mas.mediation." + network[1], adapter.getClass().getName());
            assertTrue(network[0], adapter.isInitSDK());
            // The success message names the adapter by getAdvertCode, not by the config name; for
            // ironsource the failure case below shows it as "IRONSOURCE".
            assertTrue(printed, printed.contains("adapter initialised: " + adapter.getAdvertCode()));
        }
    }

    @Test
    public void initFailsForAnAppIdTheNetworkRefuses() throws Exception {
        MasHost mas = new MasHost();
        // Fyber gets an id its SDK refuses and ironsource an empty one; each failure prints code
        // -600001 with the network's reason, and the Fyber adapter stays uninitialised.
        String printed = mas.play(new MasConfig().network("fyber", "not-a-fyber-app").network("ironsource", "").serve("bad-ids-key"), "wait 500");
        assertTrue(printed, printed.contains("adapter fyber failed to initialise: Yodo1MasError{code=-600001, message=Fyber init: INVALID_APP_ID}"));
        assertTrue(printed, printed.contains("adapter IRONSOURCE failed to initialise: Yodo1MasError{code=-600001, message=config.appId is null}"));
        assertFalse(Yodo1MasHelper.getInstance().getAdapter("fyber").isInitSDK());
    }

    @Test
    public void privacyValuesReachEachNetworksSdkFromItsAdapterOrThroughAdMob() throws Exception {
        MasHost mas = new MasHost();
        mas.play(allNetworks(), "wait 500");
        // All three values are set true after init, while every adapter exists.
        mas.play(ADVERT + "setUserConsent [true]", ADVERT + "setTagForUnderAgeOfConsent [true]", ADVERT + "setDoNotSell [true]");
        assertPrivacy(mas, true, true, true);
        // Without their adapters, AdMob's mediation hands the values to the same SDKs.
        mas = new MasHost();
        // A second host whose config starts only AdMob; the missing adcolony adapter shows the
        // values below can only arrive through AdMob.
        mas.play(new MasConfig().network("admob", "ca-app-pub-0000000000000000~0000000000").serve("admob-key"), "wait 500");
        assertEquals(null, Yodo1MasHelper.getInstance().getAdapter("adcolony"));
        // The values are set false here, so they differ from the true values the first half left
        // in the shared SDK state.
        mas.play(ADVERT + "setUserConsent [false]", ADVERT + "setTagForUnderAgeOfConsent [false]", ADVERT + "setDoNotSell [false]");
        assertPrivacy(mas, false, false, false);
    }

    /**
     * Translates each flag into the form each SDK stores. AdColony keeps GDPR and CCPA as "1"/"0"
     * strings, and Fyber's US privacy string is "1YY-" with do-not-sell and "1YN-" without.
     * IronSource keeps do_not_sell and is_child_directed as "true"/"false" and Pangle_COPPA as
     * "1"/"0". Mintegral's consent status is 1 or 0.
     */
    private static void assertPrivacy(MasHost mas, boolean consent, boolean ageRestricted, boolean doNotSell) {
        String flag = String.valueOf(ageRestricted);
        assertEquals(consent, AdColony.getAppOptions().getPrivacyFrameworkRequired("GDPR"));
        assertEquals(consent ? "1" : "0", AdColony.getAppOptions().getPrivacyConsentString("GDPR"));
        assertEquals(doNotSell ? "1" : "0", AdColony.getAppOptions().getPrivacyConsentString("CCPA"));
        assertEquals(ageRestricted, AdColony.getAppOptions().getPrivacyFrameworkRequired("COPPA"));
        assertEquals(consent, AppLovinPrivacySettings.hasUserConsent(mas.host.activity()));
        assertEquals(ageRestricted, AppLovinPrivacySettings.isAgeRestrictedUser(mas.host.activity()));
        assertEquals(doNotSell, AppLovinPrivacySettings.isDoNotSell(mas.host.activity()));
        assertEquals(consent, InneractiveAdManager.getGdprConsent());
        assertEquals(doNotSell ? "1YY-" : "1YN-", InneractiveAdManager.getUSPrivacyString());
        assertEquals(consent, IronSource.getConsent());
        assertEquals(String.valueOf(doNotSell), IronSource.getMetaData("do_not_sell"));
        assertEquals(flag, IronSource.getMetaData("is_child_directed"));
        assertEquals(ageRestricted ? "1" : "0", IronSource.getMetaData("Pangle_COPPA"));
        assertEquals(consent ? 1 : 0, MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        assertEquals(doNotSell, MBridgeSDKFactory.getMBridgeSDK().getDoNotTrackStatus());
    }
}
