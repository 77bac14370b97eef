/*
 * Connects the mediation layer to the Flurry SDK, serving both interstitial and rewarded-video
 * units through FlurryAdInterstitial objects. One shared adapter object listens to both ads, and
 * every callback works out which unit fired by comparing the ad with mFlurryRewardedVideo and
 * mFlurryInterstitial. Initialisation reads keys and ad spaces from FlurryConfig, starts a timer,
 * and then on the UI thread sets up the agent once. After that it either records the interstitial
 * ad space or creates and fetches the rewarded ad. Interstitials are created per loadInterstitial
 * and destroyed on close or render error, while rewarded ads are refetched after each close; any
 * event is dropped while its manager listener is null.
 */
package com.supersonic.adapters.flurry;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.ArrayList;

/**
 * A single object registers as listener on both ad objects, so every callback below must tell the
 * two units apart before acting.
 */
class FlurryAdapter extends AbstractAdapter implements FlurryAdInterstitialListener {

    /**
     * Reported by getVersion.
     */
    private static final String VERSION = "2.1.0";
    /**
     * Reported by getCoreSDKVersion.
     */
    private static final String CORE_SDK_VERSION = "6.3.1";

    /**
     * Created by the first getInstance call; later calls return it regardless of the names passed.
     */
    private static FlurryAdapter mInstance;

    private FlurryAdInterstitial mFlurryRewardedVideo = null;
    private FlurryAdInterstitial mFlurryInterstitial = null;
    private InterstitialManagerListener mInterstitialManager;
    private RewardedVideoManagerListener mRewardedVideoManager;
    private String mRVAdSpace;
    private String mISAdSpace;
    private Activity mActivity;
    /**
     * Set after the first agent init so a second unit's init (IS after RV or the reverse) skips
     * FlurryAgent.init and setUserId.
     */
    private Boolean mAlreadyInitiated = false;

    /**
     * Tracks rewarded availability against the per-session maximum set in initRewardedVideo, and
     * stores the placement name used when rewarding.
     */
    private RewardedVideoHelper mRewardedVideoHelper = new RewardedVideoHelper();


    private FlurryAdapter(String providerName, String providerSDKVersion) {
        super(providerName, providerSDKVersion);
    }

    /**
     * Turns a Flurry error code into text for logs and manager errors; unlisted codes give
     * "Unknown error", e.g. onError with code 20 builds "Ad was unfilled (20)".
     */
    private String getErrorString(int errorCode) {
        switch (errorCode) {

            case 1:
                return "No network connectivity";
            case 2:
                return "Missing ad controller";
            case 3:
                return "No context";
            case 4:
                return "Invalid ad unit";
            case 17:
                return "Ad not ready";
            case 18:
                return "Wrong orientation";
            case 19:
                return "No view group";
            case 20:
                return "Ad was unfilled";
            case 21:
                return "Incorrect class for ad space";
            case 22:
                return "Device locked";
            default:
                return "Unknown error";
        }
    }

    /**
     * Lazy creation on first call, with the first caller's provider name and SDK version fixed for
     * the process.
     */
    public static FlurryAdapter getInstance(String providerName, String providerSDKVersion) {
        if (mInstance == null) {
            mInstance = new FlurryAdapter(providerName, providerSDKVersion);
        }

        return mInstance;
    }

