/*
 * Wraps the account plugin that the plugin factory returns for "GooglePlay" and exposes it through
 * the account adapter interface. Login turns the plugin's result codes into onLogin or onFailed
 * calls. Logout, achievement steps and cloud loading pass the plugin's result to the caller
 * unchanged. The other calls are forwarded one way. Every method works through the one plugin
 * fetched in the constructor, so a null from the factory would make each call throw
 * NullPointerException.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.content.Context;

import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.AccountAdapterBase;

import org.json.JSONObject;

public class AccountAdapterGooglePlay extends AccountAdapterBase {

    /**
     * Set once in the constructor and never replaced; every method below goes through it.
     */
    private Yodo1AccountPluginBase plugin;

    public AccountAdapterGooglePlay() {
        plugin = AccountPluginFactory.getInstance().getPlugin("GooglePlay");
    }

    public boolean hasSupport() {
        return plugin.hasSupport();
    }

    public void login(Activity activity, boolean isShowUI, String extraParams, final ChannelSDKLoginCallback callback) {
        plugin.login(activity, isShowUI, extraParams, new AccountPluginCallback() {
            // A resultCode of 1 calls onLogin with the "token" and "uid" fields of the JSON
            // result, and the third argument is always empty. For example,
            // {"token":"abc","uid":"42"} gives onLogin("abc", "42", ""). optString returns "" for
            // a missing field, so absent keys still reach onLogin as empty strings.
            public void onResult(int resultCode, int flag, String result) {

                // 1 = success, 2 = cancelled
                if (resultCode == 1) {
                    String token = "";
                    String openId = "";

                    try {
                        JSONObject jsonObject = null;
                        // If the result is not valid JSON, the exception is only printed and
                        // onLogin still fires with both values empty, so a parse failure looks
                        // like a login with no credentials.
                        jsonObject = new JSONObject(result);
                        token = jsonObject.optString("token");
                        openId = jsonObject.optString("uid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.onLogin(token, openId, "");
                    }
                } else if (resultCode == 2) {
                    if (callback != null) {
                        // Cancellation is always reported with code 1, whatever flag the plugin
                        // sent. Any other failure keeps the plugin's flag.
                        callback.onFailed(1, result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(flag, result);
                    }
                }
            }
        });
    }

    public void logout(Activity activity, final ChannelSDKCallback callback) {
        plugin.logout(activity, new AccountPluginCallback() {
            public void onResult(int resultCode, int flag, String result) {

                // Logout results are relayed as-is; the adapter adds no interpretation.
                if (callback != null) {
                    callback.onResult(resultCode, flag, result);
                }
            }
        });
    }

    @Override
    public void submitUser(Activity activity, ChannelSDKUser user) {
        // Adds nothing to the base behaviour.
        super.submitUser(activity, user);

    }

    /**
     * This and the following one-way calls return true once the plugin call returns, whether or
     * not the plugin succeeded.
     */
    public boolean openAssignLeaderboards(Activity activity, String leaderboards) {
        this.plugin.openAssignLeaderboards(activity, leaderboards);
        return true;
    }

    public boolean openLeaderboards(Activity activity) {
        this.plugin.openLeaderboards(activity);
        return true;
    }

    public boolean updateScore(Activity activity, String leaderboards, long score) {
        this.plugin.updateScore(activity, leaderboards, score);
        return true;
    }

    public boolean achievementsUnlock(Activity activity, String achievements, int score) {
        this.plugin.achievementsUnlock(activity, achievements, score);
        return true;
    }

    public boolean achievementsOpen(Activity activity) {
        this.plugin.achievementsOpen(activity);
        return true;
    }

    /**
     * The true return only means the request was handed to the plugin; the step data arrives later
     * through the callback.
     */
    public boolean getAchievementSteps(Activity activity, final ChannelSDKCallback callback) {
        this.plugin.getAchievementSteps(activity, new AccountPluginCallback() {
            public void onResult(int state, int code, String result) {
                if (callback != null) {
                    callback.onResult(state, code, result);
                }
            }
        });
        return true;
    }

    public boolean saveToCloud(Context context, String key, String data) {
        this.plugin.saveToCloud(context, key, data);
        return true;
    }

    /**
     * As with getAchievementSteps, the loaded data comes only through the callback, and the
     * boolean is always true.
     */
    public boolean loadToCloud(Context context, String key, final ChannelSDKCallback callback) {
        this.plugin.loadToCloud(context, key, new AccountPluginCallback() {
            public void onResult(int state, int code, String result) {
                if (callback != null) {
                    callback.onResult(state, code, result);
                }
            }
        });
        return true;
    }
}
