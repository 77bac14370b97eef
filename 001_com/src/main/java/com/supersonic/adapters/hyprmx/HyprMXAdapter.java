/*
 * Bridges the HyprMX offer SDK into the Supersonic mediation framework as a rewarded-video
 * provider whose interstitial methods do nothing and report not ready. initRewardedVideo resets
 * the RewardedVideoHelper, validates configuration, starts a timer and, on the UI thread, creates
 * and prepares a HyprMXPresentation with this object as its offer listener. onOffersAvailable,
 * onNoOffersAvailable and onError cancel the timer, store availability in the helper and forward
 * changes to the registered manager listener. showRewardedVideo counts one video in the helper and
 * starts MediationHMXActivity, and package-private getters expose the presentation, helper,
 * manager and placement to other classes in the package.
 */
package com.supersonic.adapters.hyprmx;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OfferHolder;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.HashMap;

public class HyprMXAdapter extends AbstractAdapter implements OfferHolder.OnOffersAvailableResponseReceivedListener {

    // Version
    private static final String VERSION = "2.1.0";
    // Core SDK Version
    private static final String CORE_SDK_VERSION = "4.0.1";
    // Instance
    private static HyprMXAdapter mInstance = null;
    // Activity
    private Activity mActivity;
    // Manager for rewarded video listeners
    private RewardedVideoManagerListener mRewardedVideoManager;
    // Helper to manage rewardedVideo Smash
    private RewardedVideoHelper mRewardedVideoHelper = new RewardedVideoHelper();
    // HyprMXPlacement
    private HyprMXPresentation mxPresentation;


    // C'tor
    private HyprMXAdapter(String appKey, String userId) {
        super(appKey, userId);
    }

    /**
     * Returns the singleton without creating it, so it yields null until the public getInstance
     * has run.
     */
    static HyprMXAdapter getInstance() {
        return mInstance;
    }

