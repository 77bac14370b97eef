/*
 * Runs MAS start-up and the legacy ad API from one singleton. initSDK may show the age gate first,
 * then requestConfig fetches the config over HTTP. The answer is posted to the main thread, where
 * onConfig parses it and applyConfig creates each named network adapter by reflection and refills
 * its unit-id lists. Only after that does init become true, and onInitialized report to the
 * listener and start the legacy loads. A refresh, requestConfig(true), repeats the parse and
 * applyConfig but leaves init, the listener and the tracking alone. The adapters map, the privacy
 * flags and currentActivity are shared: privacy setters push to every adapter, and the lifecycle
 * callbacks relay each activity event to all adapters.
 */
package com.drateno.mas.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YSharedPreferences;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.analytics.Yodo1MasSensorsData;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.error.Yodo1MasNetworkError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;
import com.drateno.mas.helper.model.Yodo1MasInitData;
import com.drateno.mas.helper.model.Yodo1MasInitMediationInfo;
import com.drateno.mas.helper.model.Yodo1MasInitNetworkInfo;
import com.drateno.mas.helper.model.Yodo1MasNetworkAdvert;
import com.drateno.mas.helper.model.Yodo1MasNetworkMediation;
import com.drateno.mas.helper.model.Yodo1MasNetworkPlacement;
import com.drateno.mas.helper.model.Yodo1MasNetworkWaterfall;
import com.drateno.mas.helper.model.TestModeUtil;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAd;
import com.drateno.mas.utils.Yodo1MasBannerUtil;
import com.drateno.sdk.kit.YLog;
import com.drateno.mas.utils.Yodo1MasUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * MAS's core: gets the config for the app key from the MAS server (setting mas_config_url), creates
 * and initialises the network adapters it names, keeps the privacy values and hands them to each
 * adapter, and serves the legacy one-ad-per-type API (Yodo1Advert) on top of the adapters.
 */
public class Yodo1MasHelper {
    private static final String TAG = "[Yodo1MasHelper]";
    /**
     * This is broadcast only inside the app's own package, once, when the first config has been
     * applied.
     */
    public static final String ACTION_SDK_INITIALIZED = "action_sdk_initialized";
    /**
     * The age is stored under this key as decimal text and parsed back by getUserAge.
     */
    private static final String KEY_USER_AGE = "drateno_mas_user_age";
    /**
     * Ages below this set COPPA: 12 gives ageRestricted true, while 13 gives false.
     */
    private static final int AGE_OF_COPPA = 13;

    /**
     * Each network's adapter, com.drateno.mas.mediation.[network].Yodo1Mas[name]Adapter; a network
     * whose adapter is not in the build is skipped.
     */
    private static final Map<String, String> ADAPTER_NAMES = new HashMap<>();

    static {
        // Each pair is the network's lower-cased config name and the middle of its class name. For
        // example, {"admob", "AdMob"} gives com.drateno.mas.mediation.admob.Yodo1MasAdMobAdapter.
        String[][] names = {{"admob", "AdMob"}, {"adcolony", "AdColony"}, {"chartboost", "Chartboost"},
                {"drateno", "Yodo1"}, {"ironsource", "IronSourceMax"}, {"kidoz", "Kidoz"}, {"mintegral", "Mintegral"},
                {"moloco", "Moloco"}, {"pubmatic", "PubMatic"}, {"tapjoy", "Tapjoy"}, {"taurusx", "TaurusX"},
                {"mytarget", "MyTarget"}, {"pangle", "Pangle"}, {"unityads", "UnityAds"},
                {"tradplus", "TradPlus"}, {"yandex", "Yandex"},
                {"applovin", "AppLovin"}, {"fyber", "Fyber"}, {"gam", "GoogleAdManager"}};
        for (String[] name : names) {
            ADAPTER_NAMES.put(name[0], "com.drateno.mas.mediation." + name[0] + ".Yodo1Mas" + name[1] + "Adapter");
        }
        // ironSource's demand-only mode ("ironsource" is its mediation).
        ADAPTER_NAMES.put("ironsource_demand_only", "com.drateno.mas.mediation.ironsource.Yodo1MasIronSourceAdapter");
    }

    /**
     * True when the game uses the per-placement ad objects only; then Yodo1MasRewardAd does not
     * report to the legacy reward listener.
     */
    public boolean isUseNewApi;

