/*
 * Parses the init HTTP answer, copies the server's uid into the config object this listener was
 * built with, saves that config's JSON, and only then calls the manager's initCallback, read when
 * the answer arrives, so a stored config already has the uid when the game hears of success.
 */
package com.drateno.android.fancraft.biz;

import com.drateno.android.fancraft.bean.FanCraftInitBean;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.sdk.kit.YSharedPreferences;
import com.drateno.android.sdk.net.HttpStringListener;

import org.json.JSONException;

/**
 * Init's answer: the uid the server gave goes into the config, which is kept for the next start,
 * and the init callback hears the result.
 */
public class InitListener implements HttpStringListener {
    public final FanCraftNotificationManager core;
    public final FanCraftConfig config;

    public InitListener(FanCraftNotificationManager core, FanCraftConfig config) {
        this.core = core;
        this.config = config;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        FanCraftInitBean bean = new FanCraftInitBean();
        try {
            bean.parseJson(response);
        } catch (JSONException e) {
            // A body that does not parse goes through onFailure, so the callback gets a
            // FanCraftException carrying the HTTP status.
            onFailure(statusCode, "init answer does not parse: " + response);
            return;
        }
        // Setting the uid first is what puts it into the saved string.
        config.setUid(bean.getUid());
        YSharedPreferences.put(FanCraftState.application, "SmartPolly_Config", config.toString());
        if (core.initCallback != null) {
            core.initCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        if (core.initCallback != null) {
            core.initCallback.onFail(statusCode, new FanCraftException(statusCode, error));
        }
    }
}
