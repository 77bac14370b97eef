package com.drateno.mas.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.model.Yodo1MasNetworkPlacement;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Base for one ad network's adapter. It holds the network's ad unit ids for each format plus the
 * init and activity state, and builds the per-format adapters by reflection from the classes a
 * subclass returns.
 */
public abstract class Yodo1MasAdapterBase implements Yodo1MasAdapterLifecycle {
    /**
     * Each list is passed to the constructor of the matching per-format adapter built in the
     * getters below.
     */
    public final List<AdId> rewardAdIds = new ArrayList<>();
    public final List<AdId> interstitialAdIds = new ArrayList<>();
    public final List<AdId> bannerAdIds = new ArrayList<>();
    public final List<AdId> nativeAdIds = new ArrayList<>();
    public final List<AdId> rewardedInterstitialAdIds = new ArrayList<>();
    public final List<AdId> appOpenAdIds = new ArrayList<>();
    public String mediationName;
    public String nativeAdSize;

    /**
     * Stores state. A network whose adapter offers no ad format of its own (its ads come through
     * another mediation, which starts its SDK) counts as initialised here; every other adapter
     * sets init and calls the callback itself. activity must be non-null because its application
     * context is read here.
     */
    public void initSDK(Activity activity, @NonNull Yodo1MasAdapterBase.Config config, @Nullable Yodo1MasAdapterBase.InitCallback callback) {
        currentActivity = activity;
        applicationContext = activity.getApplicationContext();
        initConfig = config;
        initCallback = callback;

        Yodo1MasLog.d(TAG, "call method: initSDK");
        if (rewardAdapterClass() == null && interstitialAdapterClass() == null && bannerAdapterClass() == null
                && nativeAdapterClass() == null && rewardedInterstitialAdapterClass() == null && appOpenAdapterClass() == null) {
            init = true;
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        }
    }

    /**
     * For a network whose SDK starts with the config's app id: true when it is to start now (init is
     * then set before the SDK answers, as Yandex's adapter sets it, so that the formats load
     * meanwhile); otherwise the callback has heard: success when it runs already, failure without
     * an app id.
     */
    protected boolean isToStartWithAppId(Config config, InitCallback callback) {
        if (isInitSDK() || TextUtils.isEmpty(config.appId)) {
            onSdkStarted(callback, isInitSDK() ? null : "config.appId is null");
            return false;
        }
        init = true;
        return true;
    }

