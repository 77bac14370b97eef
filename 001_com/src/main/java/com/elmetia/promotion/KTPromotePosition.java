/*
 * Manages one ad placement: it holds the placement's Configuration parsed from JSON, creates units
 * through the service registered as AdMobNative, and caches loaded units for reuse. loadUnit
 * serves one unit, taking the first cached unit when caching is on and otherwise creating and
 * loading a new one. loadUnits uses the List strategy to work out where ads fall within a page of
 * content, fills those slots from the cache and then loads the rest one after another. A static
 * in-flight counter shared by every instance caps network loads at ten, results reach listeners on
 * the main thread, and insertUnitsToList splices units into an adapter list.
 */
package com.elmetia.promotion;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(5)
public class KTPromotePosition {
	/**
	 * Gates the debug logging around loads, clears and pause or resume.
	 */
	public static final boolean VERBOSE = true;
	
	/**
	 * Read on every load: controls cache use and whether units may copy data already loaded by
	 * other positions.
	 */
	public  LoadOptions loadOptions = new LoadOptions();
	public Configuration configuration;
	/**
	 * Cache of units this position has loaded. It is wrapped as synchronized because load
	 * callbacks can add to it from another thread. It is read by loadUnits, checkCache and
	 * cloneDataTo, and trimmed by checkClearCache and onDeactivated.
	 */
	List<KTPromoteUnit> cachedUnits = Collections.synchronizedList(new ArrayList<KTPromoteUnit>());
	
	public final static String POSITION_IMAGE_SLIDE_LIST = "ad_image_slide_list";
	public final static String POSITION_COLLECTION_DETAIL = "ad_collection_detail";
	public final static String POSITION_COLLECTION_LIST = "ad_collection_list";
	public final static String POSITION_PROFILE = "ad_view_profile_banner";
	public final static String POSITION_INBOX = "ad_inbox_list";
	public final static String POSITION_PAGEVIEW = "ad_page_view_pop";
	public final static String POSITION_CLAIMED = "ad_claimed_pop";
	public final static String POSITION_CLOSE_WINDOW = "ad_close_window_pop";
	public final static String POSITION_VIDEO_BACK = "ad_video_back_pop";
	public final static String POSITION_VIDEO_PAUSE = "ad_video_pause_pop";
	public final static String POSITION_TOPIC_LIST = "ad_topic_list";

	public final static String POSITION_TOPIC_REPLY = "ad_reply_list";
	public final static String POSITION_TOPIC_SIMPLE_LIST = "ad_topic_simple_list";
	
	public final static int MAX_ENABLED_INLOADING_UNITS = 10;
	/**
	 * Static, so it counts units in flight across every position. Each path that starts a network
	 * load raises it and each result callback lowers it.
	 */
	private static int loadingUnitCount = 0;
	
	public interface UnitUIProvider {
	    public Class unitClass();
	    public Object unitUIItem(KTPromoteUnit unit);
	}
	
	/**
	 * Per-page plan and result for a batch load: insertionPos holds slot offsets relative to the
	 * page's first content item, and successUnits holds units in slot order.
	 */
	public static class PageLoadInfo {
		int startIndex;
		int count;
		public ArrayList<Integer> insertionPos;
		public ArrayList<KTPromoteUnit> successUnits = new ArrayList<KTPromoteUnit>();
		
		int baseIndex; //拆分为多次加载时,记录为下次加载调整基准
		
		/**
		 * Upper bound on new loads for this batch. A value above zero also makes autoFill repeat
		 * units into the slots that stay empty.
		 */
		int fillCount;
		int adIndex;
		int layoutHeight;
		
		/**
		 * Cycles the loaded units until there is one per slot. With one unit A and five slots: the
		 * gap 4 exceeds 1, so the list doubles to A,A; the gap 3 exceeds 2, so it doubles to four;
		 * the gap 1 then copies the first entry, giving five references to the same unit object.
		 */
		public void autoFill() {
			if (!hasData() || fillCount <= 0) {
				return;
			}
			int expectCount = insertionPos.size();
			
			//自动填充数据
			while (successUnits.size() < expectCount) {
				int fillLeft = expectCount - successUnits.size();
				if (fillLeft > successUnits.size()) {
					successUnits.addAll(successUnits);
				} else {
					for (int i = 0; i< fillLeft; ++i) {
						successUnits.add(successUnits.get(i));
					}
				}
			}
		}
		