    /**
     * OkHttp calls back on its own thread, so the config results are posted through this handler
     * and processed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These are keyed by lower-cased network name. A LinkedHashMap keeps the order in which the
     * adapters were created, so the per-type lists and the lifecycle relays follow the config's
     * order: mediations first, then networks.
     */
    private final Map<String, Yodo1MasAdapterBase> adapters = new LinkedHashMap<>();
    /**
     * Filled once by loadInterstitialAdverts and then sorted, so show and load always walk it in
     * that order.
     */
    private final List<Yodo1MasInterstitialAdapterBase> interstitialAdapters = new ArrayList<>();
    private final List<Yodo1MasBannerAdapterBase> bannerAdapters = new ArrayList<>();
    /**
     * This config is shared by every legacy banner load. curShowBannerAdapter records which
     * adapter's banner is on screen, or null when none is.
     */
    private final Yodo1MasBannerConfig legacyBannerConfig = new Yodo1MasBannerConfig();
    private Yodo1MasInitData initData;
    private Application application;
    private Activity currentActivity;
    private String appKey;
    /**
     * init becomes true after the first good config and is never set back to false. initRequested
     * blocks a second request while one is in flight, and is cleared again only by a failed first
     * request.
     */
    private boolean init;
    private boolean initRequested;
    /**
     * This is set on every applied config, including refreshes, so each refresh restarts the
     * config check's interval.
     */
    private long configTime;
    /**
     * canShow reads this. The interstitial callbacks set it while an ad is open and clear it on
     * close or on a failed show.
     */
    private boolean fullScreenAdShowing;
    private Yodo1MasAdBuildConfig adBuildConfig;
    private Yodo1Mas.InitListener initListener;
    private Yodo1Mas.RewardListener rewardListener;
    private Yodo1Mas.InterstitialListener interstitialListener;
    private Yodo1Mas.BannerListener bannerListener;

    /**
     * All three flags are false until a setter runs. The age gate, or a stored age, is the only
     * place in this class that sets COPPA.
     */
    private boolean gdprUserConsent;
    private boolean coppaAgeRestricted;
    private boolean ccpaDoNotSell;

    private Yodo1MasHelper() {
    }

    public static Yodo1MasHelper getInstance() {
        return Holder.helper;
    }

    /**
     * The holder class is initialised on the first getInstance, which creates the single helper
     * lazily.
     */
    private static final class Holder {
        static final Yodo1MasHelper helper = new Yodo1MasHelper();
    }

    //region Initialisation
    public void setAdBuildConfig(Yodo1MasAdBuildConfig adBuildConfig) {
        this.adBuildConfig = adBuildConfig;
    }

    public Yodo1MasAdBuildConfig getAdBuildConfig() {
        return adBuildConfig;
    }

    /**
     * Asks for the config once; a later call only reports the result again (or when the config is
     * still on its way, replaces the listener). Where the build config enables the age gate and no
     * age was chosen yet, the dialog comes first; the chosen age, or one stored before, sets COPPA.
     */
    public void initSDK(Activity activity, String appKey, Yodo1Mas.InitListener listener) {
        // The listener and the activity are replaced even on a repeat call. A second call made
        // while the config is still on its way therefore makes the new listener the one that hears
        // the result.
        this.initListener = listener;
        this.currentActivity = activity;
        if (init) {
            onInitialized();
            return;
        }
        if (initRequested) {
            return;
        }
        initRequested = true;
        this.appKey = appKey;
        // The lifecycle callbacks are registered only once, on the first request. Activities
        // created before that point are never relayed to the adapters.
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        Yodo1MasSensorHelper.initWithAppKey(application, appKey);

        // A result of 0 means no age is stored yet. That is the only case in which the gate is
        // shown, and only when the build config enables it.
        int age = getUserAge();
        if (adBuildConfig != null && adBuildConfig.isEnableUserPrivacyDialog() && age <= 0) {
            Yodo1MasPrivacyDialogHelper.getInstance().showPrivacyDialog(activity, age, null, null,
                    adBuildConfig.getUserPrivacyConfig(), chosenAge -> {
                        // The answer is stored before anything else, so a later initSDK finds it
                        // and skips the dialog.
                        YSharedPreferences.put(application, KEY_USER_AGE, String.valueOf(chosenAge));
                        Yodo1MasLog.d(TAG, "the user's age: " + chosenAge);
                        // A chosen age of 10, for example, gives setCOPPA(true) before the config
                        // is requested.
                        setCOPPA(chosenAge < AGE_OF_COPPA);
                        // Nothing is requested until the dialog answers, so init waits on the
                        // user's choice.
                        requestConfig(false);
                    });
        } else {
            // A stored age applies even when the build config turns the gate off.
            if (age > 0) {
                setCOPPA(age < AGE_OF_COPPA);
            }
            requestConfig(false);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * The SDK's debug mode (the settings' debugEnabled): networks then log for the developer.
     */
    public boolean isDebug() {
        return YLog.isOnDebug();
    }

    /**
     * The config's test mode (test_mode 1: only the house network serves).
     */
    public boolean isTestMode() {
        // test_mode is a boxed number, so the null check comes first and prevents a failure when
        // unboxing.
        return initData != null && initData.test_mode != null && initData.test_mode == 1;
    }

    /**
     * The game's operator marks this game's devices as test devices (online parameter is_test_model).
     */
    public boolean isTestDevice() {
        return Yodo1OnlineConfig.getInstance().isTestDevice(context());
    }

    /**
     * The MAS build's version (meta-data MAS_SDK_VERSION_NAME).
     */
    public String getSdkVersion() {
        return Yodo1MasUtils.getMetaData(context(), "MAS_SDK_VERSION_NAME", "");
    }

    /**
     * The device's advertising id from Google Play services, null without one. It blocks, so it
     * is not for the main thread.
     */
    public String getGaid() {
        try {
            // Any failure, such as missing Play services or a limited device, is logged and gives
            // null rather than throwing.
            return AdvertisingIdClient.getAdvertisingIdInfo(context()).getId();
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "no advertising id: " + e.getMessage());
            return null;
        }
    }

