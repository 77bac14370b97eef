package com.drateno.mas.rewardedinterstitial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs one rewarded interstitial across several mediation adapters. loadAd collects the adapters
 * from the helper, sorts them and starts each one loading. The shared callback passes adapter
 * events on to the single listener, and showAd displays the first adapter that reports a loaded
 * ad. The flags below are cleared by reset on close, on total load failure, on open failure or on
 * destroy.
 */
public class Yodo1MasRewardedInterstitialAd {

    private final String TAG = getClass().getSimpleName();

    /**
     * Filled by loadAd and sorted by the adapters' natural ordering; showAd walks them in that
     * order.
     */
    private final List<Yodo1MasRewardedInterstitialAdapterBase> adapters = new ArrayList<>();
    /**
     * Bound to the main looper so delayed failure notifications run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Yodo1MasRewardedInterstitialAdListener listener;
    private boolean autoLoad;
    private boolean autoShow;
    private Activity activity;
    /**
     * Counts load errors in the current round; compared with adapters.size() to tell when every
     * adapter has failed.
     */
    private int errorCount;

    /**
     * Set once loading starts and blocks repeated loadAd calls until reset clears it.
     */
    private boolean hasLoad;
    /**
     * Once a show has started, later load callbacks are ignored, so a second adapter finishing its
     * load neither notifies nor shows again.
     */
    private boolean hasShow;
    public boolean autoDelayIfLoadFail;

    private String adPlacement;
    /**
     * Drives the exponential back-off delay; set back to zero when adapters are found or when a
     * load succeeds.
     */
    private int retryAttempt;

    /**
     * The shared instance is created on the first call through the holder class and has no
     * placement.
     */
    public static Yodo1MasRewardedInterstitialAd getInstance() {
        return HelperHolder.helper;
    }

    private Yodo1MasRewardedInterstitialAd() {
    }

    public Yodo1MasRewardedInterstitialAd(String adPlacement) {
        this.adPlacement = adPlacement;
    }


    public void setAdListener(Yodo1MasRewardedInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false for an empty list; otherwise returns true as soon as any adapter reports a
     * loaded ad.
     */
    public boolean isLoaded() {
        if (!adapters.isEmpty()) {
            for (Yodo1MasRewardedInterstitialAdapterBase adapter : adapters) {
                if (adapter.isRewardedInterstitialAdLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadAndShowAd(Activity activity) {
        loadAndShowAd(activity, null);
    }

    /**
     * autoShow makes the first successful load callback call showAd with this placement.
     */
    public void loadAndShowAd(Activity activity, String adPlacement) {
        this.adPlacement = adPlacement;
        autoShow = true;
        loadAd(activity);
    }

    /**
     * Must run on the main thread and only once per load round; otherwise it logs and returns.
     */
    public void loadAd(Activity activity) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (!isMainThread) {
            Yodo1MasLog.e(TAG, "loadAd must be called on the main UI thread.");
            return;
        }

        if (hasLoad) {
            Yodo1MasLog.e(TAG, "You have called the loadAd method, no need to call it again");
            return;
        }
        this.activity = activity;
        // When the helper is not yet initialized, loading is deferred: the receiver is registered
        // and autoLoad marks that loadAd should run again when the broadcast arrives.
        if (!Yodo1MasHelper.getInstance().isInit()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_sdk_initialized");
            activity.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
            autoLoad = true;
            return;
        }
        autoLoad = false;

        List<Yodo1MasAdapterBase> mediationAdapters = Yodo1MasHelper.getInstance().getAdaptersForRewardedInterstitial();
        // With no adapters, the state is reset and a failure is reported after a delay. This
        // happens up to ten times and only while a listener is set. Example: attempt 1 waits 2^1 =
        // 2 s, attempt 3 waits 8 s, and attempts 6 to 10 are capped at 2^5 = 32 s. After that no
        // callback fires.
        if (mediationAdapters == null || mediationAdapters.isEmpty()) {
            reset();
            Yodo1MasError error = new Yodo1MasError(-600001, "ad adapters is null");
            if (retryAttempt < 10 && listener != null) {
                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(5, retryAttempt)));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedInterstitialAdFailedToLoad(Yodo1MasRewardedInterstitialAd.this, error);
                    }
                }, delayMillis);
            }
            return;
        }

        retryAttempt = 0;
        adapters.clear();
        errorCount = 0;
        // Adapters without a rewarded interstitial implementation are skipped; each kept adapter
        // gets the shared callback.
        for (Yodo1MasAdapterBase mediationAdapter : mediationAdapters) {
            Yodo1MasRewardedInterstitialAdapterBase adapter = mediationAdapter.getRewardedInterstitialAdapter();
            if (adapter == null) {
                continue;
            }
            adapter.callback = callback;
            adapters.add(adapter);
        }

