package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.LocalServer;

/**
 * Stand-in for Supersonic's mediation agent (SupersonicFactory hands out the one). At
 * initRewardedVideo it asks its server (here the local server's /supersonic/init) for the app
 * key's networks and placements, loads each network's adapter by the class name the server gives
 * (its static getInstance(name, url)) and inits it with the app key and user id. It has a video
 * while one of the networks has, and shows the first such network's. What the adapters report
 * reaches the app's RewardedVideoListener, on the main looper.
 */
public class Supersonic implements RewardedVideoManagerListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<AbstractAdapter> adapters = new ArrayList<>();
    private final Set<AbstractAdapter> withVideo = new HashSet<>();
    private RewardedVideoListener listener;

    Supersonic() {
    }

    private static void log(String message) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.API, message, 1);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void initRewardedVideo(final Activity activity, final String appKey, final String userId) {
        log("initRewardedVideo(appKey:" + appKey + ", userId:" + userId + ")");
        if (TextUtils.isEmpty(appKey)) {
            MAIN.post(() -> listener.onRewardedVideoInitFail(ErrorBuilder.buildInitFailedError("appKey is missing")));
            return;
        }
        new Thread(() -> {
            JSONObject config;
            try {
                // Supersonic's SDK gets this configuration from Supersonic's own servers, but here
                // only the local server is asked. Any failure leaves an empty config, which start
                // turns into an init failure.
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.PORT
                        + "/supersonic/init?appKey=" + URLEncoder.encode(appKey, "UTF-8")).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                config = new JSONObject();
                log("no answer from the server: " + e);
            }
            final JSONObject answer = config;
            MAIN.post(() -> start(activity, appKey, userId, answer));
        }, "supersonic-init").start();
    }

    private void start(Activity activity, String appKey, String userId, JSONObject config) {
        JSONArray providers = config.optJSONArray("providers");
        if (providers == null) {
            listener.onRewardedVideoInitFail(ErrorBuilder.buildInitFailedError(config.optString("message", "no answer from the server")));
            return;
        }
        RewardedVideoConfigurations.current().setPlacements(config.optJSONArray("placements"));
        adapters.clear();
        withVideo.clear();
        listener.onRewardedVideoInitSuccess();
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.optJSONObject(i);
            String name = provider.optString("name");
            ProviderSettings.get(name).set(provider.optJSONObject("rewardedVideo"), provider.optJSONObject("interstitial"));
            try {
                Method getInstance = Class.forName(provider.optString("adapter")).getMethod("getInstance", String.class, String.class);
                getInstance.setAccessible(true);
                AbstractAdapter adapter = (AbstractAdapter) getInstance.invoke(null, name, provider.optString("url"));
                adapters.add(adapter);
                adapter.setRewardedVideoListener(this);
                adapter.initRewardedVideo(activity, appKey, userId);
            } catch (Exception e) {
                log(name + ": no adapter " + provider.optString("adapter") + ": " + e);
            }
        }
    }

    public boolean isRewardedVideoAvailable() {
        for (AbstractAdapter adapter : adapters) {
            if (adapter.isRewardedVideoAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void showRewardedVideo() {
        for (AbstractAdapter adapter : adapters) {
            if (adapter.isRewardedVideoAvailable()) {
                Placement placement = RewardedVideoConfigurations.current().getRewardedVideoPlacement(null);
                log("showRewardedVideo from " + adapter.getProviderName());
                adapter.showRewardedVideo(placement == null ? null : placement.getPlacementName());
                return;
            }
        }
        MAIN.post(() -> listener.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video")));
    }

    public void onResume(Activity activity) {
        for (AbstractAdapter adapter : adapters) {
            adapter.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (AbstractAdapter adapter : adapters) {
            adapter.onPause(activity);
        }
    }

    @Override
    public void onVideoAvailabilityChanged(boolean available, AbstractAdapter adapter) {
        boolean before = !withVideo.isEmpty();
        if (available) {
            withVideo.add(adapter);
        } else {
            withVideo.remove(adapter);
        }
        log(adapter.getProviderName() + " has a video: " + available);
        if (before != !withVideo.isEmpty()) {
            listener.onVideoAvailabilityChanged(!before);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(AbstractAdapter adapter) {
        listener.onRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoAdClosed(AbstractAdapter adapter) {
        listener.onRewardedVideoAdClosed();
    }

    @Override
    public void onVideoStart(AbstractAdapter adapter) {
        listener.onVideoStart();
    }

    @Override
    public void onVideoEnd(AbstractAdapter adapter) {
        listener.onVideoEnd();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement, AbstractAdapter adapter) {
        log(adapter.getProviderName() + " rewards " + placement);
        listener.onRewardedVideoAdRewarded(placement);
    }

    @Override
    public void onRewardedVideoShowFail(SupersonicError error, AbstractAdapter adapter) {
        listener.onRewardedVideoShowFail(error);
    }
}
