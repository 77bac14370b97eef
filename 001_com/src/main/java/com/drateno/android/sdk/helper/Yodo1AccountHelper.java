package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback.ResultCode;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

import java.util.function.Consumer;

/**
 * The player's account: login, logout and the game services (leaderboards, achievements, cloud
 * saves, screen recording) of the publishing channel's account adapter; the game's listener
 * (Yodo1UserCenter.setListener) hears login and logout. A Drateno account logs in on the SDK's
 * ops user center (the Drateno channel's account adapter), where the device's guest can give way
 * to it. The account plug-ins that the setting account_code names load as the application starts
 * and hear the game activity's life cycle.
 */
public class Yodo1AccountHelper {
    private static final String TAG = "[Yodo1AccountHelper]";
    private static final Yodo1AccountHelper instance = new Yodo1AccountHelper();
    /** A channel without an account adapter offers none of it. */
    private static final AccountAdapterBase NO_ACCOUNT_ADAPTER = new AccountAdapterBase();

    private Yodo1AccountListener listener;
    /** How the player logged in last; null after a logout. */
    private LoginType loginType;

    public static Yodo1AccountHelper getInstance() {
        return instance;
    }

    public void setListener(Yodo1AccountListener listener) {
        this.listener = listener;
    }

    private static AccountAdapterBase getAccountAdapter() {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        AccountAdapterBase adapter = channel == null ? null : channel.getAccountAdapter();
        return adapter == null ? NO_ACCOUNT_ADAPTER : adapter;
    }

    // login

    public void login(Activity activity, final LoginType type, String extra) {
        YLog.i(TAG, "login " + type);
        boolean started = getAccountAdapter().login(activity, false, extra, loginResult(type, false));
        if (!started && listener != null) {
            listener.onLogin(type, ResultCode.Failed, 0);
        }
    }

    /**
     * A Drateno account (its id and token) logs in on the ops user center; the listener hears
     * onLogin, or onSwitchAccount when the player changes account (isChange).
     */
    public void loginDrateno(String id, String token, boolean isChange) {
        YLog.i(TAG, "loginDrateno " + id + (isChange ? ", changing account" : ""));
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(AccountAdapterDrateno.CHANNEL_CODE);
        ((AccountAdapterDrateno) channel.getAccountAdapter()).login(id, token, loginResult(LoginType.Drateno, isChange));
    }

    private ChannelSDKLoginCallback loginResult(final LoginType type, final boolean isChange) {
        return new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String extra) {
                YLog.i(TAG, "login " + type + " succeeded, channel uid: " + uid);
                loginType = type;
                Yodo1UserCenter.getUser().setIsLogin(true);
                tell(ResultCode.Success, 0);
            }

            @Override
            public void onFailed(int code, int status, String msg) {
                YLog.i(TAG, "login " + type + " failed, code: " + code + ", " + msg);
                tell(ResultCode.Failed, code);
            }

