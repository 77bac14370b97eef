package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward listener (see AdColony).
 */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
