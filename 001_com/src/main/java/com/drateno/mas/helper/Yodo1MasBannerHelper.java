/*
 * Drives banner ads for each banner config. loadBannerAd filters the mediation adapters by banner
 * size and by multi-banner support, asks every remaining adapter to load, and starts a timer that
 * refreshes the slot every 30 seconds. Adapters report back through per-load callbacks, and once
 * every adapter is LOADED or FAILED, refreshBanner puts the best suitable adapter's view into the
 * config's Yodo1MasBannerAdView. Each refresh tick shows the best ad loaded so far, dismisses the
 * other adapters and reloads them. Events go to the config's listener by numeric code and are also
 * reported to Yodo1MasSensorHelper.
 */
package com.drateno.mas.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.banner.Yodo1MasBannerAdListener;
import com.drateno.mas.banner.Yodo1MasBannerAdView;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.error.Yodo1MasNetworkError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.utils.Yodo1MasBannerUtil;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1MasBannerHelper {

    private static final String TAG = "[Yodo1MasBannerHelper]";
    /**
     * Period between refresh ticks; loadBannerAd also waits 30 * 1000 ms, the same 30 s, before
     * the first tick.
     */
    private static final long REFRESH_TIMEOUT_MILLS = 30000;
    private static Yodo1MasBannerHelper helper = null;
    /**
     * Records that at least one load was deferred because Yodo1MasHelper was not yet initialized;
     * inside this class only loadBannerAd and the setter change it.
     */
    private boolean keepCheckingV2 = false;
    /**
     * Every config passed to loadBannerAd, in insertion order, until destory removes it; it is
     * created on the first load, so it is null before then.
     */
    private Set<Yodo1MasBannerConfig> bannerConfigSet;
    /**
     * Configs that passed both adapter filters in loadBannerAd; destory removes them again.
     */
    public Set<Yodo1MasBannerConfig> existSet = new HashSet<>();

    private Yodo1MasBannerHelper() {
    }

    /**
     * Double-checked lazy creation; the lock is taken on Yodo1MasHelper.class, not on this class.
     */
    public static Yodo1MasBannerHelper getInstance() {
        if (helper == null) {
            synchronized (Yodo1MasHelper.class) {
                if (helper == null) {
                    helper = new Yodo1MasBannerHelper();
                }
            }
        }
        return helper;
    }

    private void callbackWithErrorEvent(Yodo1MasBannerConfig bannerConfig, int eventCode, int code, String message) {
        Yodo1MasError error = new Yodo1MasError(code, message);
        callbackWithEvent(bannerConfig, new Yodo1MasAdEvent(eventCode, Yodo1Mas.AdType.Banner, error));
    }

    private void callbackWithErrorEvent(Yodo1MasBannerConfig bannerConfig, int eventCode, Yodo1MasError error) {
        callbackWithEvent(bannerConfig, new Yodo1MasAdEvent(eventCode, Yodo1Mas.AdType.Banner, error));
    }

    private void callbackWithEvent(Yodo1MasBannerConfig bannerConfig, int eventCode) {
        callbackWithEvent(bannerConfig, new Yodo1MasAdEvent(eventCode, Yodo1Mas.AdType.Banner));
    }

    /**
     * Maps event codes onto listener calls: -1 failed to open, 1001 opened, 1002 closed, 1003
     * loaded, 1004 failed to load. Any other code is dropped, and so is any event when the config
     * or its listener is null.
     */
    private void callbackWithEvent(Yodo1MasBannerConfig bannerConfig, Yodo1MasAdEvent adEvent) {
        if (bannerConfig == null) return;

        if (bannerConfig.listener == null) return;

        Yodo1MasBannerAdListener bridge = bannerConfig.listener;
        Yodo1MasBannerAdView bannerAdView = bannerConfig.bannerAdView;
        if (adEvent.getCode() == -1) {
            bridge.onBannerAdFailedToOpen(bannerAdView, adEvent.getError());
        } else if (adEvent.getCode() == 1003) {
            bridge.onBannerAdLoaded(bannerAdView);
        } else if (adEvent.getCode() == 1004) {
            bridge.onBannerAdFailedToLoad(bannerAdView, adEvent.getError());
        } else if (adEvent.getCode() == 1001) {
            bridge.onBannerAdOpened(bannerAdView);
        } else if (adEvent.getCode() == 1002) {
            bridge.onBannerAdClosed(bannerAdView);
        }
    }
    /**
     * Asks each adapter of the config to load, with one errorSet shared by all callbacks of this
     * pass. With isFromTimeTask true the adapter on screen is skipped, so its view stays while the
     * others fetch replacements. Each adapter answers through onAdvertEvent for tracking and
     * callbacks, and through onLoadFinished, which checks whether the whole pass is done.
     */
    private void loadBannerAd_(Yodo1MasBannerConfig bannerConfig, boolean isFromTimeTask) {
        Log.d(TAG, "loadBannerAd_: isFromTimeTask: " + isFromTimeTask);
        List<Yodo1MasBannerAdapterBase> bannerAdapters = bannerConfig.bannerAdapters;

        // A config whose adapter list was cleared by destory or reset makes this a no-op.
        if (bannerAdapters == null || bannerAdapters.size() == 0) return;

        Set<Yodo1MasBannerAdapterBase> errorSet = new HashSet<>();
        for (final Yodo1MasBannerAdapterBase bannerAdapter : bannerAdapters) {

            // 加载其他时，要排除掉正在显示的广告
            if (isFromTimeTask) {
                if (bannerConfig.curShowBannerAdapter != null && bannerConfig.curShowBannerAdapter.equals(bannerAdapter)) {
                    continue;
                }
            }
            bannerAdapter.loadBannerAdvert(bannerConfig, new Yodo1MasBannerAdapterBase.AdvertCallback() {
                @Override
                public void onAdvertEvent(Yodo1MasBannerAdapterBase bannerAdapter, Yodo1MasAdEvent event, Yodo1MasNetworkError networkError) {
                    // Every event is tracked before it is dispatched, including 1001 and 1002,
                    // which otherwise do nothing here.
                    trackBannerEvent(bannerConfig, bannerAdapter, event.getCode(), bannerConfig.placement, event.getError(), networkError);
                    switch (event.getCode()) {
                        case 1001:
                        case 1002: {
                            break;
                        }
                        case -1: {
                            //检测当前展示的广告是否和加载失败的广告是一个广告，是一个则抛回调
                            if (bannerConfig.curShowBannerAdapter != null && bannerConfig.curShowBannerAdapter.equals(bannerAdapter)){
                                Yodo1MasError error = event.getError();
                                // For the on-screen adapter, -600202 is reported as a load failure
                                // (1004) and -600201 as a failure to open (-1); any other code, or
                                // a null error, is only tracked.
                                if (error != null && error.getCode() == -600202) {
                                    callbackWithErrorEvent(bannerConfig, 1004, error);
                                }
                                if (error != null && error.getCode() == -600201) {
                                    callbackWithErrorEvent(bannerConfig, -1, error);
                                }
                            } else {
                                //当前广告加载失败，加入errorSet，如果全部加载失败且非刷新操作则抛错误回调
                                errorSet.add(bannerAdapter);
                                // With 3 adapters, the third failure makes the set size 3 == 3 and
                                // fires the report, but only while refreshAction is still false.
                                if (errorSet.size() == bannerAdapters.size() && !bannerConfig.refreshAction) {
                                    callbackWithErrorEvent(bannerConfig, 1004, -600202, "");
                                    errorSet.clear();
                                }
                            }
                            break;
                        }
                        case 1003:
                            // A load success from any other adapter is only tracked; it reaches
                            // the screen only when refreshBanner picks it.
                            if (bannerConfig.curShowBannerAdapter != null && bannerAdapter.equals(bannerConfig.curShowBannerAdapter)) {
                                //判断当前展示的广告是不是已加载广告是一个广告，是一个则抛出加载成功回调
                                callbackWithEvent(bannerConfig, event);
                            }
                            break;
                    }
                }
            }, new Yodo1MasBannerAdapterBase.AdvertAdapterCallback() {

                @Override
                public void onLoadFinished(Yodo1MasBannerConfig bannerConfig, Yodo1MasBannerAdapterBase bannerAdapter) {
                    super.onLoadFinished(bannerConfig, bannerAdapter);
                    // Runs the completion check after each adapter finishes, so the last adapter
                    // to settle triggers the first refreshBanner.
                    chekingAllAdvertAdapterState(bannerConfig, bannerAdapter);
                }
            });
        }
    }

    /**
     * Before any refresh, waits until every adapter is LOADED or FAILED and then calls
     * refreshBanner. With states LOADED, FAILED, LOADING nothing happens until the third settles.
     * Once refreshBanner has set refreshAction this returns at once, and display changes come only
     * from the refresh timer.
     */
    private void chekingAllAdvertAdapterState(Yodo1MasBannerConfig bannerConfig, Yodo1MasBannerAdapterBase bannerAdapter) {
        if (bannerConfig == null) return;

        if (bannerConfig.refreshAction) return;//如果是刷新操作，直接过

        if (bannerAdapter != null) {
            Log.d(TAG, "chekingAllAdvertAdapterState: bannerAdapter:" + bannerAdapter + " state:" + bannerAdapter.getAdvertAdapterState().name());
        }
        List<Yodo1MasBannerAdapterBase> bannerAdapters = bannerConfig.bannerAdapters;
        if (bannerAdapters == null || bannerAdapters.size() == 0) return;

        boolean isAllAdapterDone = true;
        for (Yodo1MasBannerAdapterBase adapter : bannerAdapters) {
            Yodo1MasBannerAdapterBase.AdvertAdapterState adapterState = adapter.getAdvertAdapterState();
            if (adapterState != Yodo1MasBannerAdapterBase.AdvertAdapterState.LOADED && adapterState != Yodo1MasBannerAdapterBase.AdvertAdapterState.FAILED) {
                isAllAdapterDone = false;
            }
        }
        Log.d(TAG, "chekingAllAdvertAdapterState: isAllAdapterDone:" + isAllAdapterDone);
        if (isAllAdapterDone) {
            refreshBanner(bannerConfig);
        }
    }

    /**
     * Sends one event to the analytics helper, marking whether the adapter is the one on screen
     * and setting isAlreadyShowed when the error code is -600201.
     */
    private void trackBannerEvent(Yodo1MasBannerConfig bannerConfig, Yodo1MasBannerAdapterBase bannerAdapter, int code, String placement, Yodo1MasError error, Yodo1MasNetworkError networkError) {

        String adName = bannerAdapter.advertCode;
        String version = bannerAdapter.sdkVersion;

        boolean isCurrent = false;
        if (bannerConfig != null && bannerConfig.curShowBannerAdapter != null) {
            isCurrent = bannerConfig.curShowBannerAdapter.equals(bannerAdapter);
        }
        boolean isAlreadyShowed = false;
        if (error != null && error.getCode() == -600201) {
            isAlreadyShowed = true;
        }
        Yodo1MasSensorHelper.trackBannerImpressionEvent(adName, version, code, placement, isAlreadyShowed, isCurrent, networkError);
    }

    /**
     * Moves the adapter's view into the config's container, replacing whatever was there. Showing
     * the adapter already on screen does nothing, and a null view leaves the old banner in place.
     */
    private void handleBannerView(Yodo1MasBannerConfig bannerConfig, Yodo1MasBannerAdapterBase bannerAdapter) {
        if (bannerConfig == null || bannerConfig.bannerAdView == null || bannerAdapter == null) return;

        if (bannerConfig.curShowBannerAdapter != null && bannerConfig.curShowBannerAdapter.equals(bannerAdapter)) {
            return;
        }

        View bannerAdView = bannerAdapter.getBannerView();
        if (bannerAdView == null) return;

        // A view can have only one parent, so it is detached from any earlier container before
        // addView.
        if (bannerAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }

        Yodo1MasBannerAdView adView = bannerConfig.bannerAdView;
        adView.removeAllViews();
        // 重新根据尺寸调整参数
        ViewGroup.LayoutParams layoutParams = Yodo1MasBannerUtil.getLayoutParamsByBannerSize(Yodo1MasHelper.getInstance().getCurrentActivity(), bannerConfig.size, bannerAdView.getLayoutParams());
        bannerAdView.setLayoutParams(layoutParams);
        adView.addView(bannerAdView);

        // Opened (1001) is sent only for the first banner shown and only if the container is
        // visible; later swaps are silent apart from the 1003 tracking below.
        if (bannerConfig.curShowBannerAdapter == null && adView.getVisibility() == View.VISIBLE) {
            callbackWithEvent(bannerConfig, 1001);
        }

        //show 完成后，将当前正在显示的bannerAdapter赋值给bannerConfig
        bannerConfig.curShowBannerAdapter = bannerAdapter;
        trackBannerEvent(bannerConfig, bannerAdapter, 1003, bannerConfig.placement, null, null);
    }

    /**
     * Picks Yodo1MasBannerUtil.getBestSuitableAdapter over all adapters and shows it if it differs
     * from the one on screen. The first time anything is shown, the listener gets loaded (1003)
     * before handleBannerView may send opened (1001). refreshAction is set first, even when the
     * list is null, which turns off the all-failed report in loadBannerAd_ and the completion
     * check.
     */
    private void refreshBanner(Yodo1MasBannerConfig bannerConfig) {

        bannerConfig.refreshAction = true;

        List<Yodo1MasBannerAdapterBase> bannerAdapters = bannerConfig.bannerAdapters;

        if (bannerAdapters == null)  return;

        // isNeedToast is only set when bestSuitableAdapter is non-null, so the failure report
        // below fires exactly when no adapter qualifies, and again on every tick that finds none.
        boolean isNeedToast = false;
        Yodo1MasBannerAdapterBase bestSuitableAdapter = Yodo1MasBannerUtil.getBestSuitableAdapter(bannerAdapters);

        Log.d(TAG, "refreshBanner: bestSuitableAdapter: " + bestSuitableAdapter);

        if (bestSuitableAdapter != null) {
            if (!bestSuitableAdapter.equals(bannerConfig.curShowBannerAdapter)) {
                isNeedToast = true;
                if (bannerConfig.curShowBannerAdapter == null) {
                    //当第一次获取到广告，curShowBannerAdapter为null，首次回调
                    callbackWithEvent(bannerConfig, 1003);
                }
                handleBannerView(bannerConfig, bestSuitableAdapter);
            }
        }

        // 没有可切换的广告时回调加载失败
        if (!isNeedToast && bestSuitableAdapter == null) {
            // A tick whose best adapter is the one already shown changes nothing and reports
            // nothing.
            callbackWithErrorEvent(bannerConfig, 1004, -600202, "");
        }
    }

    public boolean isKeepCheckingV2() {
        return keepCheckingV2;
    }

    public void setKeepCheckingV2(boolean keepCheckingV2) {
        this.keepCheckingV2 = keepCheckingV2;
    }

    /**
     * Runs loadBannerAd again for every registered config, including those deferred before init.
     * It loops over a copy because loadBannerAd adds to bannerConfigSet.
     */
    public void checkingLoadBannerAd() {
        if (bannerConfigSet == null || bannerConfigSet.size() == 0) return;

        Set<Yodo1MasBannerConfig> newSet = new LinkedHashSet<>(bannerConfigSet);
        Log.d(TAG, "reLoadBannerAd: bannerConfigSet size : " + newSet.size());

        for (final Yodo1MasBannerConfig bannerConfig : newSet) {
            loadBannerAd(bannerConfig);
        }
    }

    /**
     * Registers the config, then, once Yodo1MasHelper is initialized, filters the banner adapters,
     * starts a load pass and restarts the refresh timer. Each early return after init sends 1004
     * with its own code: -600001 for no adapters, -600203 for no adapter of that size, -600204 for
     * none supporting multiple banners. The config stays in bannerConfigSet in every case.
     */
    public void loadBannerAd(Yodo1MasBannerConfig bannerConfig) {
        Log.d(TAG, "loadBannerAd: size:" + bannerConfig.size);
        if (bannerConfigSet == null) {
            bannerConfigSet = new LinkedHashSet<>();
        }
        bannerConfigSet.add(bannerConfig);

        // Before init the config is only remembered; no load or timer starts.
        if (!Yodo1MasHelper.getInstance().isInit()) {
            // 还未初始化完成，标记为初始化后再检查加载
            keepCheckingV2 = true;
            return;
        }

        List<Yodo1MasAdapterBase> adapters = Yodo1MasHelper.getInstance().getAdaptersForBanner();
        if (adapters == null || adapters.size() == 0) {
            callbackWithErrorEvent(bannerConfig, 1004, -600001, "ad adapters is null");
            return;
        }

        // 根据尺寸过滤广告 位
        adapters = Yodo1MasBannerUtil.filterByBannerSize(adapters, bannerConfig.size);
        if (adapters.size() == 0) {
            String errorMsg = "Unsupported banner size is used, please contact your CS";
            callbackWithErrorEvent(bannerConfig, 1004, -600203, errorMsg);
            return;
        }

        // 根据是否支持多个banner过滤
        List<Yodo1MasBannerAdapterBase> bannerAdapters = Yodo1MasBannerUtil.filterByMultipleBannerSupport(adapters, bannerConfig);
        if (bannerAdapters.size() == 0) {
            String errorMsg = "The ad configuration does not support multiple banners, please contact your CS";
            callbackWithErrorEvent(bannerConfig, 1004, -600204, errorMsg);
            return;
        }

        bannerConfig.bannerAdapters = bannerAdapters;

        existSet.add(bannerConfig);
        double highestPrice = Yodo1MasBannerUtil.getHighestPrice(bannerAdapters);
        bannerConfig.targetPrice = highestPrice;

        Log.d(TAG, "on loadBannerAd method: bannerConfig.targetPrice : " + bannerConfig.targetPrice);

        Log.d(TAG, "start loadBannerAd exist instance:" + existSet.size());
        loadBannerAd_(bannerConfig, false);

        //开启定时刷新
        if (bannerConfig.timer != null) {
            // Calling loadBannerAd again on the same config cancels the old timer, and with it the
            // old task, so one refresh loop runs per config.
            bannerConfig.timer.cancel();
        }
        bannerConfig.timerTask = new MyTimerTask(bannerConfig);
        bannerConfig.timer = new Timer();
        // First tick after 30 s, then one every REFRESH_TIMEOUT_MILLS; java.util.Timer runs the
        // task on its own background thread.
        bannerConfig.timer.schedule(bannerConfig.timerTask, 30 * 1000, REFRESH_TIMEOUT_MILLS);
    }

    /**
     * Refresh tick for one config; run executes on the Timer thread and moves all view and adapter
     * work to the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        private final Yodo1MasBannerConfig bannerConfig;

        public MyTimerTask(Yodo1MasBannerConfig bannerConfig) {
            this.bannerConfig = bannerConfig;
        }

        @Override
        public void run() {
            final Activity activity = Yodo1MasHelper.getInstance().getCurrentActivity();
            // With no current activity the tick is skipped, but the timer keeps its schedule.
            if (activity == null) return;

            // Order matters: refreshBanner first swaps in the best ad loaded since the last tick.
            // The dismiss and reload that follow both skip curShowBannerAdapter, so they spare the
            // banner now on screen.
            activity.runOnUiThread(() -> {
                refreshBanner(bannerConfig);
                dismissBannerAdvertByConfig(bannerConfig, true);
                loadBannerAd_(bannerConfig, true);
                Yodo1MasAdConfigCheckHelper.getInstance().checkTheNewAdConfig(activity, " banner");
            });
        }
    }

    /**
     * Dismisses the config's adapters; with onlyInvisible true the on-screen adapter is kept.
     */
    private void dismissBannerAdvertByConfig(Yodo1MasBannerConfig bannerConfig, boolean onlyInvisible) {
        if (bannerConfig == null) return;
        if (bannerConfig.bannerAdapters == null) return;

        for (final Yodo1MasBannerAdapterBase bannerAdapter : bannerConfig.bannerAdapters) {
            if (onlyInvisible) {
                if (bannerConfig.curShowBannerAdapter != null && bannerConfig.curShowBannerAdapter.equals(bannerAdapter))
                    continue;
            }
            if (bannerAdapter == null) continue;
            bannerAdapter.dismissBannerAdvert(true);
        }
    }

    /**
     * Stops the config's refresh timer, detaches its container and empties it, and sends closed
     * (1002) to the listener. It then dismisses and clears every adapter and drops the config from
     * both sets. The cleared adapter list makes any later load pass on this config return early.
     */
    public void destory(Yodo1MasBannerConfig bannerConfig) {
        Log.d(TAG, "called mehtod destory");

        //需要停止刷新时，我们同样需要停止计时器
        if (bannerConfig.timerTask != null) {
            bannerConfig.timerTask.cancel();
            bannerConfig.timerTask = null;
        }

        if (bannerConfig.timer != null) {
            bannerConfig.timer.cancel();
            bannerConfig.timer = null;
        }

        Yodo1MasBannerAdView adView = bannerConfig.bannerAdView;
        // The container's children are cleared only when it is attached to a ViewGroup.
        if (adView != null && adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.removeAllViews();
        }
        // Closed is sent whether or not a banner had been shown.
        callbackWithEvent(bannerConfig, 1002);

        if (bannerConfigSet != null) {
            bannerConfigSet.remove(bannerConfig);
        }

        if (bannerConfig.bannerAdapters != null) {
            for (Yodo1MasBannerAdapterBase adapter : bannerConfig.bannerAdapters) {
                adapter.dismissBannerAdvert(true);
            }
            bannerConfig.bannerAdapters.clear();
        }
        existSet.remove(bannerConfig);
    }

    /**
     * 全部重置
     *
     * @param activity      用于切换到UI线程
     * @param isOnlyInvisib 是否同时清空广告视图
     */
    public void resetAllYodo1MasBannerAdView(Activity activity, boolean isOnlyInvisib) {
        if (bannerConfigSet == null || bannerConfigSet.size() == 0) return;
        // The loop runs on the activity's UI thread over bannerConfigSet itself, so changing the
        // set during the loop would break the iteration.
        activity.runOnUiThread(() -> {
            for (Yodo1MasBannerConfig bannerConfig : bannerConfigSet) {
                resetYodo1MasBannerAdView(bannerConfig, isOnlyInvisib);
            }
        });
    }

    /**
     * 重置yodo1MasBannerAdView
     *
     * @param bannerConfig   单个实体
     * @param isOnlyInvisibe 是否同时清空广告视图
     */
    private void resetYodo1MasBannerAdView(Yodo1MasBannerConfig bannerConfig, boolean isOnlyInvisibe) {
        // Unlike destory, this keeps the timer running, keeps the config registered and sends no
        // callback. It dismisses every adapter, including the one on screen, and empties the
        // adapter list, so the next loadBannerAd starts from an empty state.
        if (bannerConfig == null) return;

        dismissBannerAdvertByConfig(bannerConfig, false);

        if (isOnlyInvisibe) {
            if (bannerConfig.bannerAdView != null) {
                bannerConfig.bannerAdView.removeAllViews();
            }
        }
        // With curShowBannerAdapter null, the next banner shown again triggers the first-show
        // loaded and opened callbacks.
        bannerConfig.curShowBannerAdapter = null;
        if (bannerConfig.bannerAdapters != null) {
            bannerConfig.bannerAdapters.clear();
        }
        bannerConfig.targetPrice = 0;
    }
}
