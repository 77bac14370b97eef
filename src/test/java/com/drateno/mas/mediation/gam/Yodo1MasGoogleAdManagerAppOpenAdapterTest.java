/*
 * Loads and shows an app-open ad through the Google Ad Manager adapter that MAS builds from a
 * served config, and records each callback name through a proxy. The adapter's callback field is
 * set directly, and then the load, a wait for the stub SDK and the show run in that order. The
 * test checks that load, open and close fire once each, in that sequence, and that the dismissal
 * is logged for the unit.
 */
package com.drateno.mas.mediation.gam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.MasConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasGoogleAdManagerAppOpenAdapterTest {

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void anAppOpenAdOfAnAdManagerUnitLoadsShowsAndCloses() throws Exception {
        MasHost mas = new MasHost();
        mas.play(new MasConfig().network("gam", "").ad("app_open", "gam", "/6499/example/app-open").serve("gam-key"), "wait 500");
        Yodo1MasAppOpenAdapterBase adapter = Yodo1MasHelper.getInstance().getAdaptersForAppOpenAd().get(0).getAppOpenAdapter();
        StringBuilder events = new StringBuilder();
        // Each callback method name is appended with a trailing space, so the whole sequence
        // compares as one string.
        adapter.callback = (Yodo1MasAppOpenAdapterBase.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Yodo1MasAppOpenAdapterBase.Callback.class}, (proxy, method, args) -> events.append(method.getName()).append(' '));
        adapter.loadAppOpenAdvert(mas.host.activity());
        mas.play("wait 200");
        assertTrue(adapter.isAppOpenAdLoaded());
        adapter.showAppOpenAdvertFromActivity(mas.host.activity());
        String printed = mas.play("wait 200");
        assertEquals("onAppOpenAdvertLoad onAppOpenAdvertOpened onAppOpenAdvertClosed ", events.toString());
        assertTrue(printed, printed.contains("onAdDismissedFullScreenContent, appOpenAd, ad unit: /6499/example/app-open"));
    }
}