    /**
     * Builds the single instance on the first call; later calls return it and ignore their appKey
     * and userId.
     */
    public static HyprMXAdapter getInstance(String appKey, String userId) {
        if (mInstance == null) {
            mInstance = new HyprMXAdapter(appKey, userId);
        }
        return mInstance;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public int getMaxISAdsPerIteration() {
        // Zero interstitial ads per iteration, in line with the empty interstitial methods.
        return 0;
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        // Read from HyprMXConfig, the same object that supplies the video maximum and the
        // distributor and property ids.
        return HyprMXConfig.getConfigObj().getMaxAdsPerIteration();
    }

    @Override
    public void setMediationSegment(String segment) {

    }

    // Get HyprMXPresentation
    HyprMXPresentation getMxPresentation() {
        return mxPresentation;
    }


    /**
     * Initiate HyprMX rewarded video
     *
     * @param activity
     * @param appKey
     * @param userId
     */
    @Override
    public void initRewardedVideo(final Activity activity, final String appKey, final String userId) {

        // Reset every sources
        mRewardedVideoHelper.reset();
        // Applies the configured maximum video count to the helper that showRewardedVideo later
        // consults through increaseCurrentVideo.
        mRewardedVideoHelper.setMaxVideo(HyprMXConfig.getConfigObj().getMaxVideos());

        // Set activity
        mActivity = activity;

        // verify that the configurations for this provider are valid
        if (validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(HyprMXConfig.getConfigObj(), mRewardedVideoManager).isValid()) {
            // The timer starts only for a valid config, and both offer callbacks cancel it.
            // mRewardedVideoManager is read by the validation call, so a listener set after init
            // is not seen there.
            startRVTimer(mRewardedVideoManager);
            final String distributorId = HyprMXConfig.getConfigObj().getDistributorId();
            final String propertyId = HyprMXConfig.getConfigObj().getPropertyId();

            // Builds log text only; for an Activity class MainActivity it reads
            // "init(Activity:MainActivity, distributorId:<id>, propertyId:<id>)".
            String callDetails = "init(Activity:" + activity.getClass().getSimpleName() + ", distributorId:" + distributorId + ", propertyId:" + propertyId + ")";
            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":" + callDetails, 1);

            // UI Thread
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // HyprMX setup uses the application context and the userId passed to this
                    // call, not the one given to the constructor.
                    HyprMXHelper.getInstance(mActivity.getApplicationContext(), distributorId, propertyId, userId);
                    // Rewarded Video
                    mxPresentation = new HyprMXPresentation();
                    // mxPresentation is assigned only when this posted Runnable runs, so
                    // showRewardedVideo called before then finds it null and does nothing; prepare
                    // takes this adapter, and the answer comes back through onOffersAvailable,
                    // onNoOffersAvailable or onError.
                    mxPresentation.prepare(HyprMXAdapter.this);
                }
            });
        }
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoManagerListener rewardedVideoListener) {
        // This listener receives every availability and show-fail report; release sets it to null,
        // after which the null-checked reports are skipped.
        mRewardedVideoManager = rewardedVideoListener;
    }

    @Override
    public void setInterstitialListener(InterstitialManagerListener interstitialListener) {

    }

    @Override
    public boolean isRewardedVideoAvailable() {
        boolean isAvailable = false;
        // Any exception from the helper is swallowed and reported as not available.
        try {
            isAvailable = mRewardedVideoHelper.isVideoAvailable();
        } catch (Exception e) {

        }
        return isAvailable;
    }

    @Override
    public void showRewardedVideo(String placementName) {

        // Presentation is available
        if (mxPresentation != null) {

            boolean isInvokeRVAvailabilityChange;
            // Availability comes from the helper, not from the presentation; the presentation only
            // needs to exist, and it is null before the UI-thread setup or after release.
            boolean isAvailable = mRewardedVideoHelper.isVideoAvailable();
            if (isAvailable) {
                // Counts this play; the returned flag decides below whether the manager is told
                // about a change in availability.
                isInvokeRVAvailabilityChange = mRewardedVideoHelper.increaseCurrentVideo();
                // set placementName
                mRewardedVideoHelper.setPlacementName(placementName);
                // Start RewardedVideo Activity
                Intent intent = new Intent(mActivity, MediationHMXActivity.class);
                // The player activity starts from the last Activity stored by initRewardedVideo or
                // onResume.
                mActivity.startActivity(intent);
            } else {
                // Marks the helper unavailable before reporting the failure; the notification
                // below fires in any case because isAvailable is false.
                isInvokeRVAvailabilityChange = mRewardedVideoHelper.setVideoAvailability(false);
                // Event for Rewarded Video Show Fail with No ADs to show
                mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
            }

            // Notify availability change
            if ((!isAvailable || isInvokeRVAvailabilityChange) && null != mRewardedVideoManager) {
                // Sends the helper's state after the change: false after a failed show, or
                // whatever increaseCurrentVideo left after a started one.
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        }
    }

    @Override
    public void showRewardedVideo() {
        // Not used
    }

    @Override
    public void initInterstitial(Activity activity, String appKey, String userId) {

    }

    @Override
    public void loadInterstitial() {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void showInterstitial(String placementId) {

    }

    @Override
    public boolean isInterstitialReady() {
        // Always false, since this adapter provides no interstitials.
        return false;
    }

    // Get Rewarded Video Helper
    RewardedVideoHelper getRewardedVideoHelper() {
        return mRewardedVideoHelper;
    }


    @Override
    public void setAge(int age) {
        try {
            // Age is sent as a string, so 25 becomes "age" to "25"; any exception is ignored.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("age", String.valueOf(age));
            HyprMXHelper.getInstance().setRequiredInformation(map);
        } catch (Exception e) {

        }
    }

    @Override
    public void setGender(String gender) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // Only an exact "male" or "female" maps to "m" or "f"; any other value, such as null
            // or "Male", leaves the map empty and nothing is sent.
            if ("male".equals(gender)) {
                map.put("gender", "m");

            } else if ("female".equals(gender)) {
                map.put("gender", "f");
            }
            if (map.size() > 0) {
                HyprMXHelper.getInstance().setRequiredInformation(map);
            }
        } catch (Exception e) {

        }
    }


    // Get Rewarded Video Manager
    RewardedVideoManagerListener getRewardedVideoManager() {
        return mRewardedVideoManager;
    }

    // Get Placement
    Placement getPlacement() {
        // Looks up the placement named by the last showRewardedVideo call in the inherited
        // mRewardedVideoConfig.
        return mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
    }



    /*
     *  Callback from HMX mxPresentation
     *
     */

    @Override
    public void onOffersAvailable(final OffersAvailableResponse response) {

        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onOffersAvailable", 1);

        try {

            // Stop timer
            cancelRVTimer();

            // The helper's return value decides whether the manager is told; the manager is
            // null-checked because release may have cleared it.
            boolean isInvoke = mRewardedVideoHelper.setVideoAvailability(true);

            if (isInvoke) {
                if (null != mRewardedVideoManager) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onNoOffersAvailable(final OffersAvailableResponse response) {

        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onNoOffersAvailable", 1);

        try {

            // Stop timer
            cancelRVTimer();

            // Same flow as onOffersAvailable, with availability false; the response is never read,
            // which lets onError pass null.
            boolean isInvoke = mRewardedVideoHelper.setVideoAvailability(false);
            if (isInvoke) {
                if (null != mRewardedVideoManager) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(final int httpStatusCode) {
        // An HTTP error is handled as no offers, which also cancels the timer, and is then logged
        // at level 2; status 500 logs "onError(httpStatusCode:500)".
        onNoOffersAvailable(null);
        String callDetails = "onError(httpStatusCode:" + httpStatusCode + ")";
        log(SupersonicLogger.SupersonicTag.NATIVE, getProviderName() + ":" + callDetails, 2);

    }


    /*
     * Default Activity Life Cycle
     */

    @Override
    public void onResume(Activity activity) {
        String callDetails = "onResume(Activity:" + activity.getClass().getSimpleName() + ")";
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":" + callDetails, 1);

        // Keeps the latest Activity so showRewardedVideo starts the player from the resumed
        // screen.
        mActivity = activity;

    }

    @Override
    public void onPause(Activity activity) {
        String callDetails = "onPause(Activity:" + activity.getClass().getSimpleName() + ")";
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":" + callDetails, 1);
    }

    @Override
    public void release(Activity activity) {
        String callDetails = "release(Activity:" + activity.getClass().getSimpleName() + ")";
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":" + callDetails, 1);

        // Clearing these turns later showRewardedVideo calls into no-ops and skips the
        // null-checked manager reports; the singleton and the helper's state remain.
        mxPresentation = null;
        mRewardedVideoManager = null;
        mActivity = null;

    }
}
