/*
 * Routes a share request by network type to a registered share adapter, trying a fixed order of
 * adapter codes from Yodo1ShareAdapterFactory and reporting failure through the callback when none
 * is found. The other methods are empty or constant defaults for ShareLifecycle and the share
 * queries, which subclasses override as needed. Routing depends on initShareAdapters having filled
 * the factory map; before that every lookup returns null and each supported type ends in a failure
 * result.
 */
package com.drateno.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

public class ShareAdapterBase implements com.drateno.share.ShareLifecycle {

    /**
     * The factory registers an adapter under this code; the base value null makes the factory skip
     * it, so a subclass must return a non-empty code to be registered.
     */
    public String getShareCode() {
        return  null;
    }

    public void shareTo(Activity activity, Yodo1SNSType type, ChannelShareInfo info, final Yodo1ShareCallback callback)
    {
        YLog.i("yodo1share, ShareAdapterBase call shareTo " + type);
        // Weixin contacts and moments try TXWX, then WECHAT, then AndroidSystem, delegating to the
        // first adapter found and returning at once so no later fallback runs.
        if ((type == Yodo1SNSType.Yodo1SNSTypeWeixinContacts) || (type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments)) {
            ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");

            if (shareAdapter != null) {
                shareAdapter.shareTo(activity, type, info, callback);

                return;
            }
            YLog.i("微信渠道的分享插件没有引入 " + type + ", 尝试微信SDK ...");

            shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("WECHAT");

            if (shareAdapter != null) {  // 如果有微型SDK，那么调用WECHAT分享
                shareAdapter.shareTo(activity, type, info, callback);
                return;
            }
            YLog.i("微信SDK的分享插件没有引入 " + type + ", 尝试系统分享 ...");

            shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (shareAdapter != null) {  // 如果有正式的安卓系统插件，调用系统Share
                try {
                    shareAdapter.shareTo(activity, type, info, callback);

                    return;
                } finally {
                }
            }
            YLog.i("系统分享插件没有引入 " + type);
            // Every branch ends with code 2 and this same message when no adapter is found;
            // callback is dereferenced here, so it must be non-null.
            callback.onResult(2, "分享插件没有引入", type);
        }
        else if (type == Yodo1SNSType.Yodo1SNSTypeTencentQQ) {
            ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");

            if (shareAdapter != null) {
                YLog.i("yodo1share, ShareAdapterBase call TXWX");
                shareAdapter.shareTo(activity, type, info, callback);

                return;
            }
            YLog.i("分享插件没有引入 " + type);
            shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (shareAdapter != null) {
                shareAdapter.shareTo(activity, type, info, callback);

                return;
            }
            YLog.i("系统分享插件没有引入 " + type);
            callback.onResult(2, "分享插件没有引入", type);
        }
        else if (type == Yodo1SNSType.Yodo1SNSTypeSinaWeibo) {
            // Sina Weibo tries the SINA adapter before falling back to AndroidSystem.
            ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("SINA");
            if (shareAdapter != null) {
                YLog.i("yodo1share, ShareAdapterBase call Sina");
                shareAdapter.shareTo(activity, type, info, callback);
                return;
            }
            YLog.i("分享插件没有引入 , 尝试系统分享" + type);
            shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (shareAdapter != null) {
                shareAdapter.shareTo(activity, type, info, callback);

                return;
            }
            YLog.i("系统分享插件没有引入 " + type);
            callback.onResult(2, "分享插件没有引入", type);
        } else if ((type == Yodo1SNSType.Yodo1SNSTypeFacebook) || (type == Yodo1SNSType.Yodo1SNSTypeTwitter) || (type == Yodo1SNSType.Yodo1SNSTypeInstagram))
        {
            // Facebook, Twitter and Instagram have no dedicated adapter and go straight to
            // AndroidSystem.
            ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");

            if (shareAdapter != null) {
                shareAdapter.shareTo(activity, type, info, callback);

                return;
            }
            YLog.i("系统分享插件没有引入 " + type);
            callback.onResult(2, "分享插件没有引入", type);
        }
        else {
            // Any other type, including null, also gets code 2 but with an unsupported-channel
            // message, so the two failures differ only by message.
            callback.onResult(2, "不支持该渠道分享", type);
        }
    }

    public void showShare(Activity activity, ChannelShareInfo info, Yodo1ShareCallback callback) {
    }

    public boolean hasShowShare()
    {
        return false;
    }

    /**
     * Reports true unless overridden, so an adapter always claims its API is present by default.
     */
    public boolean isShaareAPIInstalled() {
        return true;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
