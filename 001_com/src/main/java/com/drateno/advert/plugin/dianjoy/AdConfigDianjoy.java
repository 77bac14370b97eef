/*
 * Holds the Dianjoy channel code, the property keys and the static settings that
 * AdvertCoreDianjoy.init fills from configuration and the Dianjoy adapter reads when it plays
 * video.
 */
package com.drateno.advert.plugin.dianjoy;

import com.dianjoy.video.ScreenOrientationTpye;

public class AdConfigDianjoy {

	public static final String CHANNEL_CODE = "Dianjoy";
	public static final String KEY_APPID = "ad_dianjoy_appid";
	public static final String KEY_VIDEO_ID = "ad_dianjoy_video_id";
	
	public static String appid = "YOUR_DIANJOY_APP_ID";
	public static String video_id = "YOUR_DIANJOY_VIDEO_ID";
	/**
	 * AUTO holds only until init runs, and init always replaces it with LANDSCAPE or PORTRAIT.
	 */
	public static ScreenOrientationTpye orientationTpye = ScreenOrientationTpye.AUTO;
}
