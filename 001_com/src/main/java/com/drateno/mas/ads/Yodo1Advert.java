/*
 * Turns the ad helper singleton's listener events into per-call callback objects for rewarded
 * video, interstitial and banner ads. initSDK registers one listener per ad kind on the helper and
 * then starts it. Each show method stores the caller's callback in a static field, and the
 * listeners read that field when an event arrives. Events therefore go to whichever callback was
 * passed most recently for that ad kind. Every error event reaches the callback with the same
 * generic code.
 */
package com.drateno.mas.ads;

import android.app.Activity;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.Yodo1MasHelper;

@Deprecated
public class Yodo1Advert {
    /**
     * One field per ad kind holds the callback from the latest show call. It stays null until
     * then, and each listener skips forwarding while it is null.
     */
    private static BannerCallback bannerCallback;
    private static InterstitialCallback interstitialCallback;
    private static VideoCallback videoCallback;
    /** The shown video's reward was earned; onVideoClosed tells it once, when the video closes. */
    private static boolean videoRewarded;

    /**
     * Used by both showBanner overloads. setBannerAlign replaces it, so a new value affects only
     * later shows.
     */
    private static int bannerAlign = 34;

    /**
     * Call this before any show method. Its listeners read the callback fields when each event
     * fires, not when they are registered, so callbacks set later are still reached.
     */
    public static void initSDK(Activity activity, String appKey) {
        Yodo1MasHelper.getInstance().setRewardListener(new Yodo1Mas.RewardListener() {
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
                if (videoCallback != null) {
                    videoCallback.onVideoShow();
                }
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
                if (videoCallback != null) {
                    videoCallback.onVideoClosed(videoRewarded);
                }
                // Reset after reporting so the next video starts unrewarded. This happens even
                // when no callback was set, so a reward never carries over to another video.
                videoRewarded = false;
            }

            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
                if (videoCallback != null) {
                    // The helper's error object is dropped, so callers only ever see the generic
                    // code.
                    videoCallback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_UNKNOW);
                }
            }

            @Override
            public void onAdvertRewardEarned(Yodo1MasAdEvent event) {
                // The helper sends this before onAdClosed, which reports it.
                videoRewarded = true;
            }
        });
        Yodo1MasHelper.getInstance().setInterstitialListener(new Yodo1Mas.InterstitialListener() {
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
                if (interstitialCallback != null) {
                    interstitialCallback.onInterstitialShowSucceeded();
                }
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
                if (interstitialCallback != null) {
                    interstitialCallback.onInterstitialClosed();
                }
            }

            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
                if (interstitialCallback != null) {
                    interstitialCallback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_UNKNOW);
                }
            }
        });

        Yodo1MasHelper.getInstance().setBannerListener(new Yodo1Mas.BannerListener() {
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
                if (bannerCallback != null) {
                    bannerCallback.onBannerShow();
                }
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {
                if (bannerCallback != null) {
                    bannerCallback.onBannerClosed();
                }
            }

            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
                if (bannerCallback != null) {
                    bannerCallback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_UNKNOW);
                }
            }
        });

        // The listeners are registered above, so they are already in place when initialization
        // begins.
        Yodo1MasHelper.getInstance().initSDK(activity, appKey, null);
    }

    /**
     * Each of the three privacy setters passes its flag straight to the helper's GDPR, COPPA or
     * CCPA setter, in that order.
     */
    public static void setUserConsent(final boolean hasUserConsent) {
        Yodo1MasHelper.getInstance().setGDPR(hasUserConsent);
    }

    public static void setTagForUnderAgeOfConsent(boolean setTagForUnderAgeOfConsent) {
        Yodo1MasHelper.getInstance().setCOPPA(setTagForUnderAgeOfConsent);
    }

    public static void setDoNotSell(boolean doNotSell) {
        Yodo1MasHelper.getInstance().setCCPA(doNotSell);
    }

    // 插页广告
    public static boolean interstitialIsReady(Activity activity) {
        // The result comes only from the helper's loaded state.
        return Yodo1MasHelper.getInstance().isInterstitialAdvertLoaded();
    }

    /**
     * Returns true whether or not an ad was loaded. Check interstitialIsReady first; the real
     * outcome arrives through the callback.
     */
    public static boolean showInterstitial(Activity activity, InterstitialCallback callback) {
        interstitialCallback = callback;
        Yodo1MasHelper.getInstance().showInterstitialAdvert(activity);
        return true;
    }

    /**
     * Same as the overload above, but uses the helper's place-taking variant.
     */
    public static boolean showInterstitial(Activity activity, String place, InterstitialCallback callback) {
        interstitialCallback = callback;
        Yodo1MasHelper.getInstance().showInterstitialAdvert(activity, place);
        return true;
    }

    // 视频广告
    public static boolean videoIsReady(Activity activity) {
        return Yodo1MasHelper.getInstance().isRewardAdvertLoaded();
    }

    /**
     * Returns true regardless of readiness. The new callback replaces any earlier one, so events
     * from an earlier video still showing would reach it.
     */
    public static boolean showVideo(Activity activity, VideoCallback callback) {
        videoCallback = callback;
        Yodo1MasHelper.getInstance().showRewardAdvert(activity);
        return true;
    }

    public static boolean showVideo(Activity activity, String place, VideoCallback callback) {
        videoCallback = callback;
        Yodo1MasHelper.getInstance().showRewardAdvert(activity, place);
        return true;
    }

    // 横幅广告
    public static void setBannerAlign(Activity activity, int align) {
        // Only stored here; it takes effect at the next showBanner.
        bannerAlign = align;
    }

    public static boolean bannerIsReady(Activity activity) {
        return Yodo1MasHelper.getInstance().isBannerAdvertLoaded();
    }

    public static void showBanner(Activity activity, BannerCallback callback) {
        bannerCallback = callback;
        Yodo1MasHelper.getInstance().showBannerAdvert(activity, bannerAlign);
    }

    public static void showBanner(Activity activity, String place, BannerCallback callback) {
        bannerCallback = callback;
        // Unlike the other overload, this calls the helper's place-taking variant, passing two
        // zero arguments after the alignment.
        Yodo1MasHelper.getInstance().showBannerAdvert(activity, place, bannerAlign, 0, 0);
    }

    public static void hideBanner(Activity activity) {
        Yodo1MasHelper.getInstance().dismissBannerAdvert();
    }

    public static void removeBanner(Activity activity) {
        // Differs from hideBanner only by passing true to the helper's dismiss call.
        Yodo1MasHelper.getInstance().dismissBannerAdvert(true);
    }
}
