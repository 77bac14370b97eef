package com.adcolony.sdk;

/**
 * Stand-in for the reward of an AdColony rewarded zone (see AdColony).
 */
public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
