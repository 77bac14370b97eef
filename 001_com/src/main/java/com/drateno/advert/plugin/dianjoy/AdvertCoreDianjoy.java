/*
 * Lazily creates one shared object that reads the Dianjoy app id, video id and screen orientation
 * from basic configuration into AdConfigDianjoy's static fields, and then starts the Dianjoy video
 * SDK. The init flag is set only when the SDK reports completion, so only calls made after that
 * return early.
 */
package com.drateno.advert.plugin.dianjoy;

import android.content.Context;

import com.dianjoy.video.DianViewListener;
import com.dianjoy.video.DianViewVideo;
import com.dianjoy.video.ScreenOrientationTpye;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertCoreDianjoy {

	private static AdvertCoreDianjoy instance = null;
	private boolean isInit = false;

	private AdvertCoreDianjoy() {

	}

	public static AdvertCoreDianjoy getInstance() {
		if (instance == null) {
			instance = new AdvertCoreDianjoy();
		}
		return instance;
	}

	public void init(Context context) {
        if (isInit)
            return;

		// 读取配置信息
		AdConfigDianjoy.appid = Yodo1PropertiesUtils.getInstance()
				.getBasicConfigValue(AdConfigDianjoy.KEY_APPID);
		AdConfigDianjoy.video_id = Yodo1PropertiesUtils.getInstance()
				.getBasicConfigValue(AdConfigDianjoy.KEY_VIDEO_ID);

		// Only the exact value "landscape" selects LANDSCAPE; any other value, or null, gives
		// PORTRAIT.
		String o = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(
				"thisProjectOrient");
		if ("landscape".equals(o)) {
			AdConfigDianjoy.orientationTpye = ScreenOrientationTpye.LANDSCAPE;
		} else {
			AdConfigDianjoy.orientationTpye = ScreenOrientationTpye.PORTRAIT;
		}

		YLog.d("AdConfigDianjoy.appid = " + AdConfigDianjoy.appid);

		// 初始化SDK
        DianViewVideo.init(context, AdConfigDianjoy.appid,
				new DianViewListener() {
					// 必须实现这个方法才能完成初始化
					@Override
					public void onComplete(Object paramObject) {
                        // The flag is set only here, so an init call made before the SDK reports
                        // completion reads the configuration and calls DianViewVideo.init again.
                        isInit = true;
					}

					// Errors are ignored, and isInit stays false, so the next init call runs the
					// whole setup again.
					@Override
					public void onVideoError(Object paramObject) {

					}
				});
	}

}
