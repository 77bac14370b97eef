/*
 * Adapts the KSC video ad agent to the AdVideoAdapterBase interface. onCreateApplication loads the
 * app and slot ids into AdConfigTad, and onCreate hands them with the listener to KSCADAgent.init;
 * resume, pause and destroy are forwarded to the agent. The listener sets isLoaded when a video is
 * cached or an ad exists, and showVideoAdvert consumes that flag. Playback events go to the
 * callback last passed to showVideoAdvert, and load results go to the one from reloadVideoAdvert.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ksc.client.ads.KSCADAgent;
import com.ksc.client.ads.callback.KSCAdEventListener;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertAdapterTAD extends AdVideoAdapterBase {

	private Yodo1VideoCallback callback;
	private Yodo1VideoReloadCallback reloadCallback;
	/**
	 * Set by the listener and cleared only when a show starts, so each load permits one show.
	 */
	private boolean isLoaded = false;
	/**
	 * True only after the current playback completes; it decides whether closing the landing page
	 * reports event 0.
	 */
	private boolean isSuccess = false;

	@Override
	public String getAdvertCode() {
		return "TAD";
	}

	@Override
	public void onResume(Activity act) {
		KSCADAgent.getInstance().onResume();
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onCreateApplication(Application application) {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(application);
		// Must run before onCreate, which reads these AdConfigTad fields when initialising the
		// agent.
		AdConfigTad.adSlotId = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_tad_adslotid");
		AdConfigTad.appId = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_tad_appid");
	}

	@Override
	public void onNewIntent(Activity act, Intent intent) {
		
	}

	@Override
	public void onPause(Activity act) {
		KSCADAgent.getInstance().onPause();
	}

	@Override
	public void onRestart(Activity act) {
		
	}

	@Override
	public void onStart(Activity act) {
		
	}

	@Override
	public void onStop(Activity act) {
		
	}

	@Override
	public void reloadVideoAdvert(Activity act, Yodo1VideoReloadCallback callback) {
		// Only stores the callback; no load is requested, so it is called only when the agent
		// reports through onAdExist.
		reloadCallback = callback;
	}

	@Override
	public void showVideoAdvert(Activity act, Yodo1VideoCallback callback) {
		this.callback = callback;
		// Cleared first so a completion from an earlier playback cannot make a later landing-page
		// close report event 0.
		isSuccess = false;
		if (isLoaded) {
			// Consumed before showing, so a second call without a new load takes the error branch.
			isLoaded = false;
			KSCADAgent.getInstance().showAdVideo(act);
		} else {
			callback.onAdError(2, "未成功预加载", getAdvertCode());
		}
	}

	@Override
	public boolean videoAdvertIsLoaded(Activity act) {
		return isLoaded;
	}

	@Override
	public void onCreate(Activity act) {
		KSCADAgent.getInstance().setDebug(false); //关闭调试日志
		KSCADAgent.getInstance().init(act, AdConfigTad.appId, AdConfigTad.adSlotId, listener);
	}

	@Override
	public void onDestroy(Activity act) {
		KSCADAgent.getInstance().onDestroy();
	}

	
	private KSCAdEventListener listener = new KSCAdEventListener() {

		/**
		 * 视频缓存结果回调
		 */
		@Override
		public void onVideoCached(boolean isVideoCached) {

			if (isVideoCached) {//视频缓存成功
				YLog.i("tad,已缓存广告视频");
				isLoaded = true;
			} else {
				YLog.i("tad,缓存广告视频失败");
			}
		}

		/**
		 * 视频播放完成回调
		 */
		@Override
		public void onVideoCompletion() {
			YLog.i("tad,播放完成");
			YLog.i("tad,奖励已发放");
			// Completion reports event 5 and arms isSuccess for the landing-page close.
			isSuccess = true;
			if (callback != null) {
				callback.onEvent(5, getAdvertCode());
			}
		}

		/**
		 * 落地页关闭回调
		 */
		@Override
		public void onLandingPageClose(boolean isCompletePlay) {
			YLog.i("tad,落地页关闭");
			// Event 0 is sent here only after completion, then the flag is reset so a repeated
			// close sends nothing.
			if (isSuccess) {
				if (callback != null) {
					callback.onEvent(0, getAdvertCode());
				}
			}
			isSuccess = false;
		}

		/**
		 * 视频关闭回调
		 * @param playProgress 关闭时广告视频播放进度（单位：毫秒）
		 */
		@Override
		public void onVideoClose(int playProgress) {
			// playProgress is in milliseconds and integer division truncates, so 15500 logs as 15
			// seconds.
			YLog.i("tad,关闭广告视频，当前进度[" + playProgress / 1000 + "]秒");
			// Unlike the landing page, closing the video reports event 0 whatever the progress.
			isSuccess = false;
			if (callback != null) {
				callback.onEvent(0, getAdvertCode());
			}
		}

		/**
		 * 视频播放出错时回调
		 * @param desc  错误信息
		 */
		@Override
		public void onVideoError(String desc) {
			YLog.i("tad,视频播放错误，错误信息[" + desc + "]");
			if (callback != null) {
				callback.onAdError(0, desc, getAdvertCode());
			}
			isSuccess = false;
		}
		
		/**
		 * 开始播放视频时回调
		 */
		@Override
		public void onVideoStart() {
			YLog.i("tad,开始播放");
			if (callback != null) {
				callback.onEvent(4, getAdvertCode());
			}
		}

		
		/**
		 * 网络请求错误回调
		 * @param desc 错误信息
		 */
		@Override
		public void onNetRequestError(String desc) {
			YLog.i("网络请求错误，错误信息[" + desc + "]");
		}
		
		/**
		 * 广告加载结果回调
		 * @param isExist true：有广告，false：无广告或广告加载失败
		 */
		@Override
		public void onAdExist(boolean isExist, long elapse) {
			// Reports 1 when an ad exists and 2 otherwise; a missing ad leaves isLoaded as it was.
			if (isExist) {//有广告
				isLoaded = true;
				if (reloadCallback != null) {
					reloadCallback.onResult(1, getAdvertCode());
				}
				YLog.i("tad,有广告");
			} else {
				YLog.i("tad,没有广告");
				if (reloadCallback != null) {
					reloadCallback.onResult(2, getAdvertCode());
				}
			}
		}
	};
	
}
