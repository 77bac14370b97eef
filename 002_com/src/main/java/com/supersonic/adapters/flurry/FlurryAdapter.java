/*
 * Bridges Flurry's interstitial ad objects to the Supersonic mediation managers, for both rewarded
 * video and interstitial. One shared instance receives the listeners first. initRewardedVideo and
 * initInterstitial then validate FlurryConfig, start timeout timers and run init on the UI thread,
 * which starts FlurryAgent only once. Both ad kinds are FlurryAdInterstitial objects with this
 * adapter as their listener. Each Flurry callback is routed by comparing its object with
 * mFlurryRewardedVideo or mFlurryInterstitial. Rewarded availability and the video count live in
 * mRewardedVideoHelper, and managers are told of a change only when the helper reports one.
 */
package com.supersonic.adapters.flurry;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.ArrayList;

class FlurryAdapter extends AbstractAdapter implements FlurryAdInterstitialListener {

    // Adapter version
    private final String VERSION = "2.0.2";

    // The listeners for interstitial and rewarded video callbacks
    private InterstitialManagerListener mInterstitialManager;
    /**
     * Set to null by release; later rewarded callbacks then skip notifying, since most uses are
     * null-checked.
     */
    private RewardedVideoManagerListener mRewardedVideoManager;

    // member for controlling the state of the integration, to avoid calling init more than once
    private Boolean mAlreadyInitiated;

    // members for saving the status of the ads, so we can know the state of the ad
    private RewardedVideoHelper mRewardedVideoHelper;

    // members for saving the flurry RV and IS objects
    private FlurryAdInterstitial mFlurryRewardedVideo;
    /**
     * Created only by loadInterstitial and set to null on close or render error, so
     * isInterstitialReady stays false until the next load.
     */
    private FlurryAdInterstitial mFlurryInterstitial;

    // the adSpace for each ad type(member being used in various locations as part of FlurryAdInterstitial methods)
    private String mRVAdSpace;
    /**
     * Saved by init because the ad objects are recreated later: loadInterstitial uses mISAdSpace
     * and onClose uses mRVAdSpace.
     */
    private String mISAdSpace;

    // member for saving the activity passed to init
    private Activity mActivity;

    // members for Singleton instance
    private static FlurryAdapter mInstance = null;

    private final String CORE_SDK_VERSION = "6.3.1";

    /**
     * Only the first call's providerName and providerUrl are used; later arguments are ignored.
     */
    public static FlurryAdapter getInstance(String providerName, String providerUrl) {
        if (mInstance == null) {
            mInstance = new FlurryAdapter(providerName, providerUrl);
        }
        return mInstance;
    }

    private FlurryAdapter(String providerName, String providerUrl) {
        super(providerName, providerUrl);

        mFlurryRewardedVideo = null;
        mFlurryInterstitial = null;


        mAlreadyInitiated = false;

        // The helper is shared by every rewarded path and is reset on each initRewardedVideo.
        mRewardedVideoHelper = new RewardedVideoHelper();
    }