		public boolean hasData() {
			return !successUnits.isEmpty();
		}
	}
	
	public static class LoadOptions {
		/**
		 * Set to false by default, and not consulted by any code in this class.
		 */
		public boolean isLazyLoad = false;
		/**
		 * When set, loaded or cloned units go into cachedUnits, and single loads are served from
		 * the cache first.
		 */
		public boolean isCacheEnabled = true;
		public boolean reuseUnitFromOtherPositions = false;
	}
	
	public interface LoadListener {
		void onLoadFinish(KTPromoteUnit unit, boolean success);
	}
	
	public interface BatchLoadListener {
		void onBatchLoadFinish(PageLoadInfo info);
	}
	
	public static class Configuration {
		public int type;
		public String positionId;
		public boolean isEnabled;
		/**
		 * Both maps are keyed by each entry's code. Strategies are checked and attached per
		 * position, and services supply unit ids by name.
		 */
		public Map<String, KTPromoteStrategy> strategies = Collections.synchronizedMap(new Hashtable<String, KTPromoteStrategy>());
		public Map<String, Service> services = Collections.synchronizedMap(new Hashtable<String, Service>());
		public static class Service extends KTPromoteConfigurable {
			String unitId; 
			
			@Override
			protected void initParams() {
				super.initParams();
				// A service with no android_unit_id stays null here and so counts as invalid.
				unitId = param("android_unit_id", null);
			}
			
			@Override
			public boolean isValid() {
				return !TextUtils.isEmpty(unitId);
			}
		}
		public void verifyParams() {
		}
		
		public String layoutCode;

		public void fromJSON(JSONObject json) {
			if (json != null) {
				YLog.d("PromotionConfigration", "     ");
				YLog.d("PromotionConfigration", "name = " + json.optString("name"));
				type = json.optInt("type");
				YLog.d("PromotionConfigration", "type = " + type);
				positionId = json.optString("code");
				YLog.d("PromotionConfigration", "code = " + positionId);
				// Any positive switch value turns the position on. A missing key reads as 0 and
				// leaves it off.
				isEnabled = json.optInt("switch")>0 ? true : false;
				YLog.d("PromotionConfigration", "switch = " + isEnabled);
				layoutCode = json.optString("layout");
				YLog.d("PromotionConfigration", "layout = " + layoutCode);
				// Strategies are rebuilt on each call, and entries that strategyFromJSON rejects
				// (null) are skipped.
				strategies.clear();
				{
					JSONArray array = json.optJSONArray("strategies");
					if (array != null ) {
						for (int i = 0, count = array.length(); i < count; ++i) {
							JSONObject s = array.optJSONObject(i);
							KTPromoteStrategy strategy = KTPromoteManager.strategyFromJSON(s);
							if (strategy != null) {
								strategies.put(strategy.code, strategy);
							}
						}
					}
				}
				{
					JSONArray array = json.optJSONArray("ad_network");
					if (array != null) {
						for (int i = 0, count = array.length(); i < count; ++i) {
							Service service = new Service();
							JSONObject sjson = array.optJSONObject(i);
							service.fromJSON(sjson);
							services.put(service.code, service);
						}
					}
				}
			}
		}
		public static final int DISPLAYPOLICY_TIMES_LIMITED = 1;
		public static final int DISPLAYPOLICY_INTERVAL_DECAY = 2;
		public int displayPolicy;

		/**
		 * A configuration is usable only when all of these hold: it is switched on, has a code and
		 * a layout, has a type from 1 to 3, has at least one service with a unit id, and its
		 * layout code is listed in KTPromoteManager.SUPPORTED_LAYOUTS.
		 */
		public boolean isValid() {
			if (!isEnabled) {
				return false;
			} else if (TextUtils.isEmpty(positionId) || TextUtils.isEmpty(layoutCode)) {
				return false;
			} else if (type < 1 || type > 3) {
				return false;
			}
			//需要至少一个服务存在
			{
				if (services == null || services.isEmpty()) {
					return false;
				}
				
				boolean hasValidService = false;
				for (Service s : services.values()) {
					if (s.isValid()) {
						hasValidService = true;
						break;
					}
				}
				if (!hasValidService) {
					return false;
				}
			}
			//需要是支持的布局
			{
				boolean hasValidLayout = false;
				for (String layout : KTPromoteManager.SUPPORTED_LAYOUTS) {
					if (layout.equals(layoutCode)) {
						hasValidLayout = true;
						break;
					}
				}
				return hasValidLayout;
			}
		}
	}
	
