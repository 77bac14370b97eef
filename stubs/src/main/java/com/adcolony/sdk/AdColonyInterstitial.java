package com.adcolony.sdk;

/**
 * Stand-in for a filled AdColony full-screen ad (see AdColony): a show opens it, rewards in a
 * rewarded zone and closes it; a shown ad has expired.
 */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return shown;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColony.MAIN.post(() -> {
            listener.onOpened(this);
            if (zoneId.contains("reward") && AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward(zoneId));
            }
            listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        shown = true;
        return true;
    }
}
