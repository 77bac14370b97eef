package com.drateno.advert.interstitial.channel;

import android.app.Activity;

import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;

/**
 * An interstitial network for the tests of the interstitial rules (the tree's networks offer video
 * only): its ad shows and closes at once.
 */
public class AdvertAdapterTestNetwork extends AdInterstitialAdapterBase {
    @Override
    public String getAdvertCode() {
        return "TestNetwork";
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity) {
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback) {
        callback.onEvent(4, getAdvertCode());
        callback.onEvent(0, getAdvertCode());
    }
}
