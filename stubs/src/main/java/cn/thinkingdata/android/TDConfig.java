package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ThinkingData's set-up (TDConfig): the project's app id and the receiver URL that
 * ThinkingAnalyticsSDK sends to, one config per app id.
 */
public class TDConfig {
    private static final Map<String, TDConfig> configs = new HashMap<>();
    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    public enum ModeEnum {
        DEBUG, NORMAL
    }

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = configs.get(appId);
        if (config == null) {
            config = new TDConfig(context, appId, serverUrl);
            configs.put(appId, config);
        }
        return config;
    }

    /** This stand-in keeps nothing from an earlier start, so there is no old data to send. */
    public void setTrackOldData(boolean trackOldData) {
    }

    /** DEBUG sends each event to the receiver's /data_debug, NORMAL to /sync. */
    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    /** This stand-in sends from the calling process only. */
    public void setMutiprocess(boolean mutiprocess) {
    }
}
