/*
 * Loads a native ad through the AppLovin adapter that MAS builds from a served config, and checks
 * the callback names it fires, in order. The ad view is clicked only after a successful load, so a
 * failed load records only its failure callback.
 */
package com.drateno.mas.mediation.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.MasConfig;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasAppLovinNativeAdapterTest {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    private static String load(MasHost mas, String unitId) throws Exception {
        // The config has one native unit under AppLovin, so the first native adapter read below
        // belongs to that unit. The wait lets initialisation finish before the adapter is read.
        mas.play(new MasConfig().network("applovin", "").ad("nativeads", "applovin", unitId).serve("applovin-key"), "wait 500");
        Yodo1MasNativeAdapterBase adapter = Yodo1MasHelper.getInstance().getAdaptersForNative().get(0).getNativeAdapter();
        StringBuilder events = new StringBuilder();
        // The proxy answers any callback method by appending its name and a space, giving for
        // example "onNativeAdLoad onNativeAdClicked ".
        adapter.setCallback((Yodo1MasNativeAdapterBase.Callback) Proxy.newProxyInstance(Yodo1MasAppLovinNativeAdapterTest.class.getClassLoader(),
                new Class<?>[]{Yodo1MasNativeAdapterBase.Callback.class}, (proxy, method, args) -> events.append(method.getName()).append(' ')));
        adapter.loadNativeAd(mas.host.activity());
        mas.play("wait 200");
        if (adapter.isNativeAdLoaded()) {
            adapter.getNativeAdView().performClick();
        }
        return events.toString();
    }

    @Test
    public void aNativeAdLoadsAndItsViewTakesClicks() throws Exception {
        assertEquals("onNativeAdLoad onNativeAdClicked ", load(new MasHost(), "0a1b2c3d4e5f6a7b"));
    }

    @Test
    public void anUnknownUnitFailsTheLoad() throws Exception {
        // AppLovin does not accept this unit ID, so the load fails and no click follows it.
        assertEquals("onNativeAdLoadFail ", load(new MasHost(), "not-a-max-unit"));
    }
}