    @Override
    public int getMaxRVAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxRVAdsPerIteration();
    }

    @Override
    public int getMaxISAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxISAdsPerIteration();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    /**
     * Only the rewarded video listener is dropped; the interstitial listener and both ad objects
     * stay.
     */
    public void release(Activity activity) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":release()", 1);
        mRewardedVideoManager = null;
    }

    @Override
    public void onResume(Activity activity) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
    }

    @Override
    public void onPause(Activity activity) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
    }

    public void setAge(int age){
        FlurryAgent.setAge(age);
    }

    /**
     * Strings other than these three make no FlurryAgent call.
     */
    public void setGender(String gender) {
        if ("male".equals(gender)) {
            FlurryAgent.setGender((byte)1);
        } else if ("female".equals(gender)) {
            FlurryAgent.setGender((byte)0);
        } else if ("unknown".equals(gender)) {
            FlurryAgent.setGender((byte)-1);
        }
    }

    public void setMediationSegment(String segment) {
    }

    /**
     * Initializes FlurryAgent once and sets up the ad unit of the given type on the UI thread.
     */
    private void init(final Activity activity, final String userId, final String type, final String apiKey,
            final String rvAdSpace, final String isAdSpace) {
        // Kept for loadInterstitial and onClose, which create ad objects without being given an
        // activity.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The flag makes FlurryAgent.init and setUserId run only for the first of the two
                // init calls; the second one only sets up its own ad type.
                synchronized (mAlreadyInitiated) {
                    if (!mAlreadyInitiated) {
                        FlurryAgent.init(activity, apiKey);
                        FlurryAgent.setUserId(userId);
                        mAlreadyInitiated = true;
                    }

                    // Interstitial init only stores the ad space and reports success; the ad
                    // object itself is created by loadInterstitial.
                    if (type.equals("IS")) {
                        mISAdSpace = isAdSpace;
                        cancelISInitTimer();
                        if (mInterstitialManager != null) {
                            mInterstitialManager.onInterstitialInitSuccess(FlurryAdapter.this);
                        }
                    }
                    else if (type.equals("RV")) {
                        // The rewarded object is assigned before fetchAd so that onFetched can
                        // recognise it by the equals check.
                        mRVAdSpace = rvAdSpace;
                        mFlurryRewardedVideo = new FlurryAdInterstitial(activity, rvAdSpace);
                        mFlurryRewardedVideo.setListener(FlurryAdapter.this);

                        cancelRVTimer();

                        if (mRewardedVideoManager != null) {
                            mRewardedVideoManager.onRewardedVideoInitSuccess(FlurryAdapter.this);
                        }

                        // Init success is reported before the fetch result, which comes later
                        // through onFetched or onError.
                        mFlurryRewardedVideo.fetchAd();
                    }

                }
            }
        });
    }

    /**
     * ----------------------REWARDED VIDEO API----------------------
     */

    /**
     * set inner listener for adapter callbacks
     */
    @Override
    public void setRewardedVideoListener(RewardedVideoManagerListener manager) {
        mRewardedVideoManager = manager;
    }

    /**
     * initiate the SDK of the ad network and the rewarded video ad unit
     */
    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        // Resetting first clears the state of an earlier session before the new maximum video
        // count is set.
        mRewardedVideoHelper.reset();
        mRewardedVideoHelper.setMaxVideo(FlurryConfig.getConfigObj().getMaxVideos());
        ConfigValidationResult validationResult = validateConfigBeforeInitAndCallInitFailForInvalid(FlurryConfig.getConfigObj(),
                mRewardedVideoManager);
        if (validationResult.isValid()) {
            // The timer is started before init and cancelled in the RV branch of init once setup
            // ends.
            startRVTimer(mRewardedVideoManager);

            String apiKey = FlurryConfig.getConfigObj().getRVApiKey();
            String rvAdSpace = FlurryConfig.getConfigObj().getRVAdSpace();
            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId
                    + " , apiKey:" + apiKey + " , RVadSpace:" + rvAdSpace + ")", 1);

            init(activity, userId, "RV", apiKey, rvAdSpace, null);
        }
    }

    public void showRewardedVideo() {
    }

    /**
     * be called by the SDK in order to show a rewarded video; the listener's
     * onRewardedVideoAdOpened, onVideoStart and onVideoEnd are called from the
     * Flurry callbacks, onRewardedVideoShowFail when no video is ready
     *
     * @param placementName The placement name that was passed from the SDK.
     */
    @Override
    public void showRewardedVideo(String placementName) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API,
                getProviderName() + ":showRewardedVideo(placement:" + placementName + ")", 1);
        // Saved so that onVideoCompleted can look up the reward placement for the video shown now.
        mRewardedVideoHelper.setPlacementName(placementName);

        boolean shouldNotifyRewardedAvailabilityChanged;
        if (mFlurryRewardedVideo != null && mFlurryRewardedVideo.isReady()) {
            ArrayList<String> validateBeforeShow = new ArrayList<>();
            validateBeforeShow.add("adSpace");
            FlurryConfig.getConfigObj().validateOptionalKeys(validateBeforeShow);

            mFlurryRewardedVideo.displayAd();
            // The video count and any availability change are handled in onDisplay.
            shouldNotifyRewardedAvailabilityChanged = false;
        } else {
            // No ready video: availability is forced to false, the show failure is reported, and a
            // change, if any, is signalled below.
            shouldNotifyRewardedAvailabilityChanged = mRewardedVideoHelper.setVideoAvailability(false);
            mRewardedVideoManager.onRewardedVideoShowFail(
                    ErrorBuilder.buildNoAdsToShowError("Rewarded Video"),
                    FlurryAdapter.this);
        }

        if (shouldNotifyRewardedAvailabilityChanged && mRewardedVideoManager != null) {
            mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
        }
    }

    /**
     * be called by the SDK in order to know whether a rewarded video can be shown.
     *
     * @return True if there is an available video to show, otherwise
     *         return false
     */
    @Override
    public synchronized boolean isRewardedVideoAvailable() {
        // Flurry's readiness is copied into the helper, and the helper's own answer is returned.
        // Any change found here is not sent to the manager.
        boolean isVideoAvailableFromFlurry = mFlurryRewardedVideo != null ? mFlurryRewardedVideo.isReady() : false;
        mRewardedVideoHelper.setVideoAvailability(isVideoAvailableFromFlurry);
        boolean isVideoAvailable = mRewardedVideoHelper.isVideoAvailable();
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":isRewardedVideoAvailable():" + isVideoAvailable, 1);
        return isVideoAvailable;
    }

    /**
     * ----------------------INTERSTITIAL API----------------------
     */

    @Override
    public void setInterstitialListener(InterstitialManagerListener manager) {
        mInterstitialManager = manager;
    }

    @Override
    public void initInterstitial(Activity activity, String appKey, String userId) {
        ConfigValidationResult validationISResult = validateConfigBeforeInitAndCallInitFailForInvalid(FlurryConfig.getConfigObj(),
                mInterstitialManager);

        if (validationISResult.isValid()) {
            // Started before init, and cancelled in init's IS branch.
            startISInitTimer(mInterstitialManager);

            String apiKey = FlurryConfig.getConfigObj().getISApiKey();
            String isAdSpace = FlurryConfig.getConfigObj().getISAdSpace();
            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:"
                    + userId + " , apiKey:" + apiKey + " , ISadSpace:" + isAdSpace + ")", 1);

            init(activity, userId, "IS", apiKey, null, isAdSpace);
        }
    }

    @Override
    public void loadInterstitial() {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":loadInterstitial", 1);
        // The load timer is cancelled in onFetched or in a FETCH error, whichever comes first.
        startISLoadTimer(mInterstitialManager);

        // The old object is destroyed and replaced, so late callbacks from it no longer match
        // mFlurryInterstitial and are ignored.
        if (mFlurryInterstitial != null) {
            mFlurryInterstitial.destroy();
            mFlurryInterstitial = null;
        }

        mFlurryInterstitial = new FlurryAdInterstitial(mActivity, mISAdSpace);
        mFlurryInterstitial.setListener(FlurryAdapter.this);

        mFlurryInterstitial.fetchAd();
    }

    public void showInterstitial() {
    }


    @Override
    public void showInterstitial(String placementName) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placementName:" + placementName + ")", 1);
        // With no ready interstitial the manager gets a show failure instead; success is reported
        // from onDisplay.
        if (mFlurryInterstitial != null && mFlurryInterstitial.isReady()) {
            mFlurryInterstitial.displayAd();
        } else if (mInterstitialManager != null) {
            mInterstitialManager.onInterstitialShowFailed(ErrorBuilder
                    .buildNoAdsToShowError("Interstitial"), this);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        return (mFlurryInterstitial != null && mFlurryInterstitial.isReady());
    }

    /***********************
     *
     *
     *                         FlurryAdInterstitialListener Methods
     *
     *
     ***********************/

    public void onFetched(final FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onFetched ; adSpace: " + flurryAdInterstitial.getAdSpace() ,
                1);
        // Rewarded fetches only update availability; interstitial fetches end the load timer and
        // report the ad ready.
        if (flurryAdInterstitial.equals(mFlurryRewardedVideo)) {
            boolean shouldNotifyRewardedAvailabilityChanged = mRewardedVideoHelper.setVideoAvailability(true);
            if (shouldNotifyRewardedAvailabilityChanged && mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } else if (flurryAdInterstitial.equals(mFlurryInterstitial)) {
            cancelISLoadTimer();
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialReady(this);
            }
        }
    }

    public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onRendered ; adSpace: " + flurryAdInterstitial.getAdSpace(),
                1);
    }

    public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onDisplay ; adSpace: " + flurryAdInterstitial.getAdSpace(),
                1);
        if (flurryAdInterstitial.equals(mFlurryRewardedVideo)) {
            // Because of ||, availability is forced to false only when the count increase reported
            // no change. In either case a change leads to one availability notice after the open
            // and start callbacks.
            boolean shouldNotifyRewardedAvailabilityChanged = mRewardedVideoHelper.increaseCurrentVideo();
            if (shouldNotifyRewardedAvailabilityChanged || mRewardedVideoHelper.setVideoAvailability(false)) {
                shouldNotifyRewardedAvailabilityChanged = true;
            }
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdOpened(this);
                mRewardedVideoManager.onVideoStart(this);
                if (shouldNotifyRewardedAvailabilityChanged) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } else if (flurryAdInterstitial.equals(mFlurryInterstitial)) {
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialOpen(this);
                mInterstitialManager.onInterstitialShowSuccess(this);
            }
        }
    }

    public void onClose(final FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
        "onClose ; adSpace: " + flurryAdInterstitial.getAdSpace(),1);

        // After a rewarded close, the used object is destroyed and a new one is fetched at once,
        // so another video can become available.
        if (flurryAdInterstitial.equals(mFlurryRewardedVideo)){

            if (mFlurryRewardedVideo != null) {
                mFlurryRewardedVideo.destroy();
                mFlurryRewardedVideo = null;
            }

            // reinit after close, in order to start getting another video
            mFlurryRewardedVideo = new FlurryAdInterstitial(mActivity, mRVAdSpace);
            mFlurryRewardedVideo.setListener(this);

            // The new object is already in mFlurryRewardedVideo, so its fetch callbacks are routed
            // to the rewarded branch.
            mFlurryRewardedVideo.fetchAd();

            if (mRewardedVideoManager != null)
                mRewardedVideoManager.onRewardedVideoAdClosed(this);

        } else if (flurryAdInterstitial.equals(mFlurryInterstitial)) {

            if (mFlurryInterstitial != null) {
                mFlurryInterstitial.destroy();
                mFlurryInterstitial = null;
            }

            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialClose(this);
            }
        }
    }

    public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onAppExit ; adSpace: " + flurryAdInterstitial.getAdSpace(),
                1);
    }

    public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onClicked ; adSpace: " + flurryAdInterstitial.getAdSpace(),
                1);
        if (flurryAdInterstitial.equals(mFlurryInterstitial)) {
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialClick(this);
            }
        }
    }

    public void onVideoCompleted(final FlurryAdInterstitial flurryAdInterstitial) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onVideoCompleted ; adSpace: " + flurryAdInterstitial.getAdSpace(),
                1);
        if (flurryAdInterstitial.equals(mFlurryRewardedVideo)) {
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onVideoEnd(this);

                // get the placement which holds the reward data
                Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());

                // The reward comes from the placement looked up by the name saved in
                // showRewardedVideo, after onVideoEnd.
                mRewardedVideoManager.onRewardedVideoAdRewarded(placement, this);
            }
        }
    }

    public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int errorCode) {
        String adapterError = getErrorString(errorCode) + " (" + errorCode + ")";
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL,
                "onError ; adSpace: " + flurryAdInterstitial.getAdSpace() + " ; error: "
                        + flurryAdErrorType.toString() + " - " + adapterError,
                1);

        // For rewarded video only FETCH errors matter, and they can flip availability to false;
        // other error types are only logged.
        if (flurryAdInterstitial.equals(mFlurryRewardedVideo)){
            if (FlurryAdErrorType.FETCH.equals(flurryAdErrorType)) {
                boolean shouldNotifyRewardedAvailabilityChanged = mRewardedVideoHelper.setVideoAvailability(false);
                if (shouldNotifyRewardedAvailabilityChanged && mRewardedVideoManager != null) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        }
        else if (flurryAdInterstitial.equals(mFlurryInterstitial)) {
            // FETCH ends the load with a failure. RENDER discards the interstitial and reports a
            // show failure. Other types are only logged.
            if (FlurryAdErrorType.FETCH.equals(flurryAdErrorType)) {
                cancelISLoadTimer();
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(adapterError), this);
                }
            } else if (FlurryAdErrorType.RENDER.equals(flurryAdErrorType)) {

                if (mFlurryInterstitial != null) {
                    mFlurryInterstitial.destroy();
                    mFlurryInterstitial = null;
                }
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.
                            buildShowFailedError("Interstitial", adapterError), this);
                }
            }
        }
    }

    /**
     * Maps Flurry error codes to text for logs and errors, e.g. 20 gives "Ad was unfilled (20)" in
     * onError. Codes not listed give "Unknown error".
     */
    private String getErrorString(int errorCode) {
        String error;

        switch (errorCode) {
            case 1:
                error = "No network connectivity";
                break;
            case 2:
                error = "Missing ad controller";
                break;
            case 3:
                error = "No context";
                break;
            case 4:
                error = "Invalid ad unit";
                break;
            case 17:
                error = "Ad not ready";
                break;
            case 18:
                error = "Wrong orientation";
                break;
            case 19:
                error = "No view group";
                break;
            case 20:
                error = "Ad was unfilled";
                break;
            case 21:
                error = "Incorrect class for ad space";
                break;
            case 22:
                error = "Device locked";
                break;
            default:
                error = "Unknown error";
        }
        return error;
    }
}
