package com.my.target.ads;

import android.content.Context;

import stubs.ads.StandInAd;

/**
 * Stand-in for myTarget's rewarded ad (see com.my.target.common.MyTargetManager).
 */
public class RewardedAd {
    private final StandInAd ad = new StandInAd();
    private final int slotId;
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ad.load(() -> slotId > 0, () -> listener.onLoad(this), () -> listener.onNoAd("No ad", this));
    }

    public void show() {
        ad.show(() -> listener.onDisplay(this), () -> listener.onClick(this), () -> listener.onReward(new Reward(), this), () -> listener.onDismiss(this));
    }

    /**
     * An empty body in this stub, unlike myTarget, where dismiss closes a rewarded ad that is on
     * screen.
     */
    public void dismiss() {
    }

    public void destroy() {
    }

    public String getAdSource() {
        return "myTarget";
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(String reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }
}
