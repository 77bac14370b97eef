/*
 * Drives the ad facade from the host script on top of freshly reset MAS singletons, and reads the
 * listener lines that MasHost.play returns. The video test shows a show call made before init has
 * finished failing, and a later one rewarding once. The interstitial test checks that it shows and
 * closes. The banner test checks that the alignment sets its constraint anchors and that hide
 * removes the view. Each play call clears the printout first, so each group of assertions sees
 * only its own lines.
 */
package com.drateno.mas.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drateno.mas.MasHost;
import com.drateno.mas.R;
import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class Yodo1AdvertTest {
    private static final String ADVERT = "com.drateno.mas.ads.Yodo1Advert.";

    @BeforeClass
    public static void servers() throws Exception {
        LocalServer.start();
    }

    @Test
    public void aVideoShownBeforeMasIsUpFailsAndOneShownLaterIsRewardedOnce() throws Exception {
        // MasHost resets the singletons that outlive a Robolectric test, along with the local
        // server's MAS data.
        MasHost mas = new MasHost();
        // showVideo directly after initSDK, with no wait, runs before MAS is up, so the failure
        // callback fires.
        String printed = mas.play(ADVERT + "initSDK [\"mas-app-key\"]", ADVERT + "showVideo []");
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoShowFailed[ADVERT_ERROR_UNKNOW]"));

        // wait 500 lets the init finish; wait 1200 lets the video play before Close is clicked.
        printed = mas.play("wait 500", ADVERT + "videoIsReady []", ADVERT + "showVideo []", "wait 1200", "click Close");
        // The host echoes each input line after "> " and prints the return value on the next line.
        assertTrue(printed, printed.contains("> " + ADVERT + "videoIsReady []\nreturn true"));
        // count finds each callback exactly once, so one reward is paid for one video.
        assertEquals(printed, 1, MasHost.count(printed, "listener VideoCallback.onVideoShow()"));
        assertEquals(printed, 1, MasHost.count(printed, "listener VideoCallback.onVideoClosed"));
        assertTrue(printed, printed.contains("listener VideoCallback.onVideoClosed[true]"));
    }

    @Test
    public void anInterstitialShowsAndCloses() throws Exception {
        MasHost mas = new MasHost();
        String printed = mas.play(ADVERT + "initSDK [\"mas-app-key\"]", "wait 500", ADVERT + "interstitialIsReady []", ADVERT + "showInterstitial []");
        assertTrue(printed, printed.contains("> " + ADVERT + "interstitialIsReady []\nreturn true"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialShowSucceeded()"));
        assertTrue(printed, printed.contains("listener InterstitialCallback.onInterstitialClosed()"));
    }

    @Test
    public void theBannerSitsAtTheAlignmentUntilItIsHidden() throws Exception {
        MasHost mas = new MasHost();
        String printed = mas.play(ADVERT + "initSDK [\"mas-app-key\"]", "wait 500", ADVERT + "setBannerAlign [10]", ADVERT + "showBanner []");
        assertTrue(printed, printed.contains("listener BannerCallback.onBannerShow()"));
        ConstraintLayout root = mas.host.activity().findViewById(R.id.drateno_mas_root);
        // The banner is expected as the first child of the MAS root layout.
        AdView banner = (AdView) root.getChildAt(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        // 10 = top (8) + horizontally centred (2)
        assertEquals(R.id.drateno_mas_root, params.topToTop);
        // -1 is ConstraintLayout's UNSET, so the banner has no bottom anchor; its left and right
        // anchors on the root centre it.
        assertEquals(-1, params.bottomToBottom);
        assertEquals(R.id.drateno_mas_root, params.leftToLeft);
        assertEquals(R.id.drateno_mas_root, params.rightToRight);

        printed = mas.play(ADVERT + "hideBanner []");
        assertTrue(printed, printed.contains("listener BannerCallback.onBannerClosed()"));
        // Hiding removes the banner view from its parent.
        assertNull(banner.getParent());
    }
}
