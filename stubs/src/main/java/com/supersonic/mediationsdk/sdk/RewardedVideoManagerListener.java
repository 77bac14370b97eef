package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

/**
 * Stand-in for what Supersonic's mediation hears of a network adapter's rewarded videos.
 */
public interface RewardedVideoManagerListener {
    void onVideoAvailabilityChanged(boolean available, AbstractAdapter adapter);

    void onRewardedVideoAdOpened(AbstractAdapter adapter);

    void onRewardedVideoAdClosed(AbstractAdapter adapter);

    void onVideoStart(AbstractAdapter adapter);

    void onVideoEnd(AbstractAdapter adapter);

    void onRewardedVideoAdRewarded(Placement placement, AbstractAdapter adapter);

    void onRewardedVideoShowFail(SupersonicError error, AbstractAdapter adapter);
}
