/*
 * Base class for native ad adapters whose load methods are empty hooks. It keeps the load state, a
 * rotating list of unit ids and a single listener. Implementations report outcomes through
 * callbackLoad, callbackClick and callbackError, which forward to the listener set by setCallback
 * and record request results with the sensor helper, plus impressions on load. isNativeAdLoaded
 * stays true from callbackLoad until destroyNative resets the state to NONE.
 */
package com.drateno.mas.nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.lang.reflect.Constructor;
import java.util.List;

public class Yodo1MasNativeAdapterBase {
    protected final String TAG = "[" + this.getClass().getSimpleName() + "]";

    public interface Callback {
        void onNativeAdLoad(Yodo1MasNativeAdapterBase adapterBase, View nativeAdView);

        void onNativeAdClicked(Yodo1MasNativeAdapterBase adapterBase, View view);

        void onNativeAdLoadFail(Yodo1MasNativeAdapterBase adapterBase, Yodo1MasError error);
    }

    public String advertCode;
    public String nativePlacement;
    public String adSize;
    public String sdkVersion;
    public String mediationVersion;

    protected Yodo1MasAdapterBase.AdvertState nativeState;
    public Yodo1MasNativeAdViewBuilder builder;

    public Yodo1MasNativeAdapterBase(List<Yodo1MasAdapterBase.AdId> adIds) {
        // The list is kept as given, not copied, and may be null, in which case getAdUniId returns
        // null.
        this.unitIds = adIds;
    }

    public void loadNativeAd(Activity activity, Class<View> view) {
    }

    public void loadNativeAd(Activity activity, int adjust_native) {
    }

    public void loadNativeAd(Activity activity) {
    }

    public void loadNextNativeAd() {
    }

    public void destroyNative() {
        nativeState = Yodo1MasAdapterBase.AdvertState.NONE;
    }

    /* Native callback */
    protected void callbackLoad() {
        // The state is set before notifying, so the listener already sees isNativeAdLoaded as
        // true.
        nativeState = Yodo1MasAdapterBase.AdvertState.LOADED;
        if (callback != null) {
            callback.onNativeAdLoad(this, getNativeAdView());
        }

        Yodo1MasSensorHelper.trackAdRequest(advertCode, sdkVersion, Yodo1Mas.AdType.Native, Yodo1MasSensorHelper.AdResult.SUCCESS, null, null);
        // The ad counts as shown only if its view is attached to a parent at this moment.
        // getNativeAdView is called again here, so it should keep returning the same view.
        boolean isNativeShow = getNativeAdView() != null && getNativeAdView().getParent() != null;
        Yodo1MasSensorHelper.trackNativeImpressionEvent(advertCode, sdkVersion, 1003, nativePlacement, isNativeShow);
    }

    protected void callbackClick() {
        if (callback != null) {
            callback.onNativeAdClicked(this, getNativeAdView());
        }
    }

    protected void callbackError(Yodo1MasError error, String errCode, String errMsg) {
        if (callback != null) {
            callback.onNativeAdLoadFail(this, error);
        }

        Yodo1MasSensorHelper.trackAdRequest(advertCode, sdkVersion, Yodo1Mas.AdType.Native, Yodo1MasSensorHelper.AdResult.FAIL, errCode, errMsg);
    }

    protected void callbackError(Yodo1MasError error) {
        // error must be non-null; its int code is sent as a string.
        callbackError(error, String.valueOf(error.getCode()), error.getMessage());
    }

    public View getNativeAdView() {
        return null;
    }

    public boolean isNativeAdLoaded() {
        return nativeState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    //******************************** unitId manager *******************************************
    private final List<Yodo1MasAdapterBase.AdId> unitIds;
    /**
     * Starting at 0 means getAdUniId(false) first returns the first id.
     */
    private int currentUniIdIndex = 0;

    public String getAdUniId(boolean switchUniId) {
        if (unitIds == null || unitIds.size() == 0) {
            return null;
        }

        if (switchUniId) {
            // For three ids each switch goes 0→1→2→0; with one id the index stays at 0.
            if (currentUniIdIndex < unitIds.size() - 1) {
                currentUniIdIndex++;
            } else {
                currentUniIdIndex = 0;
            }
        }

        return unitIds.get(currentUniIdIndex).adId;
    }

    protected View generateView(Class<View> cls, Context context) {
        View nativeTemplateView = null;
        try {
            // Needs a constructor that takes a single Context. Any failure is printed and null is
            // returned.
            Constructor<View> constructor = cls.getDeclaredConstructor(Context.class);
            nativeTemplateView = constructor.newInstance(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return nativeTemplateView;
    }

    /**
     * Only one listener is held. While it is null, outcomes are still recorded with the sensor
     * helper.
     */
    private Callback callback;

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

}
