package com.supersonic.adapters.hyprmx;

import android.app.Activity;
import android.os.Bundle;

import com.hyprmx.android.sdk.HyprMXPresentation;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

/**
 * The screen HyprMXAdapter opens to show a HyprMX offer: the offer plays over it, the adapter's
 * rewarded video listener hears it open, start, end with the reward of the placement shown and
 * close, and then the next offers are asked for.
 */
public class MediationHMXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final HyprMXAdapter adapter = HyprMXAdapter.getInstance();
        final RewardedVideoManagerListener manager = adapter.getRewardedVideoManager();
        adapter.getMxPresentation().show(this, new HyprMXPresentation.OfferListener() {
            @Override
            public void onOfferStarted() {
                manager.onRewardedVideoAdOpened(adapter);
                manager.onVideoStart(adapter);
            }

            @Override
            public void onOfferCompleted() {
                manager.onVideoEnd(adapter);
                manager.onRewardedVideoAdRewarded(adapter.getPlacement(), adapter);
            }

            @Override
            public void onOfferClosed() {
                manager.onRewardedVideoAdClosed(adapter);
                adapter.getMxPresentation().prepare(adapter);
                finish();
            }
        });
    }
}
