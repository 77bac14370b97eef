/*
 * Bridges calls from Unity to the ad facade and reports ad callbacks back to Unity as JSON
 * strings. Each show method posts its work to the UI thread of the activity from UnityYodo1SDK and
 * calls the matching Yodo1Advert method. Each error or event is then forwarded through
 * unitySendMessage to the caller's game object and callback name. The payload's resulType tags the
 * ad kind: 1001 banner, 1002 video, 1003 interstitial, 1004 IAP interstitial, 1005 splash.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告unity的jni层
 */

public class UnityYodo1Advertising {
	private static UnityYodo1Advertising instance = null;

	// 将广告数据转换为json字符串
	private String convertShowRewardToJsonStr(int resultType, int code, String advertCode) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("resulType", resultType);
			jsonObj.put("code", code);
			jsonObj.put("advertCode", advertCode);
		} catch (JSONException e) {
		}
		return jsonObj.toString();
	}

	// 单例模式
	public static UnityYodo1Advertising getInstance() {
		// Created on the first call without any locking.
		if (instance == null) {
			instance = new UnityYodo1Advertising();
		}
		return instance;
	}

	//显示开屏广告
	public void SplashAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- SplashAd ...");
		// The show call is posted to the activity's UI thread, so this method returns before it
		// runs, and results reach Unity only through unitySendMessage.
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1Advert.SplashAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {

					@Override
					public void onAdError(AdError error, String advertCode) {
						// The AdError detail is dropped, and Unity sees only the ERROR event value
						// under the splash tag 1005.
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1005, AdEvent.ERROR.value(), advertCode));
					}

					@Override
					public void onEvent(AdEvent adEvent, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1005, adEvent.value(), advertCode));
					}
				});
			}
		});
	}

	//ad Video is ready
	public boolean hasAdVideo() {
		YLog.d("Yodo1SDK, Unity call Android --- hasAdVideo ...");
		// Runs on the calling thread, unlike the show methods, and reads the activity at call
		// time.
		return Yodo1Advert.videoAdIsLoaded(UnityYodo1SDK.getActivity());
	}

	// 删除横幅广告
	public void removeBannerAd() {
		YLog.d("Yodo1SDK, Unity call Android --- removeBannerAd ...");
		// Also runs on the calling thread. It discards the helper's boolean result and sends
		// nothing back to Unity.
		Yodo1Advert.removeBannerAd(UnityYodo1SDK.getActivity());
	}

	// 显示横幅广告
	public void showBannerAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showBannerAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1Advert.showBannerAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, AdEvent.ERROR.value(), advertCode));
					}

					@Override
					public void onEvent(AdEvent adEvent, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1001, adEvent.value(), advertCode));
					}
				});
			}
		});
	}

	// 显示插屏广告iap版本
	public void showIapInterstitialAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showIapInterstitialAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1Advert.showIapInterstitialAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1004, AdEvent.ERROR.value(), advertCode));
					}

					@Override
					public void onEvent(AdEvent adEvent, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1004, adEvent.value(), advertCode));
					}
				});
			}
		});
	}
	
	// 显示插屏广告
	public void showInterstitialAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showInterstitialAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yodo1Advert.showInterstitialAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1003, AdEvent.ERROR.value(), advertCode));
					}

					@Override
					public void onEvent(AdEvent adEvent, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1003, adEvent.value(), advertCode));
					}
				});
			}
		});
	}

	// 显示视频广告
	public void showRewardVideo(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showRewardVideo ...");
		// The activity is read once before posting, whereas the other show methods read it again
		// inside run().
		final Activity activity = UnityYodo1SDK.getActivity();
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked first. When no video is loaded, ERROR is reported under
				// 1002 with an empty advertCode and showVideoAd is never called.
				if (!hasAdVideo()) {
					UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1002, AdEvent.ERROR.value(), ""));
				} else {
					Yodo1Advert.showVideoAd(activity, new Yodo1AdvertCallback() {

						@Override
						public void onAdError(AdError error, String advertCode) {
							UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1002, AdEvent.ERROR.value(), advertCode));
						}

						@Override
						public void onEvent(AdEvent adEvent, String advertCode) {
							// Every onEvent call sends its own message, so Unity receives one
							// message per reported event.
							UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(1002, adEvent.value(), advertCode));
						}
					});
				}
			}
		});
	}

}