            private void tell(ResultCode result, int code) {
                if (listener != null && isChange) {
                    listener.onSwitchAccount(type, result, code);
                } else if (listener != null) {
                    listener.onLogin(type, result, code);
                }
            }
        };
    }

    /**
     * The device's guest gives way to the player signed in on the ops user center: the device
     * logs in to that player from now on.
     */
    public void guestUserConvertReplace(Context context, String account, Yodo1ResultCallback callback) {
        YLog.i(TAG, "guestUserConvertReplace, account " + account);
        Yodo1OPSBuilder ops = Yodo1OPSBuilder.getInstance();
        Yodo1OpsUserCenter.getInstance().userCenterDeviceUidReplace(Yodo1OpsUserCenter.getInstance().getUserData().getUid(), Yodo1DeviceUtils.getDeviceId(context),
                ops.getGameAppKey(), Yodo1Builder.getInstance().getRegionCode(), ops.getGamePublishChannelCode(), opsResult(callback));
    }

    /**
     * The player signed in on the ops user center takes over the device's guest (its game data),
     * and the device logs in to that player from now on.
     */
    public void guestUserConvertTransfer(Context context, String account, Yodo1ResultCallback callback) {
        YLog.i(TAG, "guestUserConvertTransfer, account " + account);
        Yodo1OPSBuilder ops = Yodo1OPSBuilder.getInstance();
        Yodo1OpsUserCenter.getInstance().userCenterDeviceUidTransfer(Yodo1OpsUserCenter.getInstance().getUserData().getUid(), Yodo1DeviceUtils.getDeviceId(context),
                ops.getGameAppKey(), Yodo1Builder.getInstance().getRegionCode(), ops.getGamePublishChannelCode(), opsResult(callback));
    }

    private static Yodo1OpsCallback opsResult(final Yodo1ResultCallback callback) {
        return (resultCode, response) -> callback.onResult(resultCode == Yodo1OpsCallback.ResultCode.Success ? ResultCode.Success : ResultCode.Failed, response);
    }

    public void logout(Activity activity) {
        YLog.i(TAG, "logout");
        getAccountAdapter().logout(activity, new ChannelSDKCallback() {
            @Override
            public void onResult(int result, int code, String msg) {
                YLog.i(TAG, "logout result: " + result + ", code: " + code);
                if (result == 1) {
                    loginType = null;
                    Yodo1UserCenter.getUser().setIsLogin(false);
                    Yodo1Analytics.logout();
                }
                if (listener != null) {
                    listener.onLogout(result == 1 ? ResultCode.Success : ResultCode.Failed, code);
                }
            }
        });
    }

    /**
     * The player, with the level the game gives, goes to the analytics plug-ins: signed in with
     * the login's type, or as the game's own account when not logged in through a channel.
     */
    public void sumbitUser(Activity activity, Yodo1User user) {
        String type = Yodo1UserCenter.isLogin() && loginType != null ? loginType.name() : "REGISTERED";
        Yodo1Analytics.login(user.getUid(), type, user.getLevel());
    }

    public boolean hasSupport() {
        return getAccountAdapter().hasSupport();
    }

    public boolean isLoginByChannel(Context context) {
        return getAccountAdapter().isLoggin(context);
    }

    // game services

    public boolean openLeaderboards(Activity activity) {
        return getAccountAdapter().openLeaderboards(activity);
    }

    public boolean openAssignLeaderboards(Activity activity, String leaderboardId) {
        return getAccountAdapter().openAssignLeaderboards(activity, leaderboardId);
    }

    public boolean updateScore(Activity activity, String leaderboardId, long score) {
        return getAccountAdapter().updateScore(activity, leaderboardId, score);
    }

    public boolean achievementsOpen(Activity activity) {
        return getAccountAdapter().achievementsOpen(activity);
    }

    /**
     * @param step steps to add; below 0 unlocks the achievement
     */
    public boolean achievementsUnlock(Activity activity, String achievementId, int step) {
        return getAccountAdapter().achievementsUnlock(activity, achievementId, step);
    }

    /**
     * @return whether the query started; callback gets the steps of each incremental achievement
     */
    public boolean getAchievementSteps(Activity activity, Yodo1ResultCallback callback) {
        return getAccountAdapter().getAchievementSteps(activity, result(callback));
    }

    public void saveToCloud(Context context, String key, String data) {
        getAccountAdapter().saveToCloud(context, key, data);
    }

    public void loadToCloud(Context context, String key, Yodo1ResultCallback callback) {
        getAccountAdapter().loadToCloud(context, key, result(callback));
    }

    public boolean isCaptureSupported(Activity activity, LoginType type) {
        return getAccountAdapter().isCaptureSupported(activity);
    }

    public void screenRecording(Activity activity, LoginType type) {
        getAccountAdapter().screenRecording(activity);
    }

    /** The channel's answer as the game hears it: result 1 is success, the message its data. */
    private static ChannelSDKPayCallback result(final Yodo1ResultCallback callback) {
        return (result, code, msg) -> callback.onResult(result == 1 ? ResultCode.Success : ResultCode.Failed, msg);
    }

    // the account plug-ins' life cycle

    private static void eachPlugin(Consumer<Yodo1AccountPluginBase> call) {
        AccountPluginFactory.getInstance().getAllPlugins().values().forEach(call);
    }

    public void onCreateApplication(Application application) {
        AccountPluginFactory.getInstance().initAccountPlugin(application);
        eachPlugin(plugin -> plugin.onCreateApplication(application));
    }

    public void onCreate(Activity activity) {
        eachPlugin(plugin -> plugin.onCreate(activity));
    }

    public void onResume(Activity activity) {
        eachPlugin(plugin -> plugin.onResume(activity));
    }

    public void onPause(Activity activity) {
        eachPlugin(plugin -> plugin.onPause(activity));
    }

    public void onDestroy(Activity activity) {
        eachPlugin(plugin -> plugin.onDestroy(activity));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        eachPlugin(plugin -> plugin.onNewIntent(activity, intent));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        eachPlugin(plugin -> plugin.onActivityResult(activity, requestCode, resultCode, data));
    }
}
