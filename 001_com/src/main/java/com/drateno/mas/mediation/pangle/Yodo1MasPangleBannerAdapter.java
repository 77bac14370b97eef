/*
 * Loads one Pangle express banner at a time and hands its rendered view to the banner base class.
 * loadBannerAdvert checks that the Pangle adapter is initialised, builds a 320x50 dp request for
 * the current ad id and sends it through the TTAdNative held by that adapter. The load listener
 * keeps the first returned ad, binds its interaction and dislike callbacks and renders it. Only
 * onRenderSuccess stores the view and marks the banner loaded. A load or render error either moves
 * on to the next placement with a delayed retry or, on the last placement, reports failure.
 * dismissBannerAdvert resets bannerState, currentBannerId and nativeExpressAd together.
 */
package com.drateno.mas.mediation.pangle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasPangleBannerAdapter extends Yodo1MasBannerAdapterBase {

    public Yodo1MasPangleBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    private TTNativeExpressAd nativeExpressAd;
    private View bannerView;
    boolean isAddBannerView = false;

    @Override
    public boolean isBannerAdvertLoaded(){
        // True only from onRenderSuccess until the next impression, error or callback dismissal,
        // because onAdShow, onError and dismissBannerAdvert all move bannerState away from LOADED.
        return bannerView != null && bannerState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    private String currentBannerId;

    @Override
    public void loadBannerAdvert(Activity activity){
        super.loadBannerAdvert(activity);
        // Nothing is requested until the related Pangle adapter reports its SDK initialised, since
        // the TTAdNative comes from that adapter.
        if(relateAdapter == null || !relateAdapter.isInitSDK()) return;
        Yodo1MasAdapterBase.AdId adId = getBannerAdId();

        // An ad id that carries an object is checked with isPriceValuable first; when that check
        // fails, handlePricyNotAbaliable runs and no request is made.
        if (adId != null && adId.object != null && !isPriceValuable(adId)) {
            handlePricyNotAbaliable();
            return;
        }

        // The same ad id is never requested twice in a row. currentBannerId is recorded before the
        // request, and cleared when the last placement fails or the banner is destroyed.
        if(adId == null || TextUtils.isEmpty(adId.adId) || adId.adId.equals(currentBannerId)) return;
        currentBannerId = adId.adId;

        // 创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320f,50f) // 期望模板广告view的size,单位dp
                .build();

        // A second call while a request is outstanding sends nothing. Only onError (back to NONE)
        // or onRenderSuccess (to LOADED) moves bannerState out of LOADING.
        if(bannerState != Yodo1MasAdapterBase.AdvertState.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            TTAdNative ttAdNative = getTTAdNative();
            // Without the Pangle adapter's TTAdNative the method returns before bannerState or
            // advertAdapterState change.
            if(ttAdNative == null) return;

            bannerState = Yodo1MasAdapterBase.AdvertState.LOADING;
            advertAdapterState = AdvertAdapterState.LOADING;
            ttAdNative.loadBannerExpressAd(adSlot, nativeExpressAdListener);

            logAdIdInfo(adId);
        }
    }

    /**
     * Returns null when the related adapter is absent or is not the Pangle adapter, and
     * loadBannerAdvert then sends no request.
     */
    private TTAdNative getTTAdNative(){
        if(relateAdapter != null && relateAdapter instanceof Yodo1MasPangleAdapter){
            return ((Yodo1MasPangleAdapter)relateAdapter).getTTAdNative();
        }
        return null;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void dismissBannerAdvert(boolean isCallback) {
        super.dismissBannerAdvert(isCallback);
        // A dismissal with isCallback false leaves the view, ad, id and states in place. Only a
        // callback dismissal with a view present destroys the Pangle ad and clears
        // currentBannerId, which lets the same ad id be requested again.
        if(bannerView != null && isCallback) {
            bannerView = null;
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
                nativeExpressAd = null;
            }
            currentBannerId = null;
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            advertAdapterState = AdvertAdapterState.NONE;
        }
    }

    private final TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            String message = "method: NativeExpressAdListener onError, banner: i: " + i + " s: " + s;
            Yodo1MasLog.d(TAG, message);
            // bannerState is reset on every error so that the LOADING guard in loadBannerAdvert
            // lets the next request through.
            bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
            // With two placements, for example, a failure on the first calls nextBanner and
            // schedules a delayed reload. A failure on the last one clears currentBannerId,
            // reports error -600202 and sets the adapter state to FAILED.
            if(isLastPlacement()) {
                currentBannerId = null;
                Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
                callback(error);
                advertAdapterState = AdvertAdapterState.FAILED;
                callbackAdapterState();
            } else {
                nextBanner();
                loadBannerAdvertDelayed();
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
            // A null or empty list is ignored without touching bannerState, so the banner stays in
            // LOADING.
            if (ttNativeExpressAds == null || ttNativeExpressAds.size() == 0) {
                return;
            }

            // Any previous express ad is destroyed before it is replaced. Only the first ad in the
            // list is kept, matching the request's ad count of one.
            if (nativeExpressAd != null) nativeExpressAd.destroy();
            nativeExpressAd = ttNativeExpressAds.get(0);
            if (nativeExpressAd == null) return;

            String message = "method: onLoad, banner: ";
            Yodo1MasLog.d(TAG, message);

            // Load is reported once onRenderSuccess supplies the view, which the banner helper
            // puts on screen when it hears of the load.
            //设置轮播的时间间隔
            nativeExpressAd.setSlideIntervalTime(30*1000);
            // The listeners are bound before render() so that this ad's onRenderSuccess or
            // onRenderFail reaches them.
            bindAdListener(nativeExpressAd);
            nativeExpressAd.render();
        }
    };

    /**
     * Connects one express ad's interaction and dislike events to the adapter. A render failure is
     * routed through nativeExpressAdListener.onError, so it follows the same
     * next-placement-or-fail path as a load error.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                String message = "method: onAdClicked, banner: type: " + i;
                Yodo1MasLog.d(TAG, message);
            }

            @Override
            public void onAdShow(View view, int i) {
                Yodo1MasLog.d(TAG, "method: onLoggingImpression, banner: ");
                // After an impression bannerState returns to NONE, so isBannerAdvertLoaded turns
                // false while bannerView stays set. The event is reported with code 1001.
                bannerState = Yodo1MasAdapterBase.AdvertState.NONE;
                callback(1001,TAG + ":{method: onLoggingImpression, banner: }");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                String message = "method: onRenderFail, banner: msg: " + s + ", code: " + i;
                Yodo1MasLog.d(TAG, message);
                nativeExpressAdListener.onError(i, s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                String message = "method: onRenderSuccess, banner: width: " + v + ", height: " + v1;
                Yodo1MasLog.d(TAG, message);

                // The view is stored before the state is set and the callback fires, so
                // getBannerView is already non-null when code 1003 is reported.
                bannerView = view;
                bannerState = Yodo1MasAdapterBase.AdvertState.LOADED;

                callback(1003,TAG + ":{"+ message + "}");
                advertAdapterState = AdvertAdapterState.LOADED;
                callbackAdapterState();
            }
        });
        //dislike设置
        ad.setDislikeCallback(getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                String message = "method: onSelected, banner: position: " + position + ", value: " + value;
                Yodo1MasLog.d(TAG, message);
                // A dislike choice dismisses without the callback flag, so only the base class's
                // dismissal handling runs.
                dismissBannerAdvert(false);
            }

            @Override
            public void onCancel() {
                Yodo1MasLog.d(TAG, "method: onCancel, banner: ");
            }

            @Override
            public void onRefuse() {
                Yodo1MasLog.d(TAG, "method: onRefuse, banner: ");
            }
        });
    }

    /**
     * Returns false; this adapter keeps a single view, a single ad and a single currentBannerId.
     */
    @Override
    public boolean isSupportMultipleInstance(){return false;}

}