    /**
     * Shared init path for both units: type "IS" or "RV" picks the branch, and any other value
     * only initialises the agent.
     */
    private void init(final Activity activity, final String userId, final String type, final String apiKey,
                      final String rvAdSpace, final String isAdSpace) {
        // Stored before the UI task runs because loadInterstitial and onClose build new ads from
        // mActivity.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                synchronized (mAlreadyInitiated) {
                    // The first caller's apiKey and userId initialise the agent, so IS and RV
                    // share one agent session even if their keys differ.
                    if (!mAlreadyInitiated) {
                        FlurryAgent.init(activity, apiKey);
                        FlurryAgent.setUserId(userId);
                        mAlreadyInitiated = true;
                    }
                    // No interstitial is fetched here; init success is reported at once and the
                    // first fetch waits for loadInterstitial.
                    if (type.equals("IS")) {
                        mISAdSpace = isAdSpace;
                        cancelISInitTimer();
                        if (mInterstitialManager != null) {
                            mInterstitialManager.onInterstitialInitSuccess(FlurryAdapter.this);
                        }
                    } else if (type.equals("RV")) {
                        // The ad space is kept so onClose can build a fresh rewarded ad after each
                        // show.
                        mRVAdSpace = rvAdSpace;
                        mFlurryRewardedVideo = new FlurryAdInterstitial(activity, rvAdSpace);
                        // The listener is set before fetchAd so onFetched or onError reach this
                        // adapter and report availability.
                        mFlurryRewardedVideo.setListener(FlurryAdapter.this);
                        // The init timer stops here; from now on availability comes only from the
                        // fetch callbacks.
                        cancelRVTimer();
                        mFlurryRewardedVideo.fetchAd();
                    }
                }
            }

        });
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public int getMaxISAdsPerIteration() {
        // Read from the shared config singleton on every call.
        return FlurryConfig.getConfigObj().getMaxISAdsPerIteration();
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxRVAdsPerIteration();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void initInterstitial(Activity activity, String applicationKey, String userId) {

        //init interstitial
        if (validateConfigBeforeInitAndCallInitFailForInvalid(FlurryConfig.getConfigObj(), mInterstitialManager).isValid()) {
            // Reached only for a valid config, since an invalid one already reported init failure
            // to the manager; this timer is cancelled inside init's UI-thread task.
            startISInitTimer(mInterstitialManager);
            String apiKey = FlurryConfig.getConfigObj().getISApiKey();
            String isAdSpace = FlurryConfig.getConfigObj().getISAdSpace();
            log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , ISadSpace:" + isAdSpace + ")", 1);
            // The rewarded ad space is null because only the IS branch runs.
            init(activity, userId, "IS", apiKey, null, isAdSpace);
        }

    }

    @Override
    public void initRewardedVideo(Activity activity, String applicationKey, String userId) {

        // init rewarded video
        mRewardedVideoHelper.reset();
        // The helper is reset and capped before validation, so even an invalid config leaves it
        // fresh.
        mRewardedVideoHelper.setMaxVideo(FlurryConfig.getConfigObj().getMaxVideos());
        // An invalid config is reported as an availability change rather than an init failure.
        if (validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(FlurryConfig.getConfigObj(), mRewardedVideoManager).isValid()) {
            startRVTimer(mRewardedVideoManager);
            String apiKey = FlurryConfig.getConfigObj().getRVApiKey();
            String rvAdSpace = FlurryConfig.getConfigObj().getRVAdSpace();
            log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , RVadSpace:" + rvAdSpace + ")", 1);
            // The interstitial ad space is null because only the RV branch runs.
            init(activity, userId, "RV", apiKey, rvAdSpace, null);
        }

    }

    @Override
    public boolean isInterstitialReady() {
        // True only after loadInterstitial created an ad and Flurry reports it ready.
        return (mFlurryInterstitial != null && mFlurryInterstitial.isReady());
    }

    @Override
    public synchronized boolean isRewardedVideoAvailable() {
        // The helper is synced with live SDK readiness on each query, but its answer can still be
        // false, for example once the per-session maximum is reached.
        boolean videoAvailable = (mFlurryRewardedVideo != null && mFlurryRewardedVideo.isReady());
        mRewardedVideoHelper.setVideoAvailability(videoAvailable);

        boolean adUnitAvailable = mRewardedVideoHelper.isVideoAvailable();
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":isRewardedVideoAvailable():" + adUnitAvailable, 1);
        return adUnitAvailable;
    }

    @Override
    public void loadInterstitial() {

        // load interstitial
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":loadInterstitial", 1);
        // This load timer is cancelled in onFetched or on a FETCH error for the interstitial.
        startISLoadTimer(mInterstitialManager);
        // The old ad is destroyed so only the newest object matches the equals checks in
        // callbacks, and events from the old one are ignored.
        if (mFlurryInterstitial != null) {
            mFlurryInterstitial.destroy();
            mFlurryInterstitial = null;
        }

        // Relies on mActivity and mISAdSpace set by init; called before init's UI task runs, the
        // ad space is still null.
        mFlurryInterstitial = new FlurryAdInterstitial(mActivity, mISAdSpace);
        mFlurryInterstitial.setListener(FlurryAdapter.this);
        mFlurryInterstitial.fetchAd();
    }

    @Override
    public void onAppExit(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onAppExit ; adSpace: " + interstitialAd.getAdSpace(), 1);
    }

    @Override
    public void onClicked(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onClicked ; adSpace: " + interstitialAd.getAdSpace(), 1);
        // Only interstitial clicks reach a manager; rewarded clicks are just logged.
        if (interstitialAd.equals(mFlurryInterstitial) && mInterstitialManager != null) {
            mInterstitialManager.onInterstitialClick(this);
        }
    }

    @Override
    public void onClose(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onClose ; adSpace: " + interstitialAd.getAdSpace(), 1);
        if (interstitialAd.equals(mFlurryRewardedVideo)) {

            // The closed rewarded ad is destroyed and replaced by a newly fetched one, so the next
            // video becomes available through onFetched.
            if (mFlurryRewardedVideo != null) {
                mFlurryRewardedVideo.destroy();
                mFlurryRewardedVideo = null;
            }

            mFlurryRewardedVideo = new FlurryAdInterstitial(mActivity, mRVAdSpace);
            mFlurryRewardedVideo.setListener(this);
            mFlurryRewardedVideo.fetchAd();

            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdClosed(this);
            }
        } else if (interstitialAd.equals(mFlurryInterstitial)) {
            // A closed interstitial is dropped, so isInterstitialReady is false until the next
            // loadInterstitial.
            if (mFlurryInterstitial != null) {
                mFlurryInterstitial.destroy();
                mFlurryInterstitial = null;
            }
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialClose(this);
            }
        }
    }

    @Override
    public void onDisplay(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onDisplay ; adSpace: " + interstitialAd.getAdSpace(), 1);
        if (interstitialAd.equals(mFlurryRewardedVideo)) {
            // If the helper's counter step returns false, availability is forced off and the flag
            // becomes that call's change result; the manager hears of availability only when the
            // flag ends true.
            boolean videoAvailable = mRewardedVideoHelper.increaseCurrentVideo();
            if (!videoAvailable) {
                videoAvailable = mRewardedVideoHelper.setVideoAvailability(false);
            }

            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdOpened(this);
                // Open and start are reported together because Flurry gives one display event for
                // the video.
                mRewardedVideoManager.onVideoStart(this);
                if (videoAvailable) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } else if (interstitialAd.equals(mFlurryInterstitial) && mInterstitialManager != null) {
            mInterstitialManager.onInterstitialOpen(this);
            mInterstitialManager.onInterstitialShowSuccess(this);
        }
    }

    @Override
    public void onError(FlurryAdInterstitial interstitialAd, FlurryAdErrorType adErrorType, int errorCode) {
        // For example code 1 yields "No network connectivity (1)".
        String errorString = getErrorString(errorCode) + " (" + errorCode + ")";
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onError ; adSpace: " + interstitialAd.getAdSpace() + " ; error: " + adErrorType.toString() + " - " + errorString, 1);
        if (interstitialAd.equals(mFlurryRewardedVideo)) {
            // For rewarded ads only fetch errors lower availability, and the manager is told only
            // when the helper reports a change; render errors are just logged.
            if (FlurryAdErrorType.FETCH.equals(adErrorType) && mRewardedVideoHelper.setVideoAvailability(false) && mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } else if (interstitialAd.equals(mFlurryInterstitial)) {
            // A fetch error ends the pending load as failed, while a render error destroys the ad
            // and reports a failed show.
            if (FlurryAdErrorType.FETCH.equals(adErrorType)) {
                cancelISLoadTimer();
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(errorString), this);
                }
            } else if (FlurryAdErrorType.RENDER.equals(adErrorType)) {
                if (mFlurryInterstitial != null) {
                    mFlurryInterstitial.destroy();
                    mFlurryInterstitial = null;
                }
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError("Interstitial", errorString), this);
                }
            }
        }
    }

    @Override
    public void onFetched(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onFetched ; adSpace: " + interstitialAd.getAdSpace(), 1);
        if (interstitialAd.equals(mFlurryRewardedVideo)) {
            // A fetched rewarded ad marks the unit available, and the manager is notified only
            // when the helper reports a change.
            if (mRewardedVideoHelper.setVideoAvailability(true) && mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } else if (interstitialAd.equals(mFlurryInterstitial)) {
            // Cancels the timer started in loadInterstitial before reporting ready.
            cancelISLoadTimer();
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialReady(this);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
    }

    @Override
    public void onRendered(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onRendered ; adSpace: " + interstitialAd.getAdSpace(), 1);
    }

    @Override
    public void onResume(Activity activity) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial interstitialAd) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onVideoCompleted ; adSpace: " + interstitialAd.getAdSpace(), 1);
        if (interstitialAd.equals(mFlurryRewardedVideo)) {
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoEnd(this);
                // The placement is looked up by the name stored in showRewardedVideo; no reward is
                // sent while the rewarded manager is null.
                Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
                mRewardedVideoManager.onRewardedVideoAdRewarded(placement, this);
            }

        }
    }

    @Override
    public void release(Activity activity) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":release()", 1);
        // Only the rewarded listener is cleared; interstitial callbacks keep reaching their
        // manager.
        mRewardedVideoManager = null;
    }

    @Override
    public void setAge(int age) {
        FlurryAgent.setAge(age);
    }

    @Override
    public void setGender(String gender) {
        // Matching is exact and case-sensitive: "male" maps to 1, "female" to 0, "unknown" to -1,
        // and any other string leaves the agent unchanged.
        if ("male".equals(gender)) {
            FlurryAgent.setGender((byte) 1);
        } else if ("female".equals(gender)) {
            FlurryAgent.setGender((byte) 0);
        } else if ("unknown".equals(gender)) {
            FlurryAgent.setGender((byte) -1);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialManagerListener listener) {
        mInterstitialManager = listener;
    }

    @Override
    public void setMediationSegment(String segment) {
        // nothing to do here
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoManagerListener listener) {
        mRewardedVideoManager = listener;
    }

    @Override
    public void showInterstitial() {
        // do nothing
    }

    @Override
    public void showInterstitial(String placementName) {

        // show interstitial
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placementName:" + placementName + ")", 1);
        // Display runs only when the ad is ready; otherwise the manager gets a no-ads show
        // failure.
        if ((mFlurryInterstitial != null) && (mFlurryInterstitial.isReady())) {
            mFlurryInterstitial.displayAd();
        } else if (mInterstitialManager != null) {
            mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildNoAdsToShowError("Interstitial"), this);
        }

    }

    @Override
    public void showRewardedVideo() {
        // do nothing
    }

    @Override
    public void showRewardedVideo(String placementName) {

        // show rewarded video
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showRewardedVideo(placement:" + placementName + ")", 1);
        boolean videoAvailable;
        // Stored before display so onVideoCompleted can resolve the placement for the reward.
        mRewardedVideoHelper.setPlacementName(placementName);
        if ((mFlurryRewardedVideo != null) && (mFlurryRewardedVideo.isReady())) {
            ArrayList<String> fields = new ArrayList<String>();
            fields.add(FlurryConfig.KEY_AD_SPACE);

            // Re-checks the adSpace key as optional on the config just before display.
            FlurryConfig.getConfigObj().validateOptionalKeys(fields);

            mFlurryRewardedVideo.displayAd();
            // A shown ad sends no availability notice here; availability changes come through
            // onDisplay.
            videoAvailable = false;

        } else {
            // With no ready ad, availability is forced off and the flag holds whether that changed
            // anything.
            videoAvailable = mRewardedVideoHelper.setVideoAvailability(false);
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
            }
        }

        // The flag here is the helper's change result from the not-ready branch above.
        if (videoAvailable && mRewardedVideoManager != null) {
            mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
        }
    }

}