        Collections.sort(adapters);
        hasLoad = true;
        for (Yodo1MasRewardedInterstitialAdapterBase adapter : adapters) {
            adapter.loadRewardedInterstitialAdvert(activity);
        }
    }

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    /**
     * Does nothing if loadAd never filled the list. Each adapter visited gets the placement set on
     * it, and only the first loaded one is shown. If none is loaded, nothing is shown and hasShow
     * stays false.
     */
    public void showAd(Activity activity, String adPlacement) {
        if (adapters.isEmpty()) {
            return;
        }
        this.adPlacement = adPlacement;
        this.activity = activity;
        for (Yodo1MasRewardedInterstitialAdapterBase adapter : adapters) {
            adapter.rewardedInterstitialPlacement = this.adPlacement;
            if (adapter.isRewardedInterstitialAdLoaded()) {
                adapter.showRewardedInterstitialAdvertFromActivity(activity);
                hasShow = true;
                break;
            }
        }
    }

    /**
     * Clears the flags and destroys each adapter but leaves them in the list.
     */
    public void destroy() {
        reset();
        if (!adapters.isEmpty()) {
            for (Yodo1MasRewardedInterstitialAdapterBase adapter : adapters) {
                adapter.destroy();
            }
        }
    }

    private void reset() {
        // autoLoad is true only while the receiver is still registered, so unregistering is
        // limited to that case.
        if (autoLoad && activity != null) {
            activity.getApplication().unregisterReceiver(broadcastReceiver);
        }
        hasLoad = false;
        autoLoad = false;
        hasShow = false;
        autoShow = false;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The guard makes the receiver act once: after it calls loadAd it clears autoLoad and
            // unregisters itself.
            if (autoLoad) {
                loadAd(activity);
                autoLoad = false;
                context.getApplicationContext().unregisterReceiver(this);
            }
        }
    };

    private final Yodo1MasRewardedInterstitialAdapterBase.Callback callback = new Yodo1MasRewardedInterstitialAdapterBase.Callback() {
        @Override
        public void onRewardedInterstitialAdvertLoad(Yodo1MasRewardedInterstitialAdapterBase adapter) {
            if (hasShow) {
                return;
            }

            retryAttempt = 0;
            if (listener != null) {
                listener.onRewardedInterstitialAdLoaded(Yodo1MasRewardedInterstitialAd.this);
            }

            // autoShow is cleared after the first attempt, so later loads only notify the
            // listener.
            if (autoShow) {
                if (activity != null) {
                    showAd(activity, adPlacement);
                }
                autoShow = false;
            }
        }

        @Override
        public void onRewardedInterstitialAdvertOpened(Yodo1MasRewardedInterstitialAdapterBase adapter) {
            if (listener != null) {
                listener.onRewardedInterstitialAdOpened(Yodo1MasRewardedInterstitialAd.this);
            }
            // The helper is marked as showing a full-screen ad; the close and error paths mark it
            // false again.
            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, true);
        }

        @Override
        public void onRewardedInterstitialAdvertClosed(Yodo1MasRewardedInterstitialAdapterBase adapter) {
            // Reset runs before the listener is told, so hasLoad is already false and the listener
            // can call loadAd again at once.
            reset();
            if (listener != null) {
                listener.onRewardedInterstitialAdClosed(Yodo1MasRewardedInterstitialAd.this);
            }
            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, false);
        }

        @Override
        public void onRewardedInterstitialAdvertEarned(Yodo1MasRewardedInterstitialAdapterBase adapter) {
            if (listener != null) {
                listener.onRewardedInterstitialAdEarned(Yodo1MasRewardedInterstitialAd.this);
            }
        }

        @Override
        public void onRewardedInterstitialAdvertClicked(Yodo1MasRewardedInterstitialAdapterBase adapter) {

        }

        @Override
        public void onRewardedInterstitialAdvertError(Yodo1MasRewardedInterstitialAdapterBase adapter, Yodo1MasError error) {
            // Errors with this code are only counted. Reset and the load-failure callback happen
            // when the count reaches the adapter count; for example, with three adapters that is
            // the third error. With autoDelayIfLoadFail the report waits 2^min(5, retryAttempt)
            // seconds. Since only a successful load clears retryAttempt here, repeated failures
            // wait 2, 4, 8, 16, then 32 s each time.
            if (error.getCode() == -600202) {
                errorCount++;
                if (errorCount >= adapters.size()) {
                    reset();
                    if (listener != null) {
                        if (autoDelayIfLoadFail) {
                            retryAttempt++;
                            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(5, retryAttempt)));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRewardedInterstitialAdFailedToLoad(Yodo1MasRewardedInterstitialAd.this, error);
                                }
                            }, delayMillis);
                        } else {
                            listener.onRewardedInterstitialAdFailedToLoad(Yodo1MasRewardedInterstitialAd.this, error);
                        }
                    }
                }
            } else if (error.getCode() == -600201) {
                // This code resets at once and is reported as a failure to open; other codes are
                // not passed to the listener.
                reset();
                if (listener != null) {
                    listener.onRewardedInterstitialAdFailedToOpen(Yodo1MasRewardedInterstitialAd.this, error);
                }
            }
            // Runs for every error code, including those that produced no listener call.
            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, false);
        }

    };

    /**
     * The instance is created during initialization of the nested class, which the JVM performs
     * once, on the first getInstance call.
     */
    private static final class HelperHolder {
        static final Yodo1MasRewardedInterstitialAd helper = new Yodo1MasRewardedInterstitialAd();
    }
}
