package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.drateno.advert.AdLifecycle;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.advert.interstitial.AdIapInterstitialAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1IapInterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.splash.Yodo1SplashCallback;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory.AdvertType;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Yodo1AdvertHelper implements AdLifecycle {
	/**
	 * Each ad type keeps a pair of lists: the String list is the current play order of codes, and
	 * the AdvertBean list keeps each code's share and play count in the configured order. This
	 * pair belongs to the IAP interstitial type.
	 */
	private ArrayList<String> playlist_intersital_iap = new ArrayList<String>();
	private ArrayList<AdvertBean> adverts_intersital_iap = new ArrayList<AdvertBean>();
	
	/**
	 * The interstitial pair. sortAdvert rewrites only the String list, so the bean list keeps the
	 * configured order, and later re-sorts always start from that order.
	 */
	private ArrayList<String> playlist_intersital = new ArrayList<String>();
	private ArrayList<AdvertBean> adverts_intersital = new ArrayList<AdvertBean>();
	/**
	 * Counts interstitial displays since init, including displays whose code matches no bean.
	 * sortAdvert uses it as the denominator of each code's observed share.
	 */
	private int playtimes_interstitial = 0;
	/**
	 * Holds the epoch milliseconds of the last interstitial DISPLAY event and is 0 before any
	 * display. Because of that, the first interval check in showInterstitialAd sees a gap equal to
	 * the current time and passes.
	 */
	private long showtimes_interstitial = 0;
	
	/**
	 * The video pair, built by initAdvertList(Video) and re-sorted by sortAdvertbyVideo after each
	 * counted finish.
	 */
	private ArrayList<String> playlist_video = new ArrayList<String>();
	private ArrayList<AdvertBean> adverts_video = new ArrayList<AdvertBean>();
	
	/**
	 * The banner pair. initAdvertList fills it only when called with Banner, and
	 * loadAdvertPlayList makes no such call.
	 */
	private ArrayList<String> playlist_banner = new ArrayList<String>();
	private ArrayList<AdvertBean> adverts_banner = new ArrayList<AdvertBean>();
	
	/**
	 * playtimes_video is the denominator in sortAdvertbyVideo. playtimes_banner is only raised and
	 * logged by showEnd.
	 */
	private int playtimes_video = 0;
	private int playtimes_banner = 0;
	
	private static Yodo1AdvertHelper instance = null;
	
	/**
	 * Wraps one key/value pair for an analytics event, for example ("From_X", "call") for a show
	 * request made to code X.
	 */
	private Map<String, Object> getDMPEventMap(String key, String value){
	    Map<String,Object> maps = new HashMap<String,Object>();
        maps.put(key, value);
        return maps;
	}
	
	/**
	 * The method is synchronized, so two threads calling it first still get one instance. All
	 * playlists and counters live in that single object and are shared by every caller.
	 */
	public static synchronized Yodo1AdvertHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1AdvertHelper();
		}

		return instance;
	}
	
	private Yodo1AdvertHelper() {
	}
	
	/**
	 * Rebuilds the playlist and share list of one ad type. Codes come from the online config, are
	 * narrowed to those listed in the local advert_code setting, and fall back to the factory's
	 * adapter keys when nothing remains. The result replaces the previous lists.
	 */
	private void initAdvertList(AdvertType advertType) {
	    String channel = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("advert_code_channel");
        String advertCodeSelect = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("advert_code").toLowerCase();
        String[] advertCodes = null;
        float[]  advertPercentages = null;
		// The sources are tried from most to least specific: channel with version, channel without
		// version, default, then all-default. Each later lookup runs only while the codes are
		// still null or empty, and the percentages are always taken from the same source as the
		// codes.
		advertCodes = YOnlineConfigUtils.getWeightAdvertForChannel(advertType, channel);
		advertPercentages = YOnlineConfigUtils.getPercentageAdvertForChannel(advertType, channel);
			
		if (advertCodes == null || advertCodes.length <= 0) {
        	YLog.e(channel + "渠道  " + advertType + "  有当前渠道有当前版本号，在线参数未获取到,采用有渠道，无版本号播放列表");
			advertCodes = YOnlineConfigUtils.getWeightAdvertForChannelNoVersion(advertType, channel);
			advertPercentages = YOnlineConfigUtils.getPercentageAdvertForChannelNoVersion(advertType, channel);
		}
		
		if (advertCodes == null || advertCodes.length <= 0){
			YLog.e(channel + "渠道  " + advertType + "  无当前渠道有当前版本号，在线参数未获取到,采用 无渠道，无版本号播放列表");
			advertPercentages = YOnlineConfigUtils.getPercentageAdvertForDefault(advertType);
			advertCodes = YOnlineConfigUtils.getWeightAdvertForDefault(advertType);
		}
		
		if (advertCodes == null || advertCodes.length <= 0){
			YLog.e(channel + "渠道  " + advertType + "   无当前渠道无当前版本号，在线参数未获取到,采用默认播放列表");
			advertPercentages = YOnlineConfigUtils.getPercentageAdvertForAllDefault(advertType);
			advertCodes = YOnlineConfigUtils.getWeightAdvertForAllDefault(advertType);
		}

		// A configured code equal to "channel" in any letter case is replaced by the local channel
		// value. For example, ["A","Channel"] with channel "X" becomes ["A","X"].
		for (int i = 0; i < advertCodes.length; i++) {
			if ("channel".equals(advertCodes[i].toLowerCase())) {
				advertCodes[i] = channel;
			}
		}
		
		//取在线参数中的广告code与本地advert_code配置的交集
		List<String> advert = new ArrayList<String>();
        // Keeps the online codes that also appear in the comma-separated local list, comparing
        // case-insensitively and keeping the online order. For example, online ["A","X","B"] with
        // local "b,x" yields ["X","B"]. A code listed twice locally is added twice.
        String[] select = advertCodeSelect.split(",");
        for (int i = 0; i < advertCodes.length; i++) {
          for (int j = 0; j < select.length; j++) {
            if(select[j].toLowerCase().equals(advertCodes[i].toLowerCase()))
              advert.add(advertCodes[i]);
          }
        }
        String[] selectedCodes = advert.toArray(new String[advert.size()]);
        
        //百分比数组按同样的交集筛选
        if (advertCodes.length == advertPercentages.length && advertCodes.length != selectedCodes.length) {
            // Applies the same matching to the percentages, but only when they line up one-to-one
            // with the codes and the match dropped something. For example, codes ["A","X","B"]
            // with [0.5,0.3,0.2] and local "b,x" give [0.3,0.2]. When the lengths already differ,
            // the percentages are left as they were.
            List<Float> advertPercentage = new ArrayList<Float>();
            for (int i = 0; i < advertCodes.length; i++) {
              for (int j = 0; j < select.length; j++) {
                if(select[j].toLowerCase().equals(advertCodes[i].toLowerCase()))
                 advertPercentage.add(advertPercentages[i]);
                }
            }
            int length;
            advertPercentages = new float[length = advertPercentage.size()];
            for(int i=0;i<length;i++)
                 advertPercentages[i] = advertPercentage.get(i);
        }
        // From here on, the codes are the matched subset. An empty subset sends control into the
        // factory fallback below.
        advertCodes = selectedCodes;

		// Fallback path. The codes become the keys of the factory's adapter map, in that map's
		// iteration order, and every percentage is 0. If the factory has no adapters of this type,
		// the method returns and the existing lists are left untouched.
		if (advertCodes == null || advertCodes.length <= 0) {
			YLog.w("Yodo1AdvertHelper, 警告 >>>>> 没有获取到有效的在线参数，将按照默认顺序、默认比例初始化"+advertType+"广告播放列表！请核对在线参数配置是否正确, 如果正确请忽略该警告。");
			YLog.w("advertType="+advertType.toString());
			
			if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size() <= 0) {
				YLog.w("Yodo1AdvertHelper, 初始化广告播放列表失败，没有引入任何广告插件。");
				
				return;
			}
			
			advertCodes = new String[Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size()];
			advertPercentages = new float[Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).size()];
			String logString = "";
			int index = 0;
			for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
				Entry<String, AdapterAdvertBase> entry = it.next();
				advertCodes[index] = entry.getKey();
				advertPercentages[index] = 0;
				
				logString += advertCodes[index] + "(" + advertPercentages[index] + ")" +"\t";
				index++;
			}
			
			YLog.w("Yodo1AdvertHelper, 默认顺序(占比)为 : " + logString);
		}
		
		ArrayList<AdvertBean> adv = null;
		ArrayList<String> play = null;
		// Only Interstitial, Video and Banner have list pairs here. Any other type logs and
		// returns before anything is cleared.
		switch (advertType) {
    		case Interstitial:
    			adv = adverts_intersital;
    			play = playlist_intersital;
    			
    			break;
    		case Video:
    			adv = adverts_video;
    			play = playlist_video;
    			
    			break;
    		case Banner:
    			adv = adverts_banner;
    			play = playlist_banner;
    			
                break;
    		default: {
    		    YLog.e("Yodo1AdvertHelper, 初始化播放列表异常， 传入的AdvertType不正确, advertType=" + advertType);
    			
    			return;
    		}
		}
		// Clearing first means a repeated call replaces the lists instead of appending to them.
		// The new beans start with played at 0, while the total playtimes counters are left as
		// they are.
		adv.clear();
		play.clear();
		
		// Raw percentages need not add up to 1 because each one is divided by their sum. For
		// example, [2,1,1] gives acc 4 and shares 0.5, 0.25 and 0.25.
		float acc = 0;
		for (int i = 0; i < advertPercentages.length; i++) {
			acc += advertPercentages[i];
		}
		
		for (int i = 0; i < advertCodes.length; i++) {
			AdvertBean advertBean = new AdvertBean();
			
			advertBean.advertCode = advertCodes[i];
			// weight records the 1-based position of the code in the configured list.
			advertBean.weight = i + 1;
			
			//防止后台配置播放百分比数组的长度小于广告code数组长度，而导致异常, 该异常会导致该广告Code不播放广告
			if (i > advertPercentages.length - 1) {
			    // A code with no matching percentage gets share 0. Since played/total is never
			    // below 0, the test p < percentage in the sort never holds for it, so it always
			    // lands in the tail group.
			    YLog.e("Yodo1AdvertHelper,  发现异常, 权重和播放百分比数组长度不一致！可能后台填写错误或在线参数不同步所致！会导致该家不播放广告，出错的advertCode=" + advertCodes[i]);
			    
				advertBean.percentage = 0;
			} else {
				advertBean.percentage = advertPercentages[i] / acc;
			}
			
			// Beans and codes are added to the lists cleared above.
			adv.add(advertBean);
		}
		
		// The starting play order is the configured bean order. Sorting changes it only after
		// showEnd counts a play.
		for (int i = 0; i < adv.size(); i++) {
			play.add(adv.get(i).advertCode);
			
			YLog.d("Yodo1AdvertHelper, 初始化" + advertType + "的播放列表, 序列" + (i + 1) + ":" + play.get(i));
		}
		YLog.e(advertType + "   初始化播放列表："+play.toString());
		
	}
	
	/**
	 * 预加载所有插屏广告
	 * @param activity
	 */
	private void preloadAllInterstitialAd(final Activity activity){
		// Preloads in the current playlist order. Each call to preloadInterstitialAd repeats its
		// own network check, so nothing loads while offline.
		if (playlist_intersital != null) {
		    for (int i = 0; i < playlist_intersital.size(); i++) {
		        preloadInterstitialAd(activity, playlist_intersital.get(i));
		    }
		}
	}
	
	/**
	 * 预加载所有视屏广告
	 * @param activity
	 */
	private void preloadAllVideoAd(final Activity activity){
	    // preloadVideoAd does no network check of its own; reloadVideoAdvert checks the network
	    // before posting the load.
	    if (playlist_video != null) {
	        for (int i = 0; i < playlist_video.size(); i++) {
	            preloadVideoAd(activity, playlist_video.get(i));
	        }
	    }
	}
	
	/**
	 * 预加载某个插屏广告
	 * @param activity
	 * @param advertCode 要预加载的广告网code
	 */
	private void preloadInterstitialAd(final Activity activity, String advertCode){
	    // Returns before the adapter lookup when offline, so no reload request is made without a
	    // network.
	    if (!isNetworkConnected(activity)) {
	      YLog.w("Yodo1AdvertHelper, 当前网络不可用");
	      return;
	    }
	    
	    if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
	    
	    // Looks up the adapter by exact code in the factory's Interstitial map and casts it to the
	    // interstitial base type.
	    AdInterstitialAdapterBase adapterBase = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);
        if (adapterBase != null) {
            adapterBase.reloadInterstitialAdvert(activity);
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
        }
	}
	
	/**
     * 预加载某个视屏广告
     * @param activity
     * @param advertCode 要预加载的广告网code
     */
	private void preloadVideoAd(final Activity activity, String advertCode){
	    // Unlike the interstitial preload, there is no network check here; reloadVideoAdvert does
	    // it.
	    if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
	    
	    AdVideoAdapterBase adapterBase = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
	    if (adapterBase != null) {
	        reloadVideoAdvert(adapterBase, activity);
	    } else {
	        YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
	    }
	}
	
	/**
	 * Shows a banner from one named adapter. An empty code is reported to the callback as
	 * "UNKNOWN", and a code with no adapter is reported as an error. Results arrive asynchronously
	 * through the adapter callback, which the caller-side wrapper uses to fall through the banner
	 * playlist.
	 */
	private void showBannerAdByChannel(final Activity activity, String advertCode, final Yodo1AdvertCallback callback) {
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR), "UNKNOWN");
            
            return;
        }
	    
	    final AdBannerAdapterBase adapter = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
        if (adapter != null) {
		    Yodo1Analytics.eventAnalytics("Banner_Show_Call_Channel",getDMPEventMap("From_" + advertCode, "call"));
            	    
            // The adapter show call runs on the UI thread, so this method returns before any
            // display or error is known.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	adapter.showBannerAdvert(activity, new Yodo1BannerCallback() {	
                        @Override
                        public void onAdError(int code, String error, final String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因可能为: " + error);
                            
                            Yodo1Analytics.eventAnalytics("Banner_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
                            
                            if (callback != null) {
                                // AdError.getEntry turns the adapter's int code and message into
                                // the error object that the wrapper callback receives, and that
                                // wrapper decides whether to try the next code.
                                callback.onAdError(AdError.getEntry(code, error), advertCode);
                            }
                            //错误码为2时重新加载banner
                            if(code == 2)
                              adapter.reloadBannerAdvert(activity);
                        }

                        @Override
                        public void onEvent(int event, final String advertCode) {
                            // Maps the adapter's event ints: 4 becomes DISPLAY, 2 becomes CLICK, 0
                            // becomes CLOSE, and any other value stays ERROR. Unlike the
                            // interstitial and video paths, the banner path forwards ERROR events
                            // to the callback too.
                            AdEvent adEvent = AdEvent.ERROR;
                            switch (event) {
                            case 4:
                                Yodo1Analytics.eventAnalytics("Banner_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "display"));
                                   
                                adEvent = AdEvent.DISPLAY;
                                
                                break;
                            case 2:
                                adEvent = AdEvent.CLICK;
                                Yodo1Analytics.eventAnalytics("Banner_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "click"));
                                
                                break;
                            case 0:
                                adEvent = AdEvent.CLOSE;
                                break;
                            default:
                                break;
                            }
                            
                            if (callback != null) {
                                callback.onEvent(adEvent, advertCode);
                            }
                            
                            // After a CLOSE, the same adapter is asked to load again, so the next
                            // banner request for this code has a new load started.
                            if (adEvent == AdEvent.CLOSE) {
                            	adapter.reloadBannerAdvert(activity);
                            }
                        }
                    });
                }
            });
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入"), advertCode);
        }
	}

	/**
	 * Records one counted play of a code. Interstitial and video update the per-code and total
	 * counters and then re-sort their playlist, while banner only counts. An empty code returns
	 * without touching any counter, but a code with no matching bean still raises the total.
	 */
	private void showEnd(AdvertType advertType, String advertCode) {
	    if (TextUtils.isEmpty(advertCode)) {
	        return;
	    }
	    
		if (advertType == AdvertType.Interstitial) {
			playtimes_interstitial++;
			
			YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_interstitial + "次");
			
			// Every bean with an equal code is raised, so a code that appears twice in the list
			// has both entries counted.
			for (int i = 0; i < adverts_intersital.size(); i++) {
				if (!TextUtils.isEmpty(adverts_intersital.get(i).advertCode) && adverts_intersital.get(i).advertCode.equals(advertCode)) {
					adverts_intersital.get(i).played += 1;
					
					YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_intersital.get(i).played + "次");
				}
			}
			
			// Re-sorting right after counting means the next showInterstitialAd call takes the
			// code now furthest below its share from the head of the list.
			sortAdvert(adverts_intersital, playlist_intersital);
		} else if (advertType == AdvertType.Video) {
		    playtimes_video ++;
            
            YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_video + "次");
            
            for (int i = 0; i < adverts_video.size(); i++) {
                if (!TextUtils.isEmpty(adverts_video.get(i).advertCode) && adverts_video.get(i).advertCode.equals(advertCode)) {
                	adverts_video.get(i).played += 1;
                    
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_video.get(i).played + "次");
                }
            }
            
            sortAdvertbyVideo(adverts_video, playlist_video);
		} else if (advertType == AdvertType.Banner) {
            playtimes_banner ++;
            
            YLog.d("Yodo1AdvertHelper, 总共播放了" + playtimes_banner + "次");
            
            for (int i = 0; i < adverts_banner.size(); i++) {
                // Unlike the other two branches, the banner branch does not skip beans with an
                // empty code before calling equals on it.
                if (adverts_banner.get(i).advertCode.equals(advertCode)) {
                	adverts_banner.get(i).played += 1;
                    
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_banner.get(i).played + "次");
                }
            }
        }
	}
	
	/**
	 * Shows an interstitial from one named adapter and reports the result through the callback. On
	 * error, the wrapper in showInterstitialAd moves on to the next playlist code.
	 */
	private void showInterstitialAdByChannel(final Activity activity, String advertCode, final Yodo1AdvertCallback callback) {
        if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR), "UNKNOWN");
            
            return;
        }
        
        // The lookup is by exact code in the Interstitial map. A code missing from the map goes to
        // the else branch and is reported as an error naming that code.
        final AdInterstitialAdapterBase adapter = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);
        if (adapter != null) {
    		Yodo1Analytics.eventAnalytics("Interstitial_Show_Call_Channel",getDMPEventMap("From_" + advertCode, "call"));
            
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showIntersititalAdvert(activity, new Yodo1InterstitialCallback() {
                        @Override
                        public void onAdError(int code, String error, final String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + error);
                            Yodo1Analytics.eventAnalytics("Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
                            
                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(code, error), advertCode);
                            }
                            
                            if(code == 2)
                              adapter.reloadInterstitialAdvert(activity);
                        }
                        
                        @Override
                        public void onEvent(int event, final String advertCode) {
                            // Event ints map as 4 to DISPLAY, 2 to CLICK and 0 to CLOSE. Anything
                            // else stays ERROR and is filtered out before the callback.
                            AdEvent adEvent = AdEvent.ERROR;
                            switch (event) {
                            case 4:	
                                showtimes_interstitial = System.currentTimeMillis();//记录被展示时刻 将在两次广告中间时使用到
                                adEvent = AdEvent.DISPLAY;
                                
                                Yodo1Analytics.eventAnalytics("Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "display"));
                                break;
                            case 2:
                                adEvent = AdEvent.CLICK;
                                Yodo1Analytics.eventAnalytics("Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "click"));
                                break;
                            case 0:
                                adEvent = AdEvent.CLOSE;
                                break;
                            default:
                                break;
                            }
                            
							// Only mapped events reach the caller, so an unknown adapter event is
							// dropped silently.
							if (callback != null && adEvent != AdEvent.ERROR) {
								callback.onEvent(adEvent, advertCode);
                            }
							// CLOSE starts a reload of this adapter so it can serve a later
							// request. Error code 2 also triggers a reload, from onAdError above.
							if (adEvent == AdEvent.CLOSE) {
								adapter.reloadInterstitialAdvert(activity);
                            }
                        }
                    });
                }
            });
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入"), advertCode);
        }
    }
	
	/**
	 * Shows a rewarded video from one named adapter. Errors and events go to the wrapper in
	 * showVideoAd, which falls through the playlist and decides when to report FINISH.
	 */
	private void showVideoAdByChannel(final Activity activity, String advertCode, final Yodo1AdvertCallback callback) {
	    if (TextUtils.isEmpty(advertCode)) {
            YLog.e("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR), "UNKNOWN");
            
            return;
        }
	    
	    final AdVideoAdapterBase adapter = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
	    if (adapter != null) {
		    Yodo1Analytics.eventAnalytics("RewardView_Play_Call_Channel",getDMPEventMap("From_" + advertCode, "call"));
		    	    
	        activity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
				    adapter.showVideoAdvert(activity, new Yodo1VideoCallback() {
                        @Override
                        public void onAdError(int code, String error, final String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的视频广告展示失败, 错误原因可能为: " + error);
                            
                            Yodo1Analytics.eventAnalytics("RewardView_Play_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
                            
                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(code, error), advertCode);
                            }
                            // Every video error triggers a reload of this adapter, whatever its
                            // code. The interstitial, banner and IAP paths reload on an error only
                            // when the code is 2.
                            reloadVideoAdvert(adapter, activity);
                        }
                        
                        @Override
                        public void onEvent(int event, final String advertCode) {
                            // Event ints map as 0 to CLOSE, 4 to DISPLAY, 2 to CLICK and 5 to
                            // FINISH. Other values stay ERROR and are not forwarded.
                            AdEvent adEvent = AdEvent.ERROR;
                            
                            switch (event) {
                            case 0:
                                adEvent = AdEvent.CLOSE;
                                
                                break;
                            case 4:
                                adEvent = AdEvent.DISPLAY;
                                
                                break;
                            case 2:
                                adEvent = AdEvent.CLICK;
                                Yodo1Analytics.eventAnalytics("RewardView_Play_Result_Channel",getDMPEventMap("From_" + advertCode, "click"));
                                
                                break;
                            case 5:
                                adEvent = AdEvent.FINISH;
                                
                                Yodo1Analytics.eventAnalytics("RewardView_Play_Result_Channel",getDMPEventMap("From_" + advertCode, "finish"));
                                
                                break;
                            default:
                                break;
                            }
                            
                            if (callback != null && adEvent != AdEvent.ERROR) {
                                callback.onEvent(adEvent, advertCode);
                            }
                            
							// Both the end of a reward and closing the video start a reload, so
							// the next request finds a load already in progress.
							if (adEvent == AdEvent.CLOSE || adEvent == AdEvent.FINISH) {
                                reloadVideoAdvert(adapter, activity);
                            }
                        }
                    });
	            }
	        });
	    } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR, advertCode + "广告插件没有引入"), advertCode);
        }
	}
	
	/**
	 * Rebuilds the playlist in place. Codes whose observed share is below their configured share
	 * come first, and the rest follow; both groups keep the bean order. The reordering is visible
	 * only through the list object passed in.
	 */
	private void sortAdvert(ArrayList<AdvertBean> advert, ArrayList<String> playlist) {
		if (playlist != null) {
		    playlist.clear();
		} else {
		    playlist = new ArrayList<String>();
		}

		// temp collects codes that have reached or passed their share and are appended after the
		// under-served ones.
		ArrayList<String> temp = new ArrayList<String>();
		for (int i = 0; i < advert.size(); i++) {
			AdvertBean bean = advert.get(i);
			
			// Uses the interstitial total as the denominator. For example, shares [0.5,0.25,0.25]
			// with played [3,1,0] out of 4 give p = 0.75, 0.25 and 0, so only the third is below
			// its share, and the order becomes [third, first, second].
			double p = ((float)(bean.played)/playtimes_interstitial);
			
			if (p < bean.percentage) {
				playlist.add(bean.advertCode);
			} else {
				temp.add(bean.advertCode);
			}
		}
		
		if (temp.size() > 0) {
			playlist.addAll(temp);
		}
	}
       /**
        * Same ordering rule as sortAdvert, with the video total as the denominator. A code whose
        * share is 0 always goes to the tail.
        */
       private void sortAdvertbyVideo(ArrayList<AdvertBean> advert, ArrayList<String> playlist) {
            if (playlist != null) {
                playlist.clear();
            } else {
                playlist = new ArrayList<String>();
            }

            ArrayList<String> temp = new ArrayList<String>();
            for (int i = 0; i < advert.size(); i++) {
        	AdvertBean bean = advert.get(i);
        		
		// For example, shares [0.6,0.4] with played [1,0] out of 1 give p = 1.0 and 0.0. The
		// second code moves ahead, giving [second, first].
		double p = ((float)(bean.played)/playtimes_video);

        	YLog.d("sortAdvertbyVideo " + bean.advertCode + "  bean.played : " + bean.played + "  playtimes_video : " +playtimes_video
        			+"    bean.percentage : " + bean.percentage);
        	
		if (p < bean.percentage) {
    			playlist.add(bean.advertCode);
            } else {
    			temp.add(bean.advertCode);
            }
            }
            
            if (temp.size() > 0) {
    		playlist.addAll(temp);
            }
        }
	
	
	/**
	 * The factory must create its adapters before onCreateApplication runs, because that call
	 * iterates the adapter maps. The three play totals are reset here, but playlists and per-bean
	 * counts are not.
	 */
	public void init(Application application) {
		Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(application);
		
		playtimes_interstitial = 0;
		playtimes_video = 0;
		playtimes_banner = 0;
		
		onCreateApplication(application);
	}
	
	/**
	 * Returns false for a null context or when there is no active network. Otherwise it returns
	 * whether the active network reports itself as available.
	 */
	public boolean isNetworkConnected(Context context) {
        if (context != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
                
        return false;
    }
	
	//根据广告位的类型加载广告的播放顺序
	public void loadAdvertPlayList(Context context) {
		// Only the interstitial and video playlists are built here. Banner, splash and IAP
		// interstitial keep whatever their lists held before.
		initAdvertList(AdvertType.Interstitial);
		initAdvertList(AdvertType.Video);

	}
	
	/**
	 * Passes the Activity result to every non-null adapter of every type. The same iteration over
	 * all types and adapters is used by each lifecycle method below.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        }
	}
	
	/**
	 * Forwards onCreate to every adapter and immediately starts a preload matching its base type:
	 * interstitial, video through reloadVideoAdvert, or IAP interstitial. Every adapter in the
	 * factory is preloaded, including ones that are not in any playlist.
	 */
	@Override
	public void onCreate(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onCreate(activity);
                
                    if (entry.getValue() instanceof AdInterstitialAdapterBase) {
                		    AdInterstitialAdapterBase interstitialAdapter = (AdInterstitialAdapterBase) entry.getValue();
                		    interstitialAdapter.reloadInterstitialAdvert(activity);
                	    } else if (entry.getValue() instanceof AdVideoAdapterBase) {
                    		AdVideoAdapterBase videoAdapter = (AdVideoAdapterBase) entry.getValue();
                    		reloadVideoAdvert(videoAdapter, activity);
                	    }else if (entry.getValue() instanceof AdIapInterstitialAdapterBase) {
                			AdIapInterstitialAdapterBase interstitialAdapter = (AdIapInterstitialAdapterBase) entry.getValue();
                			interstitialAdapter.reloadIapInterstitialAdvert(activity);
                    }
                }
            }
        }

        // Playlists are built only after the adapters exist. The factory fallback in
        // initAdvertList reads the adapter map.
        loadAdvertPlayList(activity);
	}
	
	@Override
    public void onCreateApplication(Application application) {
        for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(application);
                }
            }
        }
    }
	
	/**
	 * Forwards the destroy to each non-null adapter. No playlists or counters in this helper are
	 * cleared.
	 */
	@Override
	public void onDestroy(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onDestroy(activity);
                }
            }
        }
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onNewIntent(activity, intent);
                }
            }
        }
	}
	
	@Override
	public void onPause(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onPause(activity);
                }
            }
        }
	}
	
	@Override
	public void onRestart(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onRestart(activity);
                }
            }
        }
	}
	
	@Override
	public void onResume(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onResume(activity);
                }
            }
        }
	}
	
	@Override
	public void onStart(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onStart(activity);
                }
            }
        }
	}

	@Override
	public void onStop(Activity activity) {
	    for (AdvertType advertType : AdvertType.values()) {
            for (Iterator<Entry<String, AdapterAdvertBase>> it = Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet().iterator(); it.hasNext();) {
                Entry<String, AdapterAdvertBase> entry = it.next();
                
                if (entry.getValue() != null) {
                    entry.getValue().onStop(activity);
                }
            }
        }
	}
	
	/**
	 * Posts a video load to the UI thread and sends analytics for the request and its outcome.
	 * When offline, it returns before anything is posted, so no request event is sent.
	 */
	public void reloadVideoAdvert(final AdVideoAdapterBase adapterBase, final Activity activity){
	    if (!isNetworkConnected(activity)) {
            YLog.w("Yodo1AdvertHelper, 当前网络不可用");
            return;
        }
	    
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterBase.reloadVideoAdvert(activity, new Yodo1VideoReloadCallback() {                       
                    @Override
                    public void onReload(int event, final String advertCode) {
                        Yodo1Analytics.eventAnalytics("RewardView_Request_Call_Channel",getDMPEventMap("From_" + advertCode, "call"));
                        YLog.d("Yodo1AdvertHelper, 开始预加载");
                    }
                    
                    @Override
                    public void onResult(int event, final String advertCode) {
                        // Result 1 is counted as a successful load and 2 as a failed one. Any
                        // other value is ignored without analytics.
                        switch (event) {
                            case 1:
                                YLog.d("Yodo1AdvertHelper, 预加载完成");
                                Yodo1Analytics.eventAnalytics("RewardView_Request_Result_Channel",getDMPEventMap("From_" + advertCode, "success"));
                                break;
                            case 2:
                                YLog.d("Yodo1AdvertHelper, 预加载失败");
                                Yodo1Analytics.eventAnalytics("RewardView_Request_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
                                break;
                        }
                    }
                });
            }
        });
    }
	
	/**
	 * Asks the named banner adapter to remove its banner and sends a close analytics event when it
	 * reports event 0. Adapter errors are ignored. Every path returns false, so callers cannot
	 * tell from the return value whether a banner was removed.
	 */
	public boolean removeBannerAd(Activity activity, String advertCode) {
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.e("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
            
            return false;
        }
        
        AdBannerAdapterBase adapterBase = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
        if (adapterBase != null) {
            Yodo1Analytics.eventAnalytics("Banner_Close_Call",getDMPEventMap("From_All", "call"));
    	    
            adapterBase.removeBannerAdvert(activity, new Yodo1BannerCallback() {
                @Override
                public void onAdError(int code, String error, String advertCode) {
                }
                
                @Override
                public void onEvent(int event, String advertCode) {
                    switch (event) {
                        case 0:
                            Yodo1Analytics.eventAnalytics("Banner_Close_Result",getDMPEventMap("From_All", "finish"));
                            break;
                    }
                }
            });
        }
    
        return false;
    }
	
	/**
	 * Tries the fixed code in the call below first, then falls back through playlist_banner
	 * starting at index 1, because index is raised before each read. Every path returns false, so
	 * callers learn the outcome only through the callback.
	 */
	public boolean showBannerAd(Activity activity, final Yodo1AdvertCallback callback) {
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.e("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
            
            return false;
        }
	    YLog.e("Yodo1AdvertHelper, Banner  " + Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).toString());
		    Yodo1Analytics.eventAnalytics("Banner_Show_Call",getDMPEventMap("From_All", "call"));
    	    
            showBannerAdByChannel(activity, "Ny", new Yodo1AdvertCallback() {  
                // index is the position last tried in playlist_banner. Passing this anonymous
                // callback back in on each fallback keeps the index across attempts.
                private int index = 0;
                
                @Override
                public void onEvent(AdEvent event, String advertCode) {
                    if (event == AdEvent.DISPLAY) {
                        Yodo1Analytics.eventAnalytics("Banner_Show_Result",getDMPEventMap("From_All", "display"));
                       
                        // Counts the banner display. For banners, showEnd only counts and does not
                        // re-sort.
                        showEnd(AdvertType.Banner, advertCode);
                    }
                    
                    if(callback != null){
						// A FINISH is held back and reported in place of the next CLOSE, so the
						// caller receives one FINISH rather than a FINISH followed by a CLOSE.
						if (event == AdEvent.FINISH) {
							isFinish = true;
						} else if (event == AdEvent.CLOSE) {
							if (isFinish) {
								callback.onEvent(AdEvent.FINISH, advertCode);
							} else {
								callback.onEvent(event, advertCode);
							}
						} else {
							callback.onEvent(event, advertCode);
						}
					}
                    
                    YLog.d("Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event);
                }
                private boolean isFinish=false;
                @Override
                public void onAdError(AdError errorType, String advertCode) {
                    // For example, with playlist_banner [A,B,C], the first error moves to B, the
                    // next to C, and an error from C goes to the caller. With one entry or none,
                    // the first error goes straight to the caller.
                    if (index < playlist_banner.size() - 1) {
                        index ++;
                        
                        String nextCode = playlist_banner.get(index);
                
                        YLog.d("Yodo1AdvertHelper, nextCode == " + nextCode);
                        
                        showBannerAdByChannel(activity, nextCode, this);
                    } else {
                        Yodo1Analytics.eventAnalytics("Banner_Show_Result",getDMPEventMap("From_All", "failed"));
                        YLog.w("Yodo1AdvertHelper, banner展示失败 ...");
                        
                        if (callback != null) {
                            callback.onAdError(errorType, advertCode);
                        }
                    }
                }
            });
    
        return false;
    }
	
	/**
	 * Checks, in order, the network, the presence of IAP interstitial adapters and the online
	 * switch. It then shows from the single adapter under the fixed key below, with no playlist or
	 * fallback. Every path returns false, so the outcome reaches the caller only through the
	 * callback.
	 */
	public boolean showIapInterstitialAd(final Activity activity, final Yodo1AdvertCallback callback) {
        
        if (!isNetworkConnected(activity)) {
            YLog.w("Yodo1AdvertHelper, 当前网络不可用");
            return false;
        }
        
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial_iap) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial_iap).size() == 0) {
            YLog.e("Yodo1AdvertHelper, 播放异常, iap插屏广告插件引入列表为空, 请检查项目引用");
            return false;
        }
        
        if (!YOnlineConfigUtils.isTrunOnAdvertIapInterstitial()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            return false;
        }

		Yodo1Analytics.eventAnalytics("Iap_Interstitial_Show_Call",getDMPEventMap("From_All", "call"));
        
		final String AdMob = "AdMob";
        final AdIapInterstitialAdapterBase adapter = (AdIapInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial_iap).get(AdMob);
        if (adapter != null) {
		    Yodo1Analytics.eventAnalytics("Iap_Interstitial_Show_Call_Channel",getDMPEventMap("From_" + AdMob, "call"));
            
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showIapIntersititalAdvert(activity, new Yodo1IapInterstitialCallback() {
                        @Override
                        public void onAdError(int code, String error, final String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + error);
                            
                            Yodo1Analytics.eventAnalytics("Iap_Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
                            
                            if (callback != null) {
                                callback.onAdError(AdError.getEntry(code, error), advertCode);
                            }
                            // Only error code 2 triggers a reload here; other errors leave the
                            // adapter as it is.
                            if(code == 2)
                              adapter.reloadIapInterstitialAdvert(activity);
                        }
                        
                        @Override
                        public void onEvent(int event, String advertCode) {
                            AdEvent adEvent = AdEvent.ERROR;
                            
                            switch (event) {
                                case 4:
                                    adEvent = AdEvent.DISPLAY;
                                    
                                    Yodo1Analytics.eventAnalytics("Iap_Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "display"));
                                    break;
                                case 2:
                                    adEvent = AdEvent.CLICK;
                                    Yodo1Analytics.eventAnalytics("Iap_Interstitial_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "click"));
                                    break;
                                case 0:
                                    adEvent = AdEvent.CLOSE;
                                    break;
        						// Events 5 and 6 both reach the caller as PURCHASE. Only the
        						// analytics value, success or failed, tells them apart.
        						case 5:
        							adEvent = AdEvent.PURCHASE;
        							
        							Yodo1Analytics.eventAnalytics("Iap_Interstitial_Buy_Result_Channel",getDMPEventMap("From_" + advertCode, "success"));
        							
        							break;
        						case 6:
        							adEvent = AdEvent.PURCHASE;
        							
        							Yodo1Analytics.eventAnalytics("Iap_Interstitial_Buy_Result_Channel",getDMPEventMap("From_" + advertCode, "failed"));
        							
        							break;
        						default:
        							break;
                            }
                            
                            if (callback != null && adEvent != AdEvent.ERROR) {
                                callback.onEvent(adEvent, advertCode);
                            }
                            
                            // CLOSE starts a reload so a later IAP interstitial request has a load
                            // started.
                            if (adEvent == AdEvent.CLOSE) {
                        		adapter.reloadIapInterstitialAdvert(activity);
                            }
                        }
                    });
                }
            });
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + AdMob + "的广告没有引入");
            
            callback.onAdError(new AdError(AdError.ErrorType.ERROR, AdMob + "广告插件没有引入"), AdMob);
        }
        
        return false;
    }
	
	/**
	 * Returns false at the first failing gate: network, presence of interstitial adapters, global
	 * switch, channel switch, then the minimum interval. A true return means the head code was
	 * handed to the adapter, not that an ad was displayed.
	 */
	public boolean showInterstitialAd(final Activity activity, final Yodo1AdvertCallback callback) {
	  if (!isNetworkConnected(activity)) {
            YLog.w("Yodo1AdvertHelper, 当前网络不可用");
            return false;
        }
		
		if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).size() == 0) {
		    YLog.e("Yodo1AdvertHelper, 播放异常, 插屏广告插件引入列表为空, 请检查项目引用");
			
			return false;
		}
		
		if (!YOnlineConfigUtils.isTrunOnAdvertInterstitial()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            
            return false;
        }
		
		String channel = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("advert_code_channel");
        // The channel switch is read with the same local channel value that initAdvertList uses to
        // replace the "channel" placeholder.
        if (!YOnlineConfigUtils.isTrunOnAdvertForChannel(AdvertType.Interstitial, channel)) {
            YLog.w("Yodo1AdvertHelper, 播放中断，" + channel + " 渠道检查到在线参数开关关闭");
            
            return false;
        }
		
		// The interval is compared with a difference of currentTimeMillis values, so it is treated
		// as milliseconds.
		long interval = YOnlineConfigUtils.getIntervalAdvertInterstitial();
		
		//距上次插屏展示的时间间隔
		long timeSpace = System.currentTimeMillis() - showtimes_interstitial;
		// For example, with an interval of 30000 and a last display 20000 ms ago, 20000 < 30000,
		// so the request is refused. At 30000 ms or later it goes through.
		if (timeSpace < interval) {
		
		    YLog.d("Yodo1AdvertHelper, 播放中断, 检查到两次播放的时间间隔未达到后台所设置的量");
			
			return false;
		}
		
		Yodo1Analytics.eventAnalytics("Interstitial_Show_Call",getDMPEventMap("From_All", "call"));
		
		if (playlist_intersital != null && playlist_intersital.size() > 0) {
			// The head is the code furthest below its share after the last re-sort, or the first
			// configured code before any display.
			String advertCode = playlist_intersital.get(0);
			
			showInterstitialAdByChannel(activity, advertCode, new Yodo1AdvertCallback() {
			    // Starts at 0 because the head has already been tried. Each error advances to the
			    // next playlist entry.
			    private int index = 0;
			    
				@Override
				public void onEvent(AdEvent event, String advertCode) {
					if (event == AdEvent.DISPLAY) {
					    Yodo1Analytics.eventAnalytics("Interstitial_Show_Result",getDMPEventMap("From_All", "display"));
						// DISPLAY is what counts as a play for interstitials. showEnd then
						// re-sorts playlist_intersital, which the next request reads.
						showEnd(AdvertType.Interstitial, advertCode);
					}
					if(callback != null)
					  callback.onEvent(event, advertCode);
                    
                    YLog.d("Yodo1AdvertHelper, " + advertCode + "渠道插屏的回调, event = " + event);
				}

                @Override
                public void onAdError(AdError errorType, String advertCode) {
                    // For example, with [A,B,C], errors from A then B lead to trying B then C, and
                    // an error from C is passed to the caller with C's code and error.
                    if (index < playlist_intersital.size() - 1) {
                        index ++;
                        
                        String nextCode = playlist_intersital.get(index);
                
                        YLog.d("Yodo1AdvertHelper, nextCode == " + nextCode);
                        
                        showInterstitialAdByChannel(activity, nextCode, this);
                    } else {
                        Yodo1Analytics.eventAnalytics("Interstitial_Show_Result",getDMPEventMap("From_All", "failed"));
                        YLog.w("Yodo1AdvertHelper, 插屏广告展示失败 ...");
                        
                        if (callback != null) {
                            callback.onAdError(errorType, advertCode);
                        }
                    }
                }
			});
			
			return true;
		} else {
            YLog.w("Yodo1AdvertHelper, 播放失败, 播放列表为空");
			
			return false;
		}
	}
	
	/**
	 * Shows a splash ad from the named adapter only, after the network, adapter presence, global
	 * switch and channel switch gates. There is no playlist or fallback. It returns true once the
	 * show is posted to the UI thread, and false for a failed gate or a missing adapter.
	 */
	public boolean showSplashAd(String advertCode, final Activity activity, final Yodo1AdvertCallback callback) {
	    if (!isNetworkConnected(activity)) {
            YLog.w("Yodo1AdvertHelper, 当前网络不可用");
            return false;
        }
		if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Splash) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Splash).size() == 0) {
		    YLog.e("Yodo1AdvertHelper, 播放异常, splash广告插件引入列表为空, 请检查项目引用");
			
			return false;
		}
		
		if (!YOnlineConfigUtils.isTrunOnAdvertSplash()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            
            return false;
        }
		
		String channel = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("advert_code_channel");
        if (!YOnlineConfigUtils.isTrunOnAdvertForChannel(AdvertType.Splash, channel)) {
            YLog.w("Yodo1AdvertHelper, 播放中断，" + channel + " 渠道检查到在线参数开关关闭");
            
            return false;
        }

        YLog.i("Yodo1AdvertHelper, splash  " + Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Splash).toString());
		Yodo1Analytics.eventAnalytics("Splash_Show_Call",getDMPEventMap("From_All", "call"));
        
        final AdSplashAdapterBase adapter = (AdSplashAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Splash).get(advertCode);
        if (adapter != null) {
		    Yodo1Analytics.eventAnalytics("Splash_Show_Call_Channel",getDMPEventMap("From_" + advertCode, "call"));
            
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showSplashAdvert(activity, new Yodo1SplashCallback() {
                        @Override
                        public void onAdError(int code, String error, String advertCode) {
                            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
                            callback.onAdError(new AdError(AdError.ErrorType.ERROR, advertCode+error), advertCode);
                        }
                        
                        @Override
                        public void onEvent(int event, final String advertCode) {
                            AdEvent adEvent = AdEvent.ERROR;
                            
                            switch (event) {
                            case 0:
                                adEvent = AdEvent.CLOSE;
                                
                                break;
                            case 4:
                                adEvent = AdEvent.DISPLAY;
                                Yodo1Analytics.eventAnalytics("Splash_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "display"));
                                break;
                            case 2:
                                adEvent = AdEvent.CLICK;
                                Yodo1Analytics.eventAnalytics("Splash_Show_Result_Channel",getDMPEventMap("From_" + advertCode, "click"));
                                break;
                            default:
                                break;
                            }
                            
                            // Events 0, 4 and 2 are forwarded as CLOSE, DISPLAY and CLICK. Other
                            // values are dropped, and the splash adapter is not reloaded
                            // afterwards.
                            if (callback != null && adEvent != AdEvent.ERROR) {
                                callback.onEvent(adEvent, advertCode);
                            }
                        }
                    });
                }
            });
            
            return true;
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            callback.onAdError(new AdError(AdError.ErrorType.ERROR, advertCode+"广告插件没有引入"), advertCode);
        }
        
        return false;
	}
	
	/**
	 * Gates on adapter presence, the global switch and the channel switch; unlike the interstitial
	 * path, there is no network or interval check. It returns true once the head code is handed to
	 * its adapter, and on an empty playlist it reports an error to the callback and returns false.
	 */
	public boolean showVideoAd(final Activity activity, final Yodo1AdvertCallback callback) {
	    if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).size() == 0) {
	      YLog.e("Yodo1AdvertHelper, 播放异常, 视频广告插件引入列表为空, 请检查项目引用");
            
            return false;
        }
	    
	    if (!YOnlineConfigUtils.isTrunOnAdvertVideo()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            
            return false;
        }
	    
	    String channel = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("advert_code_channel");
        if (!YOnlineConfigUtils.isTrunOnAdvertForChannel(AdvertType.Video, channel)) {
            YLog.w("Yodo1AdvertHelper, 播放中断，" + channel + " 渠道检查到在线参数开关关闭");
            
            return false;
        }

		Yodo1Analytics.eventAnalytics("RewardView_Play_Call",getDMPEventMap("From_All", "call"));
		
        if (playlist_video != null && playlist_video.size() > 0) {
            String advertCode = playlist_video.get(0);
            YLog.w("Yodo1AdvertHelper, playlist_video  " + playlist_video.toString() +"   " + advertCode);

            showVideoAdByChannel(activity, advertCode, new Yodo1AdvertCallback() {
                // index is the playlist position last tried. isFinish records whether a FINISH
                // arrived, so the later CLOSE can be reported as FINISH.
                private int index = 0;
				private boolean isFinish = false;
                
                @Override
                public void onEvent(final AdEvent event, final String advertCode) {
                    // For videos, a FINISH event rather than a DISPLAY is what showEnd counts, so
                    // shares are measured in completed views.
                    if (event == AdEvent.FINISH) {
                    	Yodo1Analytics.eventAnalytics("RewardView_Play_Result",getDMPEventMap("From_All", "finish"));
                    	showEnd(AdvertType.Video, advertCode);
                       
                    }
                    YLog.e("Yodo1AdvertHelper, " + advertCode + "渠道视屏的回调, event = " + event);
                    
                    if (callback != null) {
						if (event == AdEvent.FINISH) {
							isFinish = true;
						} else if (event == AdEvent.CLOSE) {

							// The Handler binds to the looper of the thread delivering CLOSE.
							// Waiting 500 ms lets a FINISH that arrives just after CLOSE still set
							// isFinish. For example, CLOSE at t and FINISH at t+100 still give the
							// caller a single FINISH at t+500.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (isFinish) {
										callback.onEvent(AdEvent.FINISH, advertCode);
									} else {
										callback.onEvent(event, advertCode);
									}									
								}
							}, 500L);

						}  else {
							// Events other than FINISH and CLOSE, such as DISPLAY and CLICK, are
							// forwarded at once. A FINISH on its own is never forwarded; it only
							// changes how the CLOSE is reported.
							callback.onEvent(event, advertCode);
						}
					}


				}

				@Override
				public void onAdError(AdError errorType, String advertCode) {
					// The same fall-through as for interstitials. With [A,B], an error from A
					// tries B, and an error from B goes to the caller.
					if (index < playlist_video.size() - 1) {
						index++;

						String nextCode = playlist_video.get(index);

						showVideoAdByChannel(activity, nextCode, this);
					} else {
						Yodo1Analytics.eventAnalytics("RewardView_Play_Result",getDMPEventMap("From_All","failed"));
						YLog.w("Yodo1AdvertHelper, 视频广告展示失败 ...");

						if (callback != null) {
							callback.onAdError(errorType, advertCode);
						}
					}
				}
			});

			return true;
		} else {
			YLog.w("Yodo1AdvertHelper, 播放失败, 播放列表为空");
			callback.onAdError(new AdError(AdError.ErrorType.ERROR,"广告插件没有引入"), "广告插件没有引入,播放列表为空");

			return false;
		}
	}
	
	/**
	 * Returns true when at least one video adapter in the playlist reports a loaded ad. Every code
	 * is checked, with no early exit, so each one sends a cache analytics event and each unloaded
	 * one gets a reload.
	 */
	public boolean videoAdIsLoaded(Activity activity) {
	  boolean flag = false;
	    if (!isNetworkConnected(activity)) {
            YLog.w("Yodo1AdvertHelper, 当前网络不可用");
            return false;
        }
		
		if (!YOnlineConfigUtils.isTrunOnAdvertVideo()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            
            return false;
        }

        // When the playlist is empty, only a log line is written and false is returned.
        if (playlist_video != null && playlist_video.size() > 0) {
    		Yodo1Analytics.eventAnalytics("RewardView_CheckCache_Call",getDMPEventMap("From_All", "call"));

            for (int i = 0; i < playlist_video.size(); i++) {
                String advertCode = playlist_video.get(i);
                YLog.w("Yodo1AdvertHelper, adverts_video advertCode" + advertCode);
                // Codes with no adapter in the Video map are skipped without analytics or a
                // reload.
                AdVideoAdapterBase adapter = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
                if (adapter != null) {
                    boolean isLoaded = adapter.videoAdvertIsLoaded(activity);
                    if (isLoaded) {
                        YLog.d("Yodo1AdvertHelper, 监测预加载预加载完成");
    				    Yodo1Analytics.eventAnalytics("RewardView_CheckCache_Result",getDMPEventMap("From_" + advertCode, "success"));
    				    flag = true;
                    } else {
                        YLog.d("Yodo1AdvertHelper, 监测预加载预加载失败");
    				    Yodo1Analytics.eventAnalytics("RewardView_CheckCache_Result",getDMPEventMap("From_" + advertCode, "failed"));
                        //检查缓存失败的时候尝试预加载
	    			    reloadVideoAdvert(adapter, activity);
                    }
                }
            }
        } else {
            YLog.e("Yodo1AdvertHelper,广告列表为空");
        }
        
        return flag;
	}
	
	/**
	 * Holds the per-code state for one playlist entry. It is an inner class, so each bean is tied
	 * to the helper instance.
	 */
	public class AdvertBean {
		public String advertCode;
		public int weight;
		/**
		 * The code's share of all configured percentages, from 0 to 1. It is compared in the sort
		 * with played divided by the type's total.
		 */
		public float percentage;
		/**
		 * The number of counted plays of this code since its bean was created, as raised by
		 * showEnd.
		 */
		public int played = 0;
	}
	
}
