/*
 * Static entry points for sharing and poster creation. Each forwards its arguments to the
 * Yodo1ShareHelper instance captured at class load, and the poster call returns the helper's path
 * unchanged.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * 社交分享对外展示类
 */
public class Yodo1Share {

	private static Yodo1ShareHelper helper = Yodo1ShareHelper.getInstance();
	
	// 分享图片
	public static void share(Activity activity, ChannelShareInfo shareInfo, Yodo1ShareCallback callback) {
		// Returns nothing, so the share outcome reaches the caller only through the callback.
		helper.share(activity, shareInfo, callback);
	}
	/**
	 * 获取海报路径
	 * title           游戏名称
	 * desc            游戏描述
	 * screenshotJPG   截图名称
	 * qrcodePNG       二维码图片名称
	 * logoPNG         logo图片名称
	 */
	public static String getYodo1Poster(Activity activity, String title,String desc, String screenshotJPG, String qrcodePNG, String logoPNG) {
		return helper.getYodo1Poster(activity, title, desc, screenshotJPG,qrcodePNG, logoPNG);
	}
}