	/**
	 * Walks ad slots from the List strategy's firstPosition. i counts content items and index
	 * counts combined positions, so the gap after each slot grows by growStep up to maxCount. With
	 * firstPosition 3, initialCount 2, growStep 1, maxCount 4, start 0 and count 10, slots land at
	 * 2, 5 and 9. For later pages, startIndex and the number of earlier slots are subtracted so
	 * offsets are page-relative. The method returns null without a List strategy, and insertionPos
	 * stays null when no slot falls in range.
	 */
	private PageLoadInfo createPageLoadInfo(int startIndex, int count) {
		KTPromoteStrategy.List list =  (KTPromoteStrategy.List) strategyForType(KTPromoteStrategy.List.class);
		if (list != null) {
			PageLoadInfo info = new PageLoadInfo();
			info.startIndex = startIndex;
			info.count = count;
			int endIndex = startIndex + count;
			
			int index = Math.max(list.firstPosition - 1,  0);
			for (int i = Math.max(list.firstPosition - 1,  0), baseIndex = 0; i < endIndex; ++baseIndex) {
				
				if (i >= startIndex) {
					if (info.insertionPos == null) {
						info.insertionPos = new ArrayList<Integer>();
						info.baseIndex = baseIndex;
					}
					info.insertionPos.add(index - startIndex - info.baseIndex);
				}
				
				int fillCount = Math.min(list.initialCount + list.growStep * baseIndex, list.maxCount);
				i += fillCount;
				index += fillCount;
				index++;
			}
			return info;
		}
		return null;
	}
	
	/**
	 * Returns null when no AdMobNative service is registered. Otherwise the unit gets the unit id
	 * configured for that service name, plus back-references to its service and to this position.
	 */
	private KTPromoteUnit createUnit(Context context, int adIndex, int layoutHeight) {
		KTPromoteUnit unit = null;
		KTPromoteService service = getAdMobService();
		if (service == null) {
			return unit;
		}
		String unitId = getUnitIdByServiceName(service.serviceName());
		unit = service.createPromoteUnit(context, adIndex, layoutHeight, unitId);
		unit.setUnitId(unitId);
		unit.setService(service);
		unit.setPosition(this);
	
		return unit;
	}
	
	/**
	 * Order matters. It checks the in-flight cap first, then serves the head of the cache without
	 * removing it. Next it tries to copy data from another position's unit, and only then starts a
	 * network load. Every branch ends in exactly one notifyLoadFinish.
	 */
	private void loadSingleUnit(Context context, int adIndex, int layoutHeight, final LoadListener listener) {
		if (availableSlots() == 0) {
			notifyLoadFinish(null, false, listener);
			return;
		}
		if (loadOptions.isCacheEnabled && cachedUnits != null && !cachedUnits.isEmpty()) {
			KTPromoteUnit unit = cachedUnits.get(0);
			notifyLoadFinish(unit, true, listener);
			return;
		}
		
		final KTPromoteUnit unit = createUnit(context, adIndex,  layoutHeight);
		if (unit == null) {
			notifyLoadFinish(null, false, listener);
			return;
		}
		
		if (loadOptions.reuseUnitFromOtherPositions && KTPromoteManager.cloneDataForUnit(unit)) {
			if (loadOptions.isCacheEnabled && !cachedUnits.contains(unit)) {
				cachedUnits.add(unit);
			}
			notifyLoadFinish(unit, true, listener);
			return;
		}
		
		// Raised before the asynchronous load, so availableSlots counts this unit while it is in
		// flight. Both callbacks below lower it again.
		loadingUnitCount++;
		if (KTPromotePosition.VERBOSE) {
			YLog.d("Promotion", "[PROMOTE]load unit. service=" + unit.serviceName() + ",position="+
					this.configuration.positionId+",unit="+unit.getUnitId());
		}
		
		unit.getService().loadPromoteUnit(unit, new KTPromoteService.Listener() {

			@Override
			public void onLoadPromoterSuccess(KTPromoteUnit unit) {
				if (KTPromotePosition.VERBOSE) {
					YLog.d("Promotion", "[PROMOTE]load unit success. service=" + unit.serviceName() + ",position="+
							unit.getPosition().configuration.positionId+",unit="+getUnitIdByServiceName(unit.serviceName()));
				}
				
				if (loadOptions.isCacheEnabled) {
					cachedUnits.add(unit);
				}
				loadingUnitCount--;
				notifyLoadFinish(unit, true, listener);
			}
			@Override
			public void onLoadPromoterFailed(KTPromoteUnit unit) {
				if (KTPromotePosition.VERBOSE) {
					YLog.d("Promotion", "[PROMOTE]load unit failed. service=" + unit.serviceName() + ",position="+
							unit.getPosition().configuration.positionId+",unit="+getUnitIdByServiceName(unit.serviceName()));
				}
				
				loadingUnitCount--;
				notifyLoadFinish(unit, false, listener);
				// Destroyed only after the listener has been told, so the listener receives the
				// unit before its resources go.
				unit.destroy();
			}
		});
	}
	
