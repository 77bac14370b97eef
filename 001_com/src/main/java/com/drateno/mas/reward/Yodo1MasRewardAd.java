/*
 * Coordinates rewarded video ads across every mediation adapter that supplies a reward adapter.
 * loadAd gathers those adapters from the shared helper, wires each to one shared callback, sorts
 * them and starts all of them loading; showAd then plays the first one in sorted order that
 * reports itself loaded. If the SDK is not initialized yet, loading waits for an initialization
 * broadcast. The callback turns adapter events into listener calls, also into reward-helper calls
 * when the new API flag is off, and updates the helper's full-screen state. The four state flags
 * make up one load/show cycle and are cleared together by reset, which runs on close, on a failed
 * open and once every adapter has failed to load.
 */
package com.drateno.mas.reward;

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
import com.drateno.mas.helper.Yodo1MasRewardHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Instances come either from the placement constructor or from the lazily created shared instance
 * that getInstance returns.
 */
public class Yodo1MasRewardAd {

    private final String TAG = getClass().getSimpleName();

    private final List<Yodo1MasRewardAdapterBase> adapters = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean hasLoad; // loadAd() has been called and the adapters are loading.
    private boolean autoLoad; // loadAd() runs once the SDK initialization broadcast arrives.
    private boolean hasShow; // An ad has been shown.
    /**
     * Set by loadAndShowAd so that the first successful load triggers showAd; cleared in the load
     * callback or by reset.
     */
    private boolean autoShow;

    private String adPlacement;

    private Activity activity;

    private Yodo1MasRewardAdListener listener;

    private int retryAttempt; // Number of load retries, used for the exponential delay.
    /**
     * Counts load failures reported by adapters during the current load; reaching the adapter
     * count ends the load with a single failure report. It returns to zero only when loadAd finds
     * adapters.
     */
    private int errorCount;

    /**
     * When true, the final load failure reaches the listener after the same exponential delay used
     * for missing adapters, instead of at once.
     */
    public boolean autoDelayIfLoadFail;

    public Yodo1MasRewardAd(String placement) {
        this.adPlacement = placement;
    }

