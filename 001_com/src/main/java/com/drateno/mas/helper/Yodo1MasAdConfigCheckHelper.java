package com.drateno.mas.helper;

import android.app.Activity;

import com.drateno.mas.Yodo1MasLog;

/**
 * Asks the MAS server for the config again once the current one is older than CHECK_INTERVAL;
 * Yodo1MasHelper then gives the running adapters its unit ids.
 */
public class Yodo1MasAdConfigCheckHelper {
    private static final String TAG = "[Yodo1MasAdConfigCheckHelper]";
    private static final long CHECK_INTERVAL = 10 * 60 * 1000;
    private static final Yodo1MasAdConfigCheckHelper instance = new Yodo1MasAdConfigCheckHelper();

    public static Yodo1MasAdConfigCheckHelper getInstance() {
        return instance;
    }

    /**
     * @param from who asks, for the log
     */
    public void checkTheNewAdConfig(Activity activity, String from) {
        Yodo1MasHelper helper = Yodo1MasHelper.getInstance();
        if (!helper.isInit() || System.currentTimeMillis() - helper.getConfigTime() < CHECK_INTERVAL) {
            return;
        }
        Yodo1MasLog.d(TAG, "the config is older than " + CHECK_INTERVAL + " ms, asking again for" + from);
        helper.requestConfig(true);
    }
}
