/*
 * Checks that a banner view created, given a listener and loaded before MAS starts fills once init
 * is done, attaches the loaded ad as its child, and on destroy reports closed and leaves the view
 * tree. The view is found by class in the activity's decor view after the waits.
 */
package com.drateno.mas.banner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drateno.mas.MasHost;
import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1MasBannerAdViewTest {
    private static final String VIEW = "com.drateno.mas.banner.Yodo1MasBannerAdView.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void aBannerViewShowsTheBestBannerThatLoads() throws Exception {
        // A fresh MasHost resets the MAS singletons and the server data.
        MasHost mas = new MasHost();
        // Loaded before MAS is up, the view fills once the init is done.
        String printed = mas.play("com.drateno.mas.banner.Yodo1MasBannerAdView.new []", VIEW + "setAdListener []", VIEW + "loadAd []",
                "com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"mas-app-key\"]", "wait 800");
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdLoaded"));
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdOpened"));
        // find searches depth-first and returns the first view of that class under the decor view.
        Yodo1MasBannerAdView view = MasHost.find(mas.host.activity().getWindow().getDecorView(), Yodo1MasBannerAdView.class);
        // AdMob's placement is priced above the house network's.
        AdView banner = (AdView) view.getChildAt(0);
        // The loaded ad view is the banner view's own first child.
        assertSame(view, banner.getParent());

        // destroy fires the closed callback and takes the view out of its parent.
        printed = mas.play(VIEW + "destroy []");
        assertTrue(printed, printed.contains("listener Yodo1MasBannerAdListener.onBannerAdClosed"));
        assertNull(view.getParent());
    }
}