	/**
	 * Loads slots one at a time. Each completion recurses with leftCount minus one, and the final
	 * call with zero delivers info. Failed slots are skipped, not retried, so successUnits can end
	 * up shorter than planned.
	 */
	private void loadBatchUnits(final Context context, final int leftCount, final PageLoadInfo info, final BatchLoadListener listener) {
		if (leftCount <= 0) {
			notifyBatchFinish(info, listener);
			return;
		}
		
		KTPromoteUnit unit = null;
		// Selects the slot for this step, counting from the end. If successUnits already holds a
		// unit at that index, that unit is used again instead of a new one being created.
		int toLoadIndex = info.insertionPos.size() - leftCount;
		if (toLoadIndex < info.successUnits.size()) {
			unit = info.successUnits.get(toLoadIndex);
		} else {
			unit = createUnit(context, info.adIndex, info.layoutHeight);
			if (unit == null) {
				notifyBatchFinish(info, listener);
				return;
			}
		}
		
		if (KTPromotePosition.VERBOSE) { 
			YLog.d("Promotion", "[PROMOTE]batch load unit. service=" + unit.serviceName() + ",position="+
					this.configuration.positionId+",unit="+unit.getUnitId());
		}
		
		// Raised on both the clone and network paths. onBatchUnitLoaded lowers it, and the failure
		// callback lowers it too.
		loadingUnitCount++;
		
		if (loadOptions.reuseUnitFromOtherPositions && KTPromoteManager.cloneDataForUnit(unit)) {
			onBatchUnitLoaded(context, unit, info, leftCount, listener);
		} else { //需要向服务器申请广告
			unit.getService().loadPromoteUnit(unit, new KTPromoteService.Listener() {

				@Override
				public void onLoadPromoterSuccess(KTPromoteUnit unit) {
					onBatchUnitLoaded(context, unit, info, leftCount, listener);
				}
				@Override
				public void onLoadPromoterFailed(KTPromoteUnit unit) {
					if (KTPromotePosition.VERBOSE) {
						YLog.d("Promotion", "[PROMOTE]load unit failed. service=" + unit.serviceName() + ",position="+
								unit.getPosition().configuration.positionId+",unit="+getUnitIdByServiceName(unit.serviceName()));
					}
					
					loadingUnitCount--;
					
					unit.destroy();
					
					loadBatchUnits(context, leftCount - 1, info, listener);
				}
			});
		}
	}

	/**
	 * Shared success step for cloned and network-loaded units. It releases the in-flight count,
	 * caches the unit and records it before moving on to the next slot.
	 */
	private void onBatchUnitLoaded(Context context, KTPromoteUnit unit, PageLoadInfo info, final int leftCount, final BatchLoadListener listener) {
		if (KTPromotePosition.VERBOSE) {
			YLog.d("Promotion", "[PROMOTE]load unit success. service=" + unit.serviceName() + ",position="+
					unit.getPosition().configuration.positionId+",unit="+getUnitIdByServiceName(unit.serviceName()));
		}

		loadingUnitCount--;
		if (loadOptions.isCacheEnabled) {
			cachedUnits.add(unit);
		}
		info.successUnits.add(unit);
		
		loadBatchUnits(context, leftCount - 1, info, listener);
	}
	