    //region Load video ad
    public void setAdListener(Yodo1MasRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAndShowAd(Activity activity) {
        loadAndShowAd(activity, null);
    }

    /**
     * Passing null clears any earlier placement; the placement is applied again when the load
     * callback calls showAd.
     */
    public void loadAndShowAd(Activity activity, String placement) {
        this.adPlacement = placement;

        autoShow = true;
        loadAd(activity);
    }

    /**
     * True as soon as any one adapter reports LOADED; false when there are no adapters.
     */
    public boolean isLoaded() {
        if (!adapters.isEmpty()) {
            for (Yodo1MasRewardAdapterBase adapter : adapters) {
                if (adapter.isRewardAdLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadAd(Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Yodo1MasLog.e(TAG, "loadAd must be called on the main UI thread.");
            return;
        }

        // hasLoad stays true until reset, so a second call is ignored both during a load and after
        // it, until the ad closes or fails.
        if (hasLoad) {
            Yodo1MasLog.e(TAG, "You have called the loadAd method, no need to call it again");
            return;
        }

        this.activity = activity;

        if (Yodo1MasHelper.getInstance().isInit()) {
            autoLoad = false;

            List<Yodo1MasAdapterBase> adpaters = Yodo1MasHelper.getInstance().getAdaptersForReward();
            // With no adapters the listener still gets a failure, delayed by 2^min(5, attempt)
            // seconds: attempts 1, 2 and 3 wait 2, 4 and 8 seconds, and attempt 5 and later wait
            // 32 seconds. After 10 attempts, or with no listener, nothing is reported.
            if (adpaters == null || adpaters.isEmpty()) {
                reset();

                final Yodo1MasError error = new Yodo1MasError(-600001, "ad adapters is null");
                if (retryAttempt < 10 && listener != null) {
                    ++retryAttempt;
                    long delaySecond = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(5, retryAttempt)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardAdFailedToLoad(Yodo1MasRewardAd.this, error);
                        }
                    }, delaySecond);
                }
                return;
            }

            // Fresh counters for this load, so errorCount is compared only against the adapters
            // added below.
            retryAttempt = 0;
            errorCount = 0;

            adapters.clear();

            for (Yodo1MasAdapterBase adapter : adpaters) {
                Yodo1MasRewardAdapterBase rewardAdapter = adapter.getRewardAdapter();
                // Mediation adapters without reward support are skipped, so adapters.size() can be
                // smaller than the helper's list.
                if (rewardAdapter == null) {
                    continue;
                }

                rewardAdapter.callback = callback;

                adapters.add(rewardAdapter);
            }
            // Sorting by each adapter's first unit id fixes the order in which showAd checks them;
            // adapters with no ids go last.
            Collections.sort(adapters);

            hasLoad = true;
            for (Yodo1MasRewardAdapterBase adapter : adapters) {
                adapter.loadRewardAdvert(activity);
            }
        } else {
            // Listening SDK initialization completion to call load().
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_sdk_initialized");
            // The receiver's onReceive unregisters itself after starting the deferred load.
            activity.getApplicationContext().registerReceiver(broadcastReceiver, filter);
            autoLoad = true;
        }
    }
    //endregion

    //region Show video ad
    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    public void showAd(Activity activity, String placement) {
        // Before any loadAd call has found adapters, showing does nothing and no error reaches the
        // listener.
        if (adapters.isEmpty()) {
            return;
        }

        this.adPlacement = placement;

        this.activity = activity;

        // Every adapter checked, up to the first loaded one, receives the placement. Only that
        // first loaded adapter is shown, and hasShow then stops later load callbacks from
        // notifying.
        for (Yodo1MasRewardAdapterBase adapter : adapters) {
            adapter.rewardPlacement = adPlacement;
            if (adapter.isRewardAdLoaded()) {
                adapter.showRewardAdvertFromActivity(activity);
                hasShow = true;
                break;
            }
        }
    }
    //endregion

    public void destroy() {
        // Flags are cleared before the adapters are torn down. The list itself is kept, but each
        // destroyed adapter's status is NONE, so isLoaded returns false.
        reset();

        if (!adapters.isEmpty()) {
            for (Yodo1MasRewardAdapterBase adapter : adapters) {
                adapter.destroy();
            }
        }
    }

    private void reset() {
        // The receiver is only registered while autoLoad is true, so it is only unregistered in
        // that case.
        if (autoLoad && activity != null) {
            activity.getApplication().unregisterReceiver(broadcastReceiver);
        }
        hasLoad = false;
        autoLoad = false;
        hasShow = false;
        autoShow = false;
    }

    //region Handle listening SDK initial completion status
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Retry loading.
            if (autoLoad) {
                // Runs the deferred load with the activity saved by the earlier loadAd call.
                loadAd(activity);
                autoLoad = false;
                // Release listening.
                context.getApplicationContext().unregisterReceiver(this);
            }
        }
    };
    //endregion

    private final Yodo1MasRewardAdapterBase.Callback callback = new Yodo1MasRewardAdapterBase.Callback() {
        @Override
        public void onRewardAdvertLoad(Yodo1MasRewardAdapterBase adapter) {
            // After a show, load events from other adapters are not forwarded until reset clears
            // hasShow.
            if (hasShow) {
                return;
            }

            retryAttempt = 0;

            if (listener != null) {
                listener.onRewardAdLoaded(Yodo1MasRewardAd.this);
            }
            if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                Yodo1MasRewardHelper.getInstance().onRewardAdLoaded(Yodo1MasRewardAd.this);
            }

            // Completes loadAndShowAd. The first adapter to load triggers showAd, which shows the
            // first loaded adapter in sorted order, not necessarily this one.
            if (autoShow) {
                if (activity != null) {
                    showAd(activity, adPlacement);
                }
                autoShow = false;
            }
        }

        @Override
        public void onRewardAdvertError(Yodo1MasRewardAdapterBase adapter, final Yodo1MasError error) {
            // -600202 is a load failure and -600201 a failed open. Other codes send no listener
            // event but still clear the full-screen state below.
            if (error.getCode() == -600202) {
                ++errorCount;
                // With three adapters, only the third load failure triggers reset and the single
                // failure report; the earlier ones are silent.
                if (errorCount >= adapters.size()) {
                    reset();

                    if (listener != null) {
                        if (autoDelayIfLoadFail) {
                            ++retryAttempt;
                            long delaySecond = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(5, retryAttempt)));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRewardAdFailedToLoad(Yodo1MasRewardAd.this, error);
                                }
                            }, delaySecond);
                        } else {
                            listener.onRewardAdFailedToLoad(Yodo1MasRewardAd.this, error);
                        }
                    }
                    if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                        Yodo1MasRewardHelper.getInstance().onRewardAdFailedToLoad(Yodo1MasRewardAd.this, error);
                    }
                }
            } else if (error.getCode() == -600201) {
                reset();

                if (listener != null) {
                    listener.onRewardAdFailedToOpen(Yodo1MasRewardAd.this, error);
                }
                if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                    Yodo1MasRewardHelper.getInstance().onRewardAdFailedToOpen(Yodo1MasRewardAd.this, error);
                }
            }

            // Runs for every error code, including load failures that do not yet end the load.
            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, false);
        }

        @Override
        public void onRewardAdvertOpened(Yodo1MasRewardAdapterBase adapter) {
            if (listener != null) {
                listener.onRewardAdOpened(Yodo1MasRewardAd.this);
            }
            if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                Yodo1MasRewardHelper.getInstance().onRewardAdOpened(Yodo1MasRewardAd.this);
            }

            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, true);
        }

        @Override
        public void onRewardAdvertClicked(Yodo1MasRewardAdapterBase adapter) {
        }

        @Override
        public void onRewardAdvertClosed(Yodo1MasRewardAdapterBase adapter) {
            // Clearing hasLoad and hasShow here lets the next loadAd call start a new cycle.
            reset();

            if (listener != null) {
                listener.onRewardAdClosed(Yodo1MasRewardAd.this);
            }
            if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                Yodo1MasRewardHelper.getInstance().onRewardAdClosed(Yodo1MasRewardAd.this);
            }

            Yodo1MasHelper.getInstance().updateFullScreenAdState(activity, false);
        }

        @Override
        public void onRewardAdvertEarned(Yodo1MasRewardAdapterBase adapter) {
            if (listener != null) {
                listener.onRewardAdEarned(Yodo1MasRewardAd.this);
            }
            if (!Yodo1MasHelper.getInstance().isUseNewApi) {
                Yodo1MasRewardHelper.getInstance().onRewardAdEarned(Yodo1MasRewardAd.this);
            }
        }
    };

    //region Singleton mode
    private Yodo1MasRewardAd() {
    }

    public static Yodo1MasRewardAd getInstance() {
        return HelperHolder.helper;
    }

    private static final class HelperHolder {
        static final Yodo1MasRewardAd helper = new Yodo1MasRewardAd();
    }
    //endregion
}
