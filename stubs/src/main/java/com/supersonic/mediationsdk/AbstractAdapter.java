package com.supersonic.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

/**
 * Stand-in for Supersonic's base of a network adapter, which the mediation (sdk.Supersonic) loads
 * by class name: what it offers the adapters is the check of their settings, which tells the
 * mediation of bad ones, and the timers that give up on a network that does not answer an init or
 * a load in time.
 */
public abstract class AbstractAdapter {
    private static final long TIMEOUT_MS = 30000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String providerName;
    protected RewardedVideoConfigurations mRewardedVideoConfig = RewardedVideoConfigurations.current();
    private Runnable rvTimer;
    private Runnable isInitTimer;
    private Runnable isLoadTimer;

    public AbstractAdapter(String providerName, String providerUrl) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    protected void log(SupersonicTag tag, String message, int level) {
        SupersonicLoggerManager.getLogger().log(tag, message, level);
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(AbstractAdapterConfig config, InterstitialManagerListener listener) {
        ConfigValidationResult result = config.isISConfigValid();
        if (!result.isValid() && listener != null) {
            listener.onInterstitialInitFail(result.getSupersonicError(), this);
        }
        return result;
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(AbstractAdapterConfig config, RewardedVideoManagerListener listener) {
        ConfigValidationResult result = config.isRVConfigValid();
        if (!result.isValid()) {
            log(SupersonicTag.ADAPTER_API, providerName + ": " + result.getSupersonicError().getErrorMessage(), 3);
            if (listener != null) {
                listener.onVideoAvailabilityChanged(false, this);
            }
        }
        return result;
    }

    /**
     * Starts a timer in place of the old one: when time is up, the listener, if there is one, hears
     * of it.
     */
    private Runnable restart(Runnable old, Object listener, Runnable timeout) {
        cancel(old);
        Runnable timer = () -> {
            if (listener != null) {
                timeout.run();
            }
        };
        MAIN.postDelayed(timer, TIMEOUT_MS);
        return timer;
    }

    private static void cancel(Runnable timer) {
        if (timer != null) {
            MAIN.removeCallbacks(timer);
        }
    }

    protected void startRVTimer(final RewardedVideoManagerListener listener) {
        rvTimer = restart(rvTimer, listener, () -> listener.onVideoAvailabilityChanged(false, this));
    }

    protected void cancelRVTimer() {
        cancel(rvTimer);
    }

    protected void startISInitTimer(final InterstitialManagerListener listener) {
        isInitTimer = restart(isInitTimer, listener, () -> listener.onInterstitialInitFail(ErrorBuilder.buildInitFailedError(providerName + " timed out"), this));
    }

    protected void cancelISInitTimer() {
        cancel(isInitTimer);
    }

    protected void startISLoadTimer(final InterstitialManagerListener listener) {
        isLoadTimer = restart(isLoadTimer, listener, () -> listener.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(providerName + " timed out"), this));
    }

    protected void cancelISLoadTimer() {
        cancel(isLoadTimer);
    }

    public abstract String getVersion();

    public abstract String getCoreSDKVersion();

    public abstract int getMaxISAdsPerIteration();

    public abstract int getMaxRVAdsPerIteration();

    public abstract void setRewardedVideoListener(RewardedVideoManagerListener listener);

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId);

    public abstract boolean isRewardedVideoAvailable();

    public abstract void showRewardedVideo();

    public abstract void showRewardedVideo(String placementName);

    public abstract void setInterstitialListener(InterstitialManagerListener listener);

    public abstract void initInterstitial(Activity activity, String appKey, String userId);

    public abstract void loadInterstitial();

    public abstract boolean isInterstitialReady();

    public abstract void showInterstitial();

    public abstract void showInterstitial(String placementName);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void release(Activity activity);

    public abstract void setAge(int age);

    public abstract void setGender(String gender);

    public abstract void setMediationSegment(String segment);
}