	/**
	 * Fills any empty slots before delivery. Off the main thread, it wraps info and listener in a
	 * message for a main-looper Handler so the callback runs on the UI thread.
	 */
	private void notifyBatchFinish(final PageLoadInfo info, final BatchLoadListener listener) {
		if (info != null) {
			info.autoFill();
		}
		if (listener == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			listener.onBatchLoadFinish(info);
		} else {
			Message msg = new Message();
			HashMap map = new HashMap();
			map.put("info", info);
			map.put("listener", listener);
			msg.obj = map;
			new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					HashMap map = (HashMap) msg.obj;
					PageLoadInfo info = (PageLoadInfo) map.get("info");
					BatchLoadListener listener = (BatchLoadListener) map.get("listener");
					listener.onBatchLoadFinish(info);
					return false;
				}
			}).sendMessage(msg);
		}
	}
	
	/**
	 * Same main-thread hand-off as notifyBatchFinish. The success flag travels in arg1 as 1 or 0
	 * because the map only carries objects.
	 */
	private void notifyLoadFinish(final KTPromoteUnit unit, final boolean success, final LoadListener listener) {
		if (listener == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			listener.onLoadFinish(unit, success);
		} else {
			Message msg = new Message();
			HashMap map = new HashMap();
			map.put("unit", unit);
			map.put("listener", listener);
			msg.obj = map;
			msg.arg1 = success? 1 : 0;
			new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					HashMap map = (HashMap) msg.obj;
					KTPromoteUnit unit = (KTPromoteUnit) map.get("unit");
					LoadListener listener = (LoadListener) map.get("listener");
					listener.onLoadFinish(unit, msg.arg1 > 0);
					return false;
				}
			}).sendMessage(msg);
		}
	}
	
	private KTPromoteService getAdMobService() {
		KTPromoteService adService = KTPromoteManager.serviceByName("AdMobNative");
		return adService;
	}
	
	private int availableSlots() {
		// Clamped at zero, so callers can test for exactly zero when the shared counter is at or
		// above the cap.
		return Math.max(MAX_ENABLED_INLOADING_UNITS - loadingUnitCount, 0);
	}
	
	/**
	 * Only empties the list; unlike clearCache it does not destroy the units.
	 */
	void clearUnits() {
		cachedUnits.clear();
	}
	
	/* interface methods */
	public void applyConfiguration(Context context, Configuration configuration) {
		this.configuration = configuration;
	}
	
	/**
	 * Returns the live synchronized cache itself, not a copy.
	 */
	public List<KTPromoteUnit> availableUnits() {
		return cachedUnits;
	}
	
	/**
	 * Returns true when the cache already has units. Otherwise it tries to fill it by cloning from
	 * another position's unit, without any network load. It returns false when no layout, no
	 * service or no reusable data is found.
	 */
	public boolean checkCache(Context context, int adIndex) {
		if (cachedUnits == null || cachedUnits.isEmpty()) {
			KTPromoteLayout layout = layout();
			if (layout == null) {
				return false;
			}
			
			KTPromoteUnit unit = createUnit(context, adIndex, layout.height);
			if (unit == null) {
				return false;
			}
			
			if (loadOptions.reuseUnitFromOtherPositions && KTPromoteManager.cloneDataForUnit(unit)) {
				if (loadOptions.isCacheEnabled && !cachedUnits.contains(unit)) {
					cachedUnits.add(unit);
				}
			} else {
				return false;
			}
		}
		return true;
	}
	
	public void checkClearCache() {
		// Budget of 30 cached units across the manager. If 34 are cached, decayCount is -4, and up
		// to four of the oldest units are removed from this position's cache and destroyed.
		int decayCount = 30 - KTPromoteManager.cachedUnitCount();
		if (decayCount < 0) {
			int cleared = 0;
			int needClear = -decayCount;
			while (cleared < needClear && !cachedUnits.isEmpty()) {
				KTPromoteUnit unit = cachedUnits.remove(0);
				unit.destroy();
				cleared++;
			}
			if (VERBOSE) {
				YLog.v("Promotion", "[PROMOTE]clear cache. cleared = " + cleared);
			}
		}
	}
	
	/**
	 * Every attached strategy must allow display, and then the manager's per-type check decides.
	 */
	public boolean checkDisplayable() {
		if (this.configuration.strategies != null) {
			for (KTPromoteStrategy strategy : configuration.strategies.values()) {
				if (!strategy.checkDisplayable(this)) {
					return false;
				}
			}
			return KTPromoteManager.checkDisplayableForType(configuration.type);
		}
		return KTPromoteManager.checkDisplayableForType(configuration.type);
	}
	
	public void clearCache(Context context) {
		YLog.d("Promotion", "[PROMOTE]clear all cache");
		for (KTPromoteUnit unit : cachedUnits) {
			unit.destroy();
		}
		cachedUnits.clear();
	}
	
	/**
	 * Copies into dst from the first cached unit that both accepts dst and clones successfully.
	 * Returns false if none qualifies.
	 */
	public boolean cloneDataTo(KTPromoteUnit dst) {
		if (cachedUnits != null) {
			for (KTPromoteUnit unit : cachedUnits) {
				if (unit.isCanReuseByUnit(dst) && unit.cloneDataTo(dst)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * serviceName must not be null, since equals is called on it. Returns null when no configured
	 * service has that name.
	 */
	public String getUnitIdByServiceName(String serviceName) {
		if (this.configuration.services != null) {
			for (Map.Entry<String, Configuration.Service> entry : this.configuration.services.entrySet()) {
				if (serviceName.equals(entry.getKey())) {
					return entry.getValue().unitId;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns at once when no units were loaded. When the position is disabled, it instead strips
	 * existing unit items whose class is exactly unitClass.
	 */
	public void insertUnitsToList(List list, PageLoadInfo info, UnitUIProvider unitProvider) {
		if (!info.successUnits.isEmpty() == false) {
			return ;
		}
		if (!isEnabled()) {
			ArrayList<Object> toRemoved = new ArrayList<Object>();
			Class unitClass = unitProvider.unitClass();
			for (Object obj : list) {
				if (obj.getClass() == unitClass) {
					toRemoved.add(obj);
				}
			}
			list.removeAll(toRemoved);
		} else {
			Class unitClass = unitProvider.unitClass();
			int listSize = list.size();
			int listIndex = 0;
			int arrayCount = 0;
			// Counts non-unit items to find the list index of content item number startIndex, so
			// page-relative offsets can be made absolute.
			while (listIndex < listSize) {
				Object obj = list.get(listIndex);
				if (!obj.getClass().isAssignableFrom(unitClass)) { //found first info
					arrayCount++;
				}
				
				if (arrayCount > info.startIndex) {
					break;
				}
				listIndex++;
			}
			
			int posIndex = 0;
			int posCount = info.insertionPos.size();
			while (posIndex < posCount && posIndex < info.successUnits.size()) {	
				// Offsets already count the slots placed before them on the page, so each earlier
				// insert shifts later ones correctly. Insertion stops at the first slot past the
				// end of the list.
				int insertionPos = listIndex + info.insertionPos.get(posIndex);
				if (insertionPos > list.size()) {
					break;
				}
				list.add(insertionPos, unitProvider.unitUIItem(info.successUnits.get(posIndex)));
				posIndex++;
			}
		}
	}
	
	/**
	 * Needs the configuration switch and at least one service the manager reports as enabled.
	 */
	public boolean isEnabled() {
		boolean hasEnabledService = false;
		if (this.configuration.services != null) {
			for (Map.Entry<String, Configuration.Service> entry : this.configuration.services.entrySet()) {
				if (KTPromoteManager.isServiceEnabled(entry.getKey())) {
					hasEnabledService = true;
					break;
				}
			}
		}
		return this.configuration.isEnabled && hasEnabledService;
	}
	
	public boolean isShowInterstitialAd(Context context, String key) {
		return true; //展示
	}
	
	public KTPromoteLayout layout() {
		KTPromoteLayout layout = KTPromoteManager.findLayout(configuration.layoutCode);
		return layout;
	}
	
	public void loadUnit(final Context context,  int adIndex, final LoadListener listener) {
		KTPromoteLayout layout = layout();
		if (layout == null) {
			notifyLoadFinish(null, false, listener);
		} else {
			loadSingleUnit(context, adIndex, layout.height, listener);
		}
	}
	
	/**
	 * Pipeline: build the slot plan and apply the first-page display check, then take cached units
	 * first. New loads are capped by fillCount and then by free in-flight slots. With three slots,
	 * one cached unit, fillCount 1 and no loads in flight, exactly one new unit is loaded.
	 */
	public void loadUnits(final Context context, int atIndex, final int count, int defaultAdIndex, int layoutHeight, int fillCount, final BatchLoadListener listener) {
		if (!isEnabled()) {
			notifyBatchFinish(null, listener);
			return;
		}
		PageLoadInfo info = createPageLoadInfo(atIndex, count);
		if (info == null) {
			notifyBatchFinish(null, listener);
			return;
		}
		
		// Stored on info because the recursive batch steps and autoFill read them later.
		info.fillCount = fillCount;
		info.adIndex = defaultAdIndex;
		info.layoutHeight = layoutHeight;
		
		if (atIndex == 0 && !checkDisplayable()) { //第一页无广告
			notifyBatchFinish(info, listener);
			return;
		} else if (info.insertionPos == null) {
			notifyBatchFinish(info, listener);
			return;
		}

		if (!this.cachedUnits.isEmpty()) { //先添加缓存的Units
			info.successUnits.addAll(this.cachedUnits);
		}
		int leftCount = info.insertionPos.size() - info.successUnits.size();
		//填充数量 > 0 leftCount取小值
		if (fillCount > 0) {
			leftCount = Math.min(leftCount, fillCount);
		}
		//填充已满,返回数据
		if (leftCount <= 0) {
			notifyBatchFinish(info, listener);
			return;
		}
		
		int availableSlots = availableSlots();
		if (availableSlots == 0) { //已达最大加载数量,可直接查询缓存
			notifyBatchFinish(info, listener);
			return;
		} else {
			loadBatchUnits(context, Math.min(leftCount, availableSlots), info, listener);
		}
	}
	
	/**
	 * Uses the layout's height and a fill count of 1.
	 */
	public void loadUnits(final Context context, int startIndex, int count, int defaultAdIndex, final BatchLoadListener listener) {
		KTPromoteLayout layout = layout();
		if (layout != null) {
			loadUnits(context, startIndex, count, defaultAdIndex, layout.height, 1, listener);
		}
	}
	
	public void log(String msg) {
		YLog.d("Ads-ElmeTia", "[" + configuration.positionId + "]" + msg);
	}
	
	/**
	 * Tells every cached unit it is deactivated, then keeps only the oldest one before applying
	 * the global cache budget.
	 */
	public void onDeactivated() {
		for (KTPromoteUnit unit : cachedUnits) {
			unit.onDeactivated();
		}
		//保留一个UNIT,删除其它的类
		if (!cachedUnits.isEmpty()) {
			KTPromoteUnit keepUnit = cachedUnits.get(0);
			cachedUnits.clear();
			cachedUnits.add(keepUnit);
		}
		checkClearCache();
	}
	
	/**
	 * Strategies are attached before the position is registered with the manager.
	 */
	public void onShow() {
		if (this.configuration.strategies != null) {
			//初始化策略
			for ( KTPromoteStrategy strategy: configuration.strategies.values()) {
				strategy.attach(this);
			}
		}
		
		//添加到容器
		KTPromoteManager.registerPosition(this);
	}
	
	public void pause() {
		if (KTPromotePosition.VERBOSE) {
			YLog.d("Promotion", "[PROMOTE]pause");
		}
		for (KTPromoteUnit unit: cachedUnits) {
			unit.pause();
		}
	}
	
	public void resume() {
		if (KTPromotePosition.VERBOSE) {
			YLog.d("Promotion", "[PROMOTE]resume");
		}
		for (KTPromoteUnit unit: cachedUnits) {
			unit.resume();
		}

	}
	
	/**
	 * Returns null when no strategy matches, and createPageLoadInfo depends on that null.
	 */
	public KTPromoteStrategy strategyForType(Class cls) {
		KTPromoteStrategy strategy = null;
		for ( KTPromoteStrategy s: this.configuration.strategies.values()) {
			// Matches a strategy of class cls or a subclass of it.
			if (cls.isInstance(s)) {
				strategy = s;
				break;
			}
		}
		return strategy;
	}

}