    private Context context() {
        // application is null until initSDK runs, so calls made earlier use the builder's
        // application instead.
        return application != null ? application : Yodo1Builder.getInstance().getApplication();
    }

    /**
     * The age the user chose in the age gate, 0 when none was chosen.
     */
    public int getUserAge() {
        // Before initSDK there is no application to read preferences from, so the result is 0. The
        // stored text comes from String.valueOf(int), so it parses.
        String age = application == null ? "" : YSharedPreferences.getString(application, KEY_USER_AGE);
        return TextUtils.isEmpty(age) ? 0 : Integer.parseInt(age);
    }

    /**
     * GET [mas_config_url]?app_key=..&package=..; the answer is {"code":0,"data":Yodo1MasInitData}
     * or an error code and message. refresh applies a newer config to running adapters.
     */
    void requestConfig(final boolean refresh) {
        final long start = System.currentTimeMillis();
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mas_config_url");
        // Without a URL the failure is reported at once, on the caller's thread, and no HTTP
        // request is made.
        if (TextUtils.isEmpty(url)) {
            onInitFailed(new Yodo1MasError(-600001, "no MAS config url (setting mas_config_url)"), start, refresh);
            return;
        }
        // This reads application, which only initSDK sets, so requestConfig must follow initSDK.
        // Uri encodes app_key and package as query parameters.
        url = Uri.parse(url).buildUpon().appendQueryParameter("app_key", appKey)
                .appendQueryParameter("package", application.getPackageName()).build().toString();
        Yodo1HttpManage.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is posted so that onInitFailed always runs on the main thread, as
                // onConfig does.
                handler.post(() -> onInitFailed(new Yodo1MasError(-600001, "connect failed: " + e.getMessage()), start, refresh));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, on OkHttp's thread. A read error takes the same path
                    // as a failed connection. The HTTP status is not checked: a body that is not
                    // the expected JSON fails in onConfig's parse instead.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The server's Date header sets the analytics time base. If that header is missing
                // or unreadable, getDate returns null and the device clock is used instead.
                long serverTime = response.headers().getDate("Date") != null ? response.headers().getDate("Date").getTime() : System.currentTimeMillis();
                handler.post(() -> onConfig(body, serverTime, start, refresh));
            }
        });
    }

    private void onConfig(String body, long serverTime, long start, boolean refresh) {
        Yodo1MasInitData data;
        try {
            JSONObject answer = new JSONObject(body);
            // A missing code counts as -1. For example, {"code":0,"data":{...}} is accepted, while
            // {"code":5,"message":"x"} fails with the message "x".
            if (answer.optInt("code", -1) != 0) {
                onInitFailed(new Yodo1MasError(-600001, answer.optString("message", "no config")), start, refresh);
                return;
            }
            // getJSONObject throws when data is missing, and the catch below reports that as a bad
            // config.
            data = new Gson().fromJson(answer.getJSONObject("data").toString(), Yodo1MasInitData.class);
        } catch (Exception e) {
            onInitFailed(new Yodo1MasError(-600001, "bad config: " + e.getMessage()), start, refresh);
            return;
        }
        // The config kept is the one dealWithTestModel returns for the parsed data, not the raw
        // parse.
        initData = TestModeUtil.dealWithTestModel(data);
        configTime = System.currentTimeMillis();
        Yodo1MasSensorsData.initWithAppKey(application, null, serverTime, false);
        // On a refresh, applyConfig adds adapters for any new networks and refills every adapter's
        // unit ids. Adapters already running are not initialised again.
        applyConfig();
        if (refresh) {
            return;
        }
        // init is set before the tracking and the broadcast, so a receiver of
        // ACTION_SDK_INITIALIZED already sees isInit() return true.
        init = true;
        Yodo1MasSensorHelper.trackAdInit(true, 0, null, System.currentTimeMillis() - start);
        Yodo1MasSensorHelper.trackPrivacy(adBuildConfig != null && adBuildConfig.isEnableUserPrivacyDialog(),
                String.valueOf(gdprUserConsent), String.valueOf(coppaAgeRestricted), String.valueOf(ccpaDoNotSell),
                gdprUserConsent, coppaAgeRestricted, ccpaDoNotSell);
        Intent intent = new Intent(ACTION_SDK_INITIALIZED);
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);
        // A banner load that the banner helper held back until init runs now, once. Its flag is
        // cleared first so that the load is not repeated.
        if (Yodo1MasBannerHelper.getInstance().isKeepCheckingV2()) {
            Yodo1MasBannerHelper.getInstance().setKeepCheckingV2(false);
            Yodo1MasBannerHelper.getInstance().checkingLoadBannerAd();
        }
        onInitialized();
    }

    /**
     * A failed refresh keeps the config in force.
     */
    private void onInitFailed(Yodo1MasError error, long start, boolean refresh) {
        Yodo1MasLog.e(TAG, "no MAS config: " + error);
        if (refresh) {
            return;
        }
        // Clearing this lets the next initSDK call ask again. A refresh returns above, before
        // reaching this point.
        initRequested = false;
        Yodo1MasSensorHelper.trackAdInit(false, error.getCode(), error.getMessage(), System.currentTimeMillis() - start);
        if (initListener != null) {
            initListener.onMasInitFailed(error);
        }
    }

    /**
     * Reports the init and starts loading the legacy API's ads for the listeners the game set.
     */
    private void onInitialized() {
        if (initListener != null) {
            initListener.onMasInitSuccessful();
        }
        loadLegacyAdverts();
    }

    private void loadLegacyAdverts() {
        // The reward ad is loaded only when none is loaded yet. The interstitial loader skips
        // loaded adapters by itself, and banners load only the first time, while bannerAdapters is
        // still empty.
        if (rewardListener != null && !Yodo1MasRewardAd.getInstance().isLoaded()) {
            Yodo1MasRewardAd.getInstance().loadAd(currentActivity);
        }
        if (interstitialListener != null) {
            loadInterstitialAdverts();
        }
        if (bannerListener != null && bannerAdapters.isEmpty()) {
            loadBannerAdverts();
        }
    }

    /**
     * Creates (by class name) and initialises each network the config names, and gives every
     * adapter the unit ids of each ad format: mediation units first, then the waterfall placements.
     */
    private void applyConfig() {
        // The mediation list is read before the network list, so mediation adapters are created
        // first and come first in adapters.
        List<Yodo1MasAdapterBase.Config> configs = new ArrayList<>();
        if (initData.init_config != null) {
            if (initData.init_config.mediation_list != null) {
                for (Yodo1MasInitMediationInfo info : initData.init_config.mediation_list) {
                    configs.add(new Yodo1MasAdapterBase.Config(info.name, info.app_id, info.app_key));
                }
            }
            if (initData.init_config.ad_network_list != null) {
                for (Yodo1MasInitNetworkInfo info : initData.init_config.ad_network_list) {
                    configs.add(new Yodo1MasAdapterBase.Config(info.ad_network_name, info.ad_network_app_id, info.ad_network_app_key));
                }
            }
        }
        for (Yodo1MasAdapterBase.Config config : configs) {
            // A null name becomes "". ADAPTER_NAMES has no entry for "", so Class.forName(null)
            // throws and the catch logs the network and skips it, as it does for any name not in
            // the table or missing from the build.
            String name = config.name == null ? "" : config.name.toLowerCase();
            if (adapters.containsKey(name)) {
                // A network named in both lists, or already running from an earlier config, is
                // created only once.
                continue;
            }
            try {
                Yodo1MasAdapterBase adapter = (Yodo1MasAdapterBase) Class.forName(ADAPTER_NAMES.get(name)).getDeclaredConstructor().newInstance();
                // The adapter goes into the map before its initSDK call, so it already receives
                // privacy updates and lifecycle events while it starts.
                adapter.mediationName = name;
                adapters.put(name, adapter);
                adapter.initSDK(currentActivity, config, initCallback);
            } catch (Exception e) {
                Yodo1MasLog.e(TAG, "no adapter for network " + config.name + " in this build: " + e);
            }
        }
        // Every list is emptied before refilling, so a refreshed config drops the unit ids it no
        // longer names.
        for (Yodo1MasAdapterBase adapter : adapters.values()) {
            adapter.rewardAdIds.clear();
            adapter.interstitialAdIds.clear();
            adapter.bannerAdIds.clear();
            adapter.nativeAdIds.clear();
            adapter.rewardedInterstitialAdIds.clear();
            adapter.appOpenAdIds.clear();
        }
        if (initData.ad_network_config != null) {
            addAdIds(initData.ad_network_config.reward, Yodo1Mas.AdType.Reward);
            addAdIds(initData.ad_network_config.interstitial, Yodo1Mas.AdType.Interstitial);
            addAdIds(initData.ad_network_config.banner, Yodo1Mas.AdType.Banner);
            addAdIds(initData.ad_network_config.nativeads, Yodo1Mas.AdType.Native);
            addAdIds(initData.ad_network_config.rewarded_interstitial, Yodo1Mas.AdType.RewardedInterstitial);
            addAdIds(initData.ad_network_config.app_open, Yodo1Mas.AdType.AppOpen);
        }
    }

    private void addAdIds(Yodo1MasNetworkAdvert advert, Yodo1Mas.AdType type) {
        if (advert == null) {
            return;
        }
        if (advert.mediation_list != null) {
            for (Yodo1MasNetworkMediation mediation : advert.mediation_list) {
                // A mediation unit has no placement. Waterfall ids carry their placement, and each
                // adapter's list receives its mediation ids before its waterfall ones.
                addAdId(mediation.name, type, new Yodo1MasAdapterBase.AdId(mediation.unit_id, null));
            }
        }
        if (advert.fallback_waterfall != null) {
            for (Yodo1MasNetworkWaterfall waterfall : advert.fallback_waterfall) {
                for (Yodo1MasNetworkPlacement placement : waterfall.placements) {
                    addAdId(waterfall.network, type, new Yodo1MasAdapterBase.AdId(placement.network_code, placement));
                }
            }
        }
        if (type == Yodo1Mas.AdType.Native) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                // The native size is given to every running adapter, even ones with no native
                // unit.
                adapter.nativeAdSize = advert.size;
            }
        }
    }

    private void addAdId(String network, Yodo1Mas.AdType type, Yodo1MasAdapterBase.AdId adId) {
        // Ids for a network with no running adapter are dropped without a log.
        Yodo1MasAdapterBase adapter = network == null ? null : adapters.get(network.toLowerCase());
        if (adapter != null) {
            getAdIds(adapter, type).add(adId);
        }
    }

    private static List<Yodo1MasAdapterBase.AdId> getAdIds(Yodo1MasAdapterBase adapter, Yodo1Mas.AdType type) {
        switch (type) {
            case Reward:
                return adapter.rewardAdIds;
            case Interstitial:
                return adapter.interstitialAdIds;
            case Banner:
                return adapter.bannerAdIds;
            case Native:
                return adapter.nativeAdIds;
            case RewardedInterstitial:
                return adapter.rewardedInterstitialAdIds;
            // AppOpen is the only type left at this point.
            default:
                return adapter.appOpenAdIds;
        }
    }

    /**
     * These callbacks only log. init and the legacy loads do not wait for any adapter to finish
     * initialising.
     */
    private final Yodo1MasAdapterBase.InitCallback initCallback = new Yodo1MasAdapterBase.InitCallback() {
        @Override
        public void onAdapterInitSuccessful(String advertName) {
            Yodo1MasLog.d(TAG, "adapter initialised: " + advertName);
        }

        @Override
        public void onAdapterInitFailed(String advertName, Yodo1MasError masError) {
            Yodo1MasLog.e(TAG, "adapter " + advertName + " failed to initialise: " + masError);
        }
    };

    /**
     * The time the current config arrived (System.currentTimeMillis), 0 before.
     */
    long getConfigTime() {
        return configTime;
    }

    /**
     * The running adapter of a network (its name in the config), null when it runs none.
     */
    public Yodo1MasAdapterBase getAdapter(String network) {
        return network == null ? null : adapters.get(network.toLowerCase());
    }

    /**
     * This is true whenever the config has a block for the type, even if that block lists no
     * units.
     */
    public boolean isAdsConfigured(Yodo1Mas.AdType type) {
        if (initData == null || initData.ad_network_config == null) {
            return false;
        }
        switch (type) {
            case Reward:
                return initData.ad_network_config.reward != null;
            case Interstitial:
                return initData.ad_network_config.interstitial != null;
            case Banner:
                return initData.ad_network_config.banner != null;
            case Native:
                return initData.ad_network_config.nativeads != null;
            case RewardedInterstitial:
                return initData.ad_network_config.rewarded_interstitial != null;
            default:
                return initData.ad_network_config.app_open != null;
        }
    }

    /**
     * The result holds adapters with at least one unit id for the type, in the adapters' creation
     * order, as a new list each call.
     */
    private List<Yodo1MasAdapterBase> getAdapters(Yodo1Mas.AdType type) {
        List<Yodo1MasAdapterBase> result = new ArrayList<>();
        for (Yodo1MasAdapterBase adapter : adapters.values()) {
            if (!getAdIds(adapter, type).isEmpty()) {
                result.add(adapter);
            }
        }
        return result;
    }

    public List<Yodo1MasAdapterBase> getAdaptersForReward() {
        return getAdapters(Yodo1Mas.AdType.Reward);
    }

    public List<Yodo1MasAdapterBase> getAdaptersForInterstitial() {
        return getAdapters(Yodo1Mas.AdType.Interstitial);
    }

    public List<Yodo1MasAdapterBase> getAdaptersForBanner() {
        return getAdapters(Yodo1Mas.AdType.Banner);
    }

    public List<Yodo1MasAdapterBase> getAdaptersForNative() {
        return getAdapters(Yodo1Mas.AdType.Native);
    }

    public List<Yodo1MasAdapterBase> getAdaptersForRewardedInterstitial() {
        return getAdapters(Yodo1Mas.AdType.RewardedInterstitial);
    }

    public List<Yodo1MasAdapterBase> getAdaptersForAppOpenAd() {
        return getAdapters(Yodo1Mas.AdType.AppOpen);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * A full-screen ad (rewarded, interstitial) is open; the legacy API shows no second one meanwhile.
     */
    public void updateFullScreenAdState(Activity activity, boolean showing) {
        // The legacy interstitial callbacks also set this flag themselves when an ad opens or
        // closes.
        fullScreenAdShowing = showing;
    }
    //endregion

    //region Privacy
    public boolean isGDPRUserConsent() {
        return gdprUserConsent;
    }

    public boolean isCOPPAAgeRestricted() {
        return coppaAgeRestricted;
    }

    public boolean isCCPADoNotSell() {
        return ccpaDoNotSell;
    }

    public void setGDPR(boolean userConsent) {
        gdprUserConsent = userConsent;
        // Each setter pushes the new value to every running adapter at once.
        updatePrivacy();
    }

    public void setCOPPA(boolean ageRestricted) {
        coppaAgeRestricted = ageRestricted;
        updatePrivacy();
    }

    public void setCCPA(boolean doNotSell) {
        ccpaDoNotSell = doNotSell;
        updatePrivacy();
    }

    /**
     * Adapters created later read the values when they initialise.
     */
    private void updatePrivacy() {
        for (Yodo1MasAdapterBase adapter : adapters.values()) {
            adapter.updatePrivacy();
        }
    }
    //endregion

    //region Activity life cycle, handed to each adapter
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // These callbacks are registered once in initSDK and stay registered. Each event goes to
        // every adapter in creation order.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityCreate(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity becomes the one the legacy loads use.
            currentActivity = activity;
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityStop(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Yodo1MasAdapterBase adapter : adapters.values()) {
                adapter.onActivityDestroy(activity);
            }
            // currentActivity is cleared only when the destroyed activity is the current one, so
            // destroying an activity in the background keeps the reference.
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }
    };
    //endregion

    //region Legacy API (Yodo1Advert): one rewarded, interstitial and banner ad at a time
    public void setRewardListener(Yodo1Mas.RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setInterstitialListener(Yodo1Mas.InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setBannerListener(Yodo1Mas.BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    Yodo1Mas.RewardListener getRewardListener() {
        return rewardListener;
    }

    /**
     * Before init, a full-screen ad already open or nothing loaded, the listener hears error
     * -600201 and a new load starts where none runs.
     */
    private boolean canShow(Yodo1Mas.AdType type, boolean loaded) {
        // The checks run in order. For example, before init with nothing loaded, the reason is
        // "MAS is not initialised", and no load starts because init is false.
        String reason = !init ? "MAS is not initialised" : fullScreenAdShowing ? "a full-screen ad is showing" : !loaded ? "no ad is loaded" : null;
        if (reason == null) {
            return true;
        }
        Yodo1MasError error = new Yodo1MasError(-600201, reason);
        Yodo1MasAdEvent event = new Yodo1MasAdEvent(-1, type, error);
        // Only the listener for the given type hears the error. If that listener is not set, the
        // refusal is silent.
        if (type == Yodo1Mas.AdType.Reward && rewardListener != null) {
            rewardListener.onAdError(event, error);
        } else if (type == Yodo1Mas.AdType.Interstitial && interstitialListener != null) {
            interstitialListener.onAdError(event, error);
        } else if (type == Yodo1Mas.AdType.Banner && bannerListener != null) {
            bannerListener.onAdError(event, error);
        }
        // A refusal only because a full-screen ad is showing starts no load, since an ad is
        // already loaded.
        if (init && !loaded) {
            loadLegacyAdverts();
        }
        return false;
    }

    public boolean isRewardAdvertLoaded() {
        return Yodo1MasRewardAd.getInstance().isLoaded();
    }

    public void showRewardAdvert(Activity activity) {
        showRewardAdvert(activity, null);
    }

    public void showRewardAdvert(Activity activity, String placement) {
        if (canShow(Yodo1Mas.AdType.Reward, isRewardAdvertLoaded())) {
            Yodo1MasRewardAd.getInstance().showAd(activity, placement);
        }
    }

    public boolean isInterstitialAdvertLoaded() {
        // This is true if any legacy interstitial adapter holds an ad; the list is empty until the
        // first interstitial load.
        for (Yodo1MasInterstitialAdapterBase adapter : interstitialAdapters) {
            if (adapter.isInterstitialAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    public void showInterstitialAdvert(Activity activity) {
        showInterstitialAdvert(activity, null);
    }

    public void showInterstitialAdvert(Activity activity, String placement) {
        if (!canShow(Yodo1Mas.AdType.Interstitial, isInterstitialAdvertLoaded())) {
            return;
        }
        // The first loaded adapter in sorted order is shown, and it receives the placement just
        // before the show.
        for (Yodo1MasInterstitialAdapterBase adapter : interstitialAdapters) {
            if (adapter.isInterstitialAdLoaded()) {
                adapter.interstitialPlacement = placement;
                adapter.showInterstitialAdvertFromActivity(activity);
                return;
            }
        }
    }

    /**
     * Builds the interstitial adapters once (in the order of their best unit id) and loads each that
     * holds no ad.
     */
    private void loadInterstitialAdverts() {
        // Only the first call builds the list, so adapters that a later refresh adds are not in
        // it.
        if (interstitialAdapters.isEmpty()) {
            for (Yodo1MasAdapterBase network : getAdaptersForInterstitial()) {
                Yodo1MasInterstitialAdapterBase adapter = network.getInterstitialAdapter();
                if (adapter != null) {
                    adapter.callback = interstitialCallback;
                    interstitialAdapters.add(adapter);
                }
            }
            Collections.sort(interstitialAdapters);
        }
        for (Yodo1MasInterstitialAdapterBase adapter : interstitialAdapters) {
            if (!adapter.isInterstitialAdLoaded()) {
                adapter.loadInterstitialAdvert(currentActivity);
            }
        }
    }

    private final Yodo1MasInterstitialAdapterBase.Callback interstitialCallback = new Yodo1MasInterstitialAdapterBase.Callback() {
        @Override
        public void onInterstitialAdvertLoad(Yodo1MasInterstitialAdapterBase adapter) {
        }

        /**
         * Load failures only leave the adapter unloaded; a failed show is the listener's error.
         */
        @Override
        public void onInterstitialAdvertError(Yodo1MasInterstitialAdapterBase adapter, Yodo1MasError error) {
            // Load failures and any other code are ignored. A failed show clears the full-screen
            // flag, tells the listener, and makes that adapter load again.
            if (error.getCode() == -600201) {
                fullScreenAdShowing = false;
                if (interstitialListener != null) {
                    interstitialListener.onAdError(new Yodo1MasAdEvent(-1, Yodo1Mas.AdType.Interstitial, error), error);
                }
                adapter.loadInterstitialAdvert(currentActivity);
            }
        }

        @Override
        public void onInterstitialAdvertOpened(Yodo1MasInterstitialAdapterBase adapter) {
            // While this flag is set, canShow refuses any further legacy show.
            fullScreenAdShowing = true;
            if (interstitialListener != null) {
                interstitialListener.onAdOpened(new Yodo1MasAdEvent(1001, Yodo1Mas.AdType.Interstitial));
            }
        }

        @Override
        public void onInterstitialAdvertClicked(Yodo1MasInterstitialAdapterBase adapter) {
        }

        /**
         * The closed adapter loads its next ad.
         */
        @Override
        public void onInterstitialAdvertClosed(Yodo1MasInterstitialAdapterBase adapter) {
            fullScreenAdShowing = false;
            if (interstitialListener != null) {
                interstitialListener.onAdClosed(new Yodo1MasAdEvent(1002, Yodo1Mas.AdType.Interstitial));
            }
            // The closed adapter starts its next load on currentActivity, which may be null if
            // that activity was destroyed.
            adapter.loadInterstitialAdvert(currentActivity);
        }
    };

    public boolean isBannerAdvertLoaded() {
        for (Yodo1MasBannerAdapterBase adapter : bannerAdapters) {
            if (adapter.isBannerAdvertLoaded()) {
                return true;
            }
        }
        return false;
    }

    public void showBannerAdvert(Activity activity, int align) {
        showBannerAdvert(activity, null, align, 0, 0);
    }

    /**
     * Puts the best loaded banner at the alignment (Yodo1MasBanner's bits) and offset in pixels.
     */
    public void showBannerAdvert(Activity activity, String placement, int align, int offsetX, int offsetY) {
        Yodo1MasBannerAdapterBase best = Yodo1MasBannerUtil.getBestSuitableAdapter(bannerAdapters);
        // A banner counts as loaded only when a best adapter exists and it has a view to show.
        if (!canShow(Yodo1Mas.AdType.Banner, best != null && best.getBannerView() != null)) {
            return;
        }
        legacyBannerConfig.placement = placement;
        legacyBannerConfig.curShowBannerAdapter = best;
        JSONObject arguments = new JSONObject();
        try {
            arguments.put(Yodo1MasAdapterBase.KEY_ARGUMENT_BANNER_ALIGN, align);
            // The offset goes out as text, so offsetX 10 and offsetY 20 become "10,20".
            arguments.put(Yodo1MasAdapterBase.KEY_ARGUMENT_BANNER_OFFSET, offsetX + "," + offsetY);
        } catch (Exception e) {
            // put only throws here for a bad key or number, so the checked exception is turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        Yodo1MasBanner.showBanner(activity, best.getBannerView(), arguments);
        if (bannerListener != null) {
            // The opened event comes right after the view is placed, not from the network.
            bannerListener.onAdOpened(new Yodo1MasAdEvent(1001, Yodo1Mas.AdType.Banner));
        }
    }

    public void dismissBannerAdvert() {
        dismissBannerAdvert(false);
    }

    /**
     * Takes the banner off the screen; destroy also drops its ad, and a new one loads for the next
     * show.
     */
    public void dismissBannerAdvert(boolean destroy) {
        Yodo1MasBannerAdapterBase shown = legacyBannerConfig.curShowBannerAdapter;
        if (shown == null) {
            return;
        }
        // If the adapter no longer has a view, nothing is removed, but the listener still hears
        // the close.
        if (shown.getBannerView() != null) {
            Yodo1MasBanner.removeBanner(shown.getBannerView());
        }
        // Without destroy, the adapter keeps its ad and stays recorded as the one shown.
        if (destroy) {
            legacyBannerConfig.curShowBannerAdapter = null;
            shown.dismissBannerAdvert(true);
            loadBannerAdvert(shown);
        }
        if (bannerListener != null) {
            bannerListener.onAdClosed(new Yodo1MasAdEvent(1002, Yodo1Mas.AdType.Banner));
        }
    }

    private void loadBannerAdverts() {
        // The list is rebuilt from the current config's banner adapters, and each one starts
        // loading right away.
        bannerAdapters.clear();
        for (Yodo1MasAdapterBase network : getAdaptersForBanner()) {
            Yodo1MasBannerAdapterBase adapter = network.getBannerAdapter();
            if (adapter != null) {
                bannerAdapters.add(adapter);
                loadBannerAdvert(adapter);
            }
        }
    }

    private void loadBannerAdvert(Yodo1MasBannerAdapterBase adapter) {
        adapter.loadBannerAdvert(legacyBannerConfig, new Yodo1MasBannerAdapterBase.AdvertCallback() {
            @Override
            public void onAdvertEvent(Yodo1MasBannerAdapterBase bannerAdapter, Yodo1MasAdEvent event, Yodo1MasNetworkError error) {
                // Only show failures (-600201) reach the legacy listener; load results are ignored
                // here.
                if (event.getCode() == -1 && event.getError() != null && event.getError().getCode() == -600201 && bannerListener != null) {
                    bannerListener.onAdError(event, event.getError());
                }
            }
        }, null);
    }
    //endregion
}