    /**
     * The SDK's answer to its start, null for success; a failure clears init, so that the next
     * initSDK tries again.
     */
    protected void onSdkStarted(InitCallback callback, String failure) {
        Yodo1MasLog.d(TAG, failure == null ? "init successful" : "init failed: " + failure);
        init = failure == null;
        if (callback != null && failure == null) {
            callback.onAdapterInitSuccessful(getAdvertCode());
        } else if (callback != null) {
            callback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, failure));
        }
    }

    public boolean isInitSDK() {
        // True only after a subclass has set init and initSDK has stored a context. resetAds
        // clears init, so the next initSDK runs a full init again.
        return applicationContext != null && init;
    }

    public void updatePrivacy() {
        Yodo1MasLog.d(TAG, "call method: updatePrivacy");
    }

    public boolean hasActivity() {
        // A destroyed activity counts as absent.
        return currentActivity != null && !currentActivity.isDestroyed();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getNetworkName() {
        // Derived from the runtime class name with every "Yodo1Mas", "Adapter" and "Max" removed.
        // For example, Yodo1MasAdMobAdapter and Yodo1MasAdMobMaxAdapter both give "AdMob".
        String simpleName = getClass().getSimpleName();
        simpleName = simpleName.replace("Yodo1Mas", "");
        simpleName = simpleName.replace("Adapter", "");
        if (simpleName.contains("Max")) {
            return simpleName.replace("Max", "");
        }
        return simpleName;
    }

    /**
     * The network's name as newer adapters give it; getNetworkName's unless they override it.
     */
    public String networkName() {
        return getNetworkName();
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        Yodo1MasLog.d(TAG, "call method: onActivityCreate");
    }

    @Override
    public void onActivityStart(Activity activity) {
        Yodo1MasLog.d(TAG, "call method: onActivityStart");
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Resume is the only lifecycle callback that replaces currentActivity, so it follows the
        // activity most recently resumed.
        currentActivity = activity;
        Yodo1MasLog.d(TAG, "call method: onActivityResume");
    }

    @Override
    public void onActivityPause(Activity activity) {
        Yodo1MasLog.d(TAG, "call method: onActivityPause");
    }

    @Override
    public void onActivityStop(Activity activity) {
        Yodo1MasLog.d(TAG, "call method: onActivityStop");
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        Yodo1MasLog.d(TAG, "call method: onActivityDestroy");
    }

    /**
     * Returns null when the subclass offers no reward class or when building fails; failures are
     * only printed. Each getter below follows the same pattern.
     */
    public Yodo1MasRewardAdapterBase getRewardAdapter() {
        Class<? extends Yodo1MasRewardAdapterBase> clz = rewardAdapterClass();
        if (clz != null) {
            try {
                // Matches only a public constructor whose single declared parameter type is
                // exactly List.
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(rewardAdIds);
                Yodo1MasRewardAdapterBase adapter = (Yodo1MasRewardAdapterBase) instance;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Yodo1MasInterstitialAdapterBase getInterstitialAdapter() {
        Class<? extends Yodo1MasInterstitialAdapterBase> clz = interstitialAdapterClass();
        if (clz != null) {
            try {
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(interstitialAdIds);
                Yodo1MasInterstitialAdapterBase adapter = (Yodo1MasInterstitialAdapterBase) instance;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Yodo1MasNativeAdapterBase getNativeAdapter() {
        Class<? extends Yodo1MasNativeAdapterBase> clz = nativeAdapterClass();
        if (clz != null) {
            try {
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(nativeAdIds);
                Yodo1MasNativeAdapterBase adapter = (Yodo1MasNativeAdapterBase) instance;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Used to obtain a banner adapter.
     */
    @Nullable
    public Yodo1MasBannerAdapterBase getBannerAdapter() {
        Class<? extends Yodo1MasBannerAdapterBase> clz = bannerAdapterClass();
        if (clz != null) {
            try {
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(bannerAdIds);
                Yodo1MasBannerAdapterBase adapter = (Yodo1MasBannerAdapterBase) instance;
                // Only banner adapters get a reference back to this network adapter.
                adapter.relateAdapter = this;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Used to obtain a Rewarded Interstitial adapter.
     */
    @Nullable
    public Yodo1MasRewardedInterstitialAdapterBase getRewardedInterstitialAdapter() {
        Class<? extends Yodo1MasRewardedInterstitialAdapterBase> clz = rewardedInterstitialAdapterClass();
        if (clz != null) {
            try {
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(rewardedInterstitialAdIds);
                Yodo1MasRewardedInterstitialAdapterBase adapter = (Yodo1MasRewardedInterstitialAdapterBase) instance;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Yodo1MasAppOpenAdapterBase getAppOpenAdapter() {
        Class<? extends Yodo1MasAppOpenAdapterBase> clz = appOpenAdapterClass();
        if (clz != null) {
            try {
                Constructor<?> constructor = clz.getConstructor(List.class);
                Object instance = constructor.newInstance(appOpenAdIds);
                Yodo1MasAppOpenAdapterBase adapter = (Yodo1MasAppOpenAdapterBase) instance;
                adapter.advertCode = getAdvertCode();
                adapter.sdkVersion = getSDKVersion();
                adapter.mediationVersion = getMediationVersion();
                return adapter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Clears only the init flag; the ad id lists, context, activity and callback are kept.
     */
    public void resetAds() {
        init = false;
    }

    //region The first generation's API: the network adapter loads and shows each format itself
    // (Yodo1MasAdColonyAdapter) and reports through the AdvertCallback of that format;
    // Yodo1MasLegacyRewardAdapter and Yodo1MasLegacyInterstitialAdapter hand MAS's calls to it.
    public abstract static class AdvertCallback {
        public void onAdvertEvent(Yodo1MasAdEvent event) {
        }
    }

    /**
     * The callback through which a per-format adapter hears this adapter: 1003 loaded, 1001
     * opened, 2001 earned, 1002 closed, -1 the error.
     */
    public static AdvertCallback advertCallback(Runnable loaded, Runnable opened, Runnable earned, Runnable closed, Consumer<Yodo1MasError> failed) {
        return new AdvertCallback() {
            @Override
            public void onAdvertEvent(Yodo1MasAdEvent event) {
                switch (event.getCode()) {
                    case 1003:
                        loaded.run();
                        break;
                    case 1001:
                        opened.run();
                        break;
                    case 2001:
                        earned.run();
                        break;
                    case 1002:
                        closed.run();
                        break;
                    case -1:
                        failed.accept(event.getError());
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private final Map<Yodo1Mas.AdType, AdvertCallback> advertCallbacks = new EnumMap<>(Yodo1Mas.AdType.class);
    private final Map<Yodo1Mas.AdType, Integer> adIdIndexes = new EnumMap<>(Yodo1Mas.AdType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setAdvertCallback(Yodo1Mas.AdType type, AdvertCallback callback) {
        advertCallbacks.put(type, callback);
    }

    public boolean isRewardAdvertLoaded() {
        return false;
    }

    public void loadRewardAdvert(Activity activity) {
    }

    public void loadRewardAdvert() {
        if (hasActivity()) {
            loadRewardAdvert(currentActivity);
        }
    }

    public void showRewardAdvert(Activity activity, JSONObject config, AdvertCallback callback) {
        setAdvertCallback(Yodo1Mas.AdType.Reward, callback);
    }

    public void dismissRewardAdvert() {
    }

    public boolean isInterstitialAdvertLoaded() {
        return false;
    }

    public void loadInterstitialAdvert(Activity activity) {
    }

    public void loadInterstitialAdvert() {
        if (hasActivity()) {
            loadInterstitialAdvert(currentActivity);
        }
    }

    public void showInterstitialAdvert(Activity activity, JSONObject config, AdvertCallback callback) {
        setAdvertCallback(Yodo1Mas.AdType.Interstitial, callback);
    }

    public void dismissInterstitialAdvert() {
    }

    public boolean isBannerAdvertLoaded() {
        return false;
    }

    public void loadBannerAdvert(Activity activity) {
    }

    public void loadBannerAdvert() {
        if (hasActivity()) {
            loadBannerAdvert(currentActivity);
        }
    }

    public void showBannerAdvert(Activity activity, JSONObject config, AdvertCallback callback) {
        setAdvertCallback(Yodo1Mas.AdType.Banner, callback);
    }

    public void dismissBannerAdvert(boolean destroy) {
    }

    /**
     * The unit id in use for the format, null when it has none; next* moves on to the following
     * one (after the last, the first).
     */
    protected AdId getRewardAdId() {
        return getAdId(Yodo1Mas.AdType.Reward, rewardAdIds);
    }

    protected AdId getInterstitialAdId() {
        return getAdId(Yodo1Mas.AdType.Interstitial, interstitialAdIds);
    }

    protected AdId getBannerAdId() {
        return getAdId(Yodo1Mas.AdType.Banner, bannerAdIds);
    }

    private AdId getAdId(Yodo1Mas.AdType type, List<AdId> adIds) {
        Integer index = adIdIndexes.get(type);
        return adIds.isEmpty() ? null : adIds.get(index == null || index >= adIds.size() ? 0 : index);
    }

    protected void nextReward() {
        next(Yodo1Mas.AdType.Reward, rewardAdIds);
    }

    protected void nextInterstitial() {
        next(Yodo1Mas.AdType.Interstitial, interstitialAdIds);
    }

    protected void nextBanner() {
        next(Yodo1Mas.AdType.Banner, bannerAdIds);
    }

    private void next(Yodo1Mas.AdType type, List<AdId> adIds) {
        Integer index = adIdIndexes.get(type);
        adIdIndexes.put(type, index == null || index + 1 >= adIds.size() ? 0 : index + 1);
    }

    /**
     * A failed load is tried again after DELAYED_TIME.
     */
    protected void loadRewardAdvertDelayed() {
        handler.postDelayed(this::loadRewardAdvert, DELAYED_TIME);
    }

    protected void loadInterstitialAdvertDelayed() {
        handler.postDelayed(this::loadInterstitialAdvert, DELAYED_TIME);
    }

    protected void loadBannerAdvertDelayed() {
        handler.postDelayed(this::loadBannerAdvert, DELAYED_TIME);
    }

    /**
     * Keeps the callback of the show; without an ad of that format loaded it hears error -600201.
     */
    protected boolean isCanShow(Yodo1Mas.AdType type, AdvertCallback callback) {
        setAdvertCallback(type, callback);
        boolean loaded = type == Yodo1Mas.AdType.Reward ? isRewardAdvertLoaded()
                : type == Yodo1Mas.AdType.Interstitial ? isInterstitialAdvertLoaded() : isBannerAdvertLoaded();
        if (!loaded) {
            callback(new Yodo1MasError(-600201, TAG + ":{no " + type + " ad loaded}"), type);
        }
        return loaded;
    }

    protected void callback(int code, Yodo1Mas.AdType type, String message) {
        AdvertCallback callback = advertCallbacks.get(type);
        if (callback != null) {
            callback.onAdvertEvent(new Yodo1MasAdEvent(code, type, message));
        }
    }

    protected void callback(Yodo1MasError error, Yodo1Mas.AdType type) {
        AdvertCallback callback = advertCallbacks.get(type);
        if (callback != null) {
            callback.onAdvertEvent(new Yodo1MasAdEvent(-1, type, error));
        }
    }
    //endregion

    /**
     * null (as here) when the adapter offers no such format; older adapters override only the
     * formats they have.
     * The specific category implemented in the subclass needs to be overridden based on the actual situation.
     */
    protected Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return null;
    }

    /**
     * The specific category implemented in the subclass needs to be overridden based on the actual situation.
     */
    protected Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return null;
    }

    /**
     * The specific category implemented in the subclass needs to be overridden based on the actual situation.
     */
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
    }

    /**
     * The specific category implemented in the subclass needs to be overridden based on the actual situation.
     */
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    /**
     * The subclass implementation specific category needs to be overridden according to the actual situation
     * (older adapters, written before this format, have none).
     */
    protected Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }

    /**
     * The specific category implemented in the subclass needs to be overridden based on the actual situation
     * (older adapters, written before this format, have none).
     */
    protected Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    /**
     * Used to obtain the advert code.
     */
    public abstract String getAdvertCode();

    /**
     * Used to obtain the sdk version.
     */
    public abstract String getSDKVersion();

    /**
     * Used to obtain the mediationVersion.
     */
    public abstract String getMediationVersion();

    /**
     * Built per instance from the runtime class, so logs name the concrete subclass.
     */
    protected final String TAG = "[" + this.getClass().getSimpleName() + "]";
    private final static long DELAYED_TIME = 30 * 1000;

    /**
     * A global ID used to highlight the status of an advert.
     */
    public enum AdvertState {
        /**
         * none request
         */
        NONE,

        /**
         * loading
         */
        LOADING,

        /**
         * loaded
         */
        LOADED
    }

    /**
     * A global ID used to state the status of an advert.
     */
    public enum AdvertStatus {
        /**
         * none request
         */
        NONE,

        /**
         * loading but not loaded
         */
        LOADING,

        /**
         * loaded
         */
        LOADED,

        /**
         * opened
         */
        OPENED,

        /**
         * return error
         */
        ERROR
    }

    protected Config initConfig;
    protected InitCallback initCallback;
    protected Context applicationContext;
    protected Activity currentActivity;
    protected boolean init = false;

    /**
     * Pairs an ad unit id with an optional placement. A non-null object must be a
     * Yodo1MasNetworkPlacement, otherwise compareTo throws ClassCastException.
     */
    public static class AdId implements Comparable<AdId> {
        public AdId(String id, Object object) {
            this.adId = id;
            this.object = object;
        }

        public String adId;
        public Object object;

        @Override
        public int compareTo(@NonNull AdId o) {
            // A null argument sorts after this entry.
            if (o == null) {
                return -1;
            }

            if (this.object != null && o.object != null) {
                Yodo1MasNetworkPlacement mine = (Yodo1MasNetworkPlacement) this.object;
                Yodo1MasNetworkPlacement others = (Yodo1MasNetworkPlacement) o.object;

                // Arguments are reversed so that a higher price sorts first; prices 1.5 and 2.0
                // sort as 2.0, 1.5.
                return Double.compare(others.price, mine.price);
            }

            // Entries without a placement sort before priced ones, and two entries without one
            // compare equal.
            if (this.object == null && o.object != null) {
                return -1;
            }

            if (this.object != null) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Config for adapter will be initialized
     */
    public static class Config {
        public Config(String name, String appId, String appKey) {
            this.name = name;
            this.appId = appId;
            this.appKey = appKey;
        }

        public String name;
        public String appId;
        public String appKey;
    }

    public static final String KEY_ARGUMENT_BANNER_ALIGN = "arg_banner_align";
    public static final String KEY_ARGUMENT_BANNER_OFFSET = "arg_banner_offset";

    /**
     * init callback
     */
    public interface InitCallback {
        /**
         * call when adapter init successful
         *
         * @param advertName the adapter name
         */
        void onAdapterInitSuccessful(String advertName);

        /**
         * call when adapter init failed
         *
         * @param advertName the adapter name
         */
        void onAdapterInitFailed(String advertName, Yodo1MasError masError);
    }
}
