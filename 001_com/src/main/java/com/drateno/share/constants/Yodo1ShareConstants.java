/*
 * Checks whether the Android app behind a given social sharing type is installed. The type is
 * mapped to one package name, then the installed package list is scanned for it; unmapped types
 * report false.
 */
package com.drateno.share.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.util.List;

public class Yodo1ShareConstants {
    public final static String CONFIG_KEY_SHARE_CODE = "share_code";

    /**
     * Linear scan over every installed package, matching names case-insensitively; an empty list
     * yields false.
     */
    private static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 fetches basic info only, enough since only packageName is read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // 逐一比较已安装程序的包名（忽略大小写）
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShareChannelInstall(Context context, Yodo1SNSType type) {
        String pkg = "";
        switch (type) {
            case Yodo1SNSTypeFacebook:
                pkg = "com.facebook.katana";
                break;
            case Yodo1SNSTypeTwitter:
                pkg = "com.twitter.android";
                break;


            // Both types fall through to one package name, so either reports installed when that
            // app is present.
            case Yodo1SNSTypeWeixinMoments:
            case Yodo1SNSTypeWeixinContacts:
                pkg = "com.tencent.mm";
                break;

            case Yodo1SNSTypeTencentQQ:
                pkg = "com.tencent.mobileqq";
                break;

            case Yodo1SNSTypeInstagram:
                pkg = "com.instagram.android";
                break;

            case Yodo1SNSTypeSinaWeibo:
                pkg = "com.sina.weibo";
                break;
            // Unmapped types leave pkg empty, so the query below is skipped and false is returned.
            default:
                break;

        }
        if (!TextUtils.isEmpty(pkg)) {
            if (isAvilible(context, pkg)) {
                // Logged only on a match; absence returns false silently.
                YLog.d("type==" + type.getValue() + "  pkg==" + pkg);
                return true;
            }
        }

        return false;
    }
}
