/*
 * Bridges Unity script calls to the SDK classes. Static methods start logins, purchases, product
 * queries, restores, video ads, analytics events, cloud saves, achievements, leaderboards and
 * simple UI on the activity held in yodo1Activity.activity. Asynchronous results come back through
 * the static listeners and the per-call ad callback. These read the Unity object and method names
 * that the starting call stored in static strings, then reply with UnitySendMessage, mostly as
 * JSON with "arg1" and "msg". Because the targets are shared statics, a later call of the same
 * kind replaces the target of an earlier one. Initialize must run on an instance before
 * showProgressDialog shows anything, and nearly every method needs yodo1Activity.activity to be
 * set.
 */
package com.drateno.sdkManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static except mProgressDialog, params, Initialize and dismissProgressDialog, so
 * Unity can call the bridge through the class without holding an instance.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class Yodo1SdkManager {
	// CLASSNAME prefixes the Log messages, and TAG is the log tag they are written under.
	private final static String CLASSNAME = "Yodo1SdkManager";
	private final static String TAG = "Unity";
	private final static String UNITYCLASS = "Yodo1ManagerAndroid";

	// Only the first Initialize call sets this, and showProgressDialog keeps its dialog on it, so
	// the dialog belongs to that first instance.
	public static Yodo1SdkManager m_instance = null;// 单例模式的静态对象

	protected static boolean adReadly = false;

	private ProgressDialog mProgressDialog;

	private HashMap<String, String> params = null;

	// The Unity target for the product list, replaced by each RequestProductData call; if either
	// string is empty, queryProductInfo sends nothing.
	public static String RequestProductDataObj = "";
	public static String RequestProductDatamethodName = "";

	// Purchase, product query and restore results arrive here whenever the SDK invokes this
	// listener, and each is routed to the target stored by PurchaseConsumable, RequestProductData
	// or Restore.
	public static Yodo1PurchaseListener payListener = new Yodo1PurchaseListener() {

		/**
		 * 支付结果回调
		 */
		@Override
		public void purchased(int resultcode, String orderId, ProductData data,
				PayType payType) {

			YLog.d("demo, purchased, code = " + resultcode + ", orderId = "
					+ orderId + ", payType = " + payType);
			// Results are dropped unless PurchaseConsumable stored a non-empty target; a newer
			// purchase call replaces the target, so late results of an earlier one go to the newer
			// target.
			if (!purchaseObj.equals("") && !purchasemethodName.equals("")) {

				String msg;
				// Code 1 sends arg1 1 with the product id, 208 sends arg1 2 with the product id, 2
				// sends arg1 0 with "TXT_ORDER_CANCELLED", and any other code sends arg1 0 with
				// "TXT_ORDER_FAILED". For example, code 1 for product "gem" sends
				// {"arg1":1,"msg":"gem"}.
				switch (resultcode) {
				case 208:
					try {

						// A failure while building or sending the JSON is swallowed, so Unity then
						// gets no reply for this purchase.
						JSONObject obj = new JSONObject();
						obj.put("arg1", 2);
						obj.put("msg", data.getProductId());
						UnityPlayer.UnitySendMessage(purchaseObj,
								purchasemethodName, obj.toString());
					} catch (Exception e) {
					}
					break;
				case 1:

					Log.d(TAG, CLASSNAME + "  PurchaseConsumable, provideContent : productId=" + data.getProductId());
					try {

						JSONObject obj = new JSONObject();
						obj.put("arg1", 1);
						obj.put("msg", data.getProductId());
						UnityPlayer.UnitySendMessage(purchaseObj,purchasemethodName, obj.toString());
					} catch (Exception e) {
					}

					break;
				case 2:

					msg = "TXT_ORDER_CANCELLED";

					Log.d(TAG, CLASSNAME + "  PurchaseConsumable, transactionCancelled : productId=" + data.getProductId());
					try {

						JSONObject obj = new JSONObject();
						obj.put("arg1", 0);
						obj.put("msg", msg);
						UnityPlayer.UnitySendMessage(purchaseObj,
								purchasemethodName, obj.toString());
					} catch (Exception e) {
					}
					break;

				default:
					msg = "TXT_ORDER_FAILED";

					Log.d(TAG, CLASSNAME + "  PurchaseConsumable, transactionCancelled : productId=" + data.getProductId());
					try {

						JSONObject obj = new JSONObject();
						obj.put("arg1", 0);
						obj.put("msg", msg);
						UnityPlayer.UnitySendMessage(purchaseObj,
								purchasemethodName, obj.toString());
					} catch (Exception e) {
					}
					break;
				}

			}
		}

		@Override
		public void queryProductInfo(int code, List<ProductData> products) {
			YLog.d("demo, queryProductInfo, code = " + code
					+ ", products.size = " + (products == null ? 0 : products.size()));

			// A null list or an empty target sends nothing, but an empty list still sends "{}".
			if (products != null && !RequestProductDataObj.equals("")
					&& !RequestProductDatamethodName.equals("")) {
				JSONObject obj = new JSONObject();
				for (int i = 0; i < products.size(); i++) {
					ProductData product = products.get(i);
					YLog.d("demo, queryProductInfo, product" + i + ", Id = "
							+ product.getProductId() + ", name = "
							+ product.getProductName() + ", price = "
							+ product.getProductPrice());

					// Each product goes under "product_<index>" as a JSON string rather than a
					// nested object, so Unity must parse every entry a second time. For example,
					// two products give {"product_0":"{...}","product_1":"{...}"}. A product whose
					// conversion throws is left out, which leaves a gap in the indices.
					JSONObject nproduct = new JSONObject();
					try {
						nproduct.put("productId", product.getProductId());
						// marketId repeats the product id, price is the double written with
						// Double.toString, and amount is the coin count as a string.
						nproduct.put("marketId", product.getProductId());
						nproduct.put("priceDisplay", product.getPriceDisplay());
						nproduct.put("price",
								Double.toString(product.getProductPrice()));
						nproduct.put("currency", product.getCurrency());
						nproduct.put("title", product.getProductName());
						nproduct.put("description", product.getProductDesc());
						nproduct.put("amount",Integer.toString(product.getCoin()));

						obj.put("product_" + Integer.toString(i),nproduct.toString());
					} catch (Exception e) {
						Log.d(TAG,CLASSNAME + "  RequestProductData: productRequestCallback: convert product failed");
					}

				}

				UnityPlayer.UnitySendMessage(RequestProductDataObj,RequestProductDatamethodName, obj.toString());

			}

		}

		@Override
		public void restorePurchased(int code, List<ProductData> products) {
			YLog.d("demo, restorePurchased, code = " + code
					+ ", products.size = " + (products == null ? 0 : products.size()));
			if (products != null && !restoreObjName.equals("")
					&& !restoreMethodNameName.equals("")) {
				// Each restored product is sent as its own message carrying only the bare product
				// id, so three restored products mean three sends to the target stored by Restore.
				for (int i = 0; i < products.size(); i++) {
					ProductData product = products.get(i);
					YLog.d("demo, restorePurchased, product" + i + ", Id = "
							+ product.getProductId() + ", name = "
							+ product.getProductName() + ", price = "
							+ product.getProductPrice());

					UnityPlayer.UnitySendMessage(restoreObjName,
							restoreMethodNameName, product.getProductId());

				}

			}
		}

	};

	// PurchaseConsumable sets this to a millisecond timestamp string, and resets it to "" when
	// starting the purchase throws.
	static String currentOrderId = "";
	static String purchaseObj = "";
	static String purchasemethodName = "";

	private static String restoreObjName = "";
	private static String restoreMethodNameName = "";

	// The target for login and logout reports; Login() with no arguments sets both strings to "",
	// which silences those reports.
	static String loginObj = "";
	static String loginMmethodName = "";
	// Only onLogin and onLogout report to Unity; onSwitchAccount and onRegist only write to the
	// log.
	public static Yodo1AccountListener listener = new Yodo1AccountListener() {

		@Override
		public void onSwitchAccount(
				LoginType loginType,
				Yodo1ResultCallback.ResultCode resultCode,
				int code) {
			YLog.d("demo, onSwitchAccount, result = " + resultCode
					+ ", errorCode = " + code + ", type = " + loginType);

		}

		@Override
		public void onRegist(
				Yodo1ResultCallback.ResultCode resultCode,
				int code) {
			YLog.d("demo, onRegist, result = " + resultCode + ", errorCode = "
					+ code);
		}

		@Override
		public void onLogout(
				Yodo1ResultCallback.ResultCode resultCode,
				int code) {
			YLog.d("demo, onLogout, result = " + resultCode + ", errorCode = "
					+ code);

			// The logout report carries arg1 1 and "success", or 0 and "failed", and goes to the
			// target last stored by Login or Loginout.
			if (!loginObj.equals("") && !loginMmethodName.equals("")) {

				try {

					JSONObject obj = new JSONObject();
					obj.put("arg1", resultCode.value());
					obj.put("msg", resultCode.value() == 1 ? "success" : "failed");
					UnityPlayer.UnitySendMessage(loginObj, loginMmethodName,
							obj.toString());
				} catch (Exception e) {
				}
			}

			// As after a login, a user keyed by the device id is submitted again after a logout,
			// which needs yodo1Activity.activity to be set.
			String deviceId = Yodo1GameUtils.getDeviceId(yodo1Activity.activity);
			Yodo1User user = new Yodo1User(deviceId);
			Yodo1UserCenter.sumbitUser(yodo1Activity.activity, user);
		}

		/**
		 * 登录结果回调
		 */
		@Override
		public void onLogin(
				LoginType loginType,
				Yodo1ResultCallback.ResultCode resultCode,
				int code) {

			Log.i(TAG, CLASSNAME + " onLogin, result = " + resultCode + ", errorCode = " + code + ", type = " + loginType);

			// Unity gets arg1 1 and "success", or 0 and "failed", and the device-id user is
			// submitted in every case.
			if (!loginObj.equals("") && !loginMmethodName.equals("")) {

				try {

					JSONObject obj = new JSONObject();
					obj.put("arg1", resultCode.value());
					obj.put("msg", resultCode.value() == 1 ? "success" : "failed");
					UnityPlayer.UnitySendMessage(loginObj, loginMmethodName,
							obj.toString());
				} catch (Exception e) {
				}
			}

			String deviceId = Yodo1GameUtils.getDeviceId(yodo1Activity.activity);
			Yodo1User user = new Yodo1User(deviceId);
			Yodo1UserCenter.sumbitUser(yodo1Activity.activity, user);
		}

	};

	public static boolean adCallBack = false;

	// 显示插屏
	public static void ShowInterstitialAd() {

		Log.d(TAG, CLASSNAME + " ShowInterstitialAd: ");
	}

	// 云存档读取回调
	public static Yodo1ResultCallback loadData = new Yodo1ResultCallback() {
		@Override
		public void onResult(ResultCode resultCode, String data) {
			if (resultCode.value() == 1) {
				Log.d(TAG, CLASSNAME + "loadToCloud Success");
				Log.d(TAG, CLASSNAME + "loadToCloud msg:" + data);
			} else {
				Log.d(TAG, CLASSNAME + "loadToCloud Fail");
			}
		}
	};

	// 成就
	public static Yodo1ResultCallback achievementCallback = new Yodo1ResultCallback() {

		@Override
		public void onResult(ResultCode resultCode, String msg) {
			if (resultCode.value() == 1) {
				Log.d(TAG, CLASSNAME + "getAchievementSteps Success");
			} else {
				Log.d(TAG, CLASSNAME + "getAchievementSteps Fail");
			}

		}

	};

	public static void BuyAnalytics(String itemId, int buyNum, double gamecoin) {
		Log.d(TAG, CLASSNAME + " BuyAnalytics: , itemId: " + itemId + ", buyNum: " + buyNum + ", gamecoin: " + gamecoin);

		Yodo1Analytics.onPurchanse(itemId, buyNum, gamecoin);
	}

	// paymentType is only logged, and the constant 1 is passed to onChargeRequest whatever the
	// caller gives.
	public static void ChargeRequestAnalytics(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.d(TAG, CLASSNAME + " ChargeRequestAnalytics: , orderId: " + orderId + ", iapId: " + iapId + ", currencyAmount: " + currencyAmount
						+ ", currencyType: " + currencyType + ", virtualCurrencyAmount: " + virtualCurrencyAmount
						+ ", paymentType: " + paymentType);

		Yodo1Analytics.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, 1);
	}

	// source is only logged; onChargeSuccess receives the order id alone.
	public static void ChargeSuccessAnalytics(String orderId, int source) {
		Log.d(TAG, CLASSNAME + " ChargeSuccessAnalytics: , orderId: " + orderId + ", source: " + source);

		Yodo1Analytics.onChargeSuccess(orderId);
		Log.d(TAG, CLASSNAME + " ChargeSuccessAnalytics: Succeeded");
	}

	// data should be a JSON object string that parserToMap turns into the event's map, while
	// eventLabel is only logged. Text that fails to parse gives an empty map instead of an
	// exception.
	public static void CustomEvent(String eventId, String eventLabel, String data) {
		Log.d(TAG, CLASSNAME + " CustomEvent: , eventId: " + eventId + ", eventLabel: " + eventLabel + ", jsonData: " + data);

		try {

			Yodo1Analytics.eventAnalytics(eventId,
					parserToMap(data));
			Log.d(TAG, CLASSNAME + " CustomEvent: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " CustomEvent: Failed with: " + e);
		}
	}

	public static void CustomEventNoParam(String eventId) {
		Log.d(TAG, CLASSNAME + " CustomEvent: , eventId: " + eventId);

		try {
			// The map gets a "data" key with a null value before it is sent with the event.
			Map map = parserToMap(null);
			map.put("data", null);
			Yodo1Analytics.eventAnalytics(eventId, map);

			Log.d(TAG, CLASSNAME + " CustomEvent: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " CustomEvent: Failed with: " + e);
		}
	}

	// A failed level is reported with an empty string as the second argument.
	public static void FailMission(String levelName) {
		Log.d(TAG, CLASSNAME + " FailLevel: , levelName: " + levelName);

		try {
			Yodo1Analytics.missionFailed(levelName, "");
			Log.d(TAG, CLASSNAME + " FailLevel: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " FailLevel: Failed with: " + e);
		}
	}

	public static void FinishMission(String levelName) {
		Log.d(TAG, CLASSNAME + " FinishLevel: , levelName: " + levelName);

		try {
			Yodo1Analytics.missionCompleted(levelName);
			Log.d(TAG, CLASSNAME + " FinishLevel: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " FinishLevel: Failed with: " + e);
		}
	}

    public static String GetDeviceId() {
		String deviceId = Yodo1GameUtils.getDeviceId(yodo1Activity.activity);
		return deviceId;
    }

    // The result may be null; OnlineValue treats null and empty the same.
    public static String GetGameConfigFromUmeng(String key) {
		String value = Yodo1Analytics.getOnlineConfigParams(key);
		return value;
	}
	
	// Joins the version name and code with a dot; for example, name "1.2" and code 15 give
	// "1.2.15".
	public static String GetVersion() {
		String version = GetVersionName() + "." + getVersionCode();
		return version;
	}
	
	// Returns "unknown" when the package lookup throws.
	public static String GetVersionName() {

		Context context = yodo1Activity.activity.getApplicationContext();

		String versionName = "unknown";

		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			Log.d(TAG, CLASSNAME + " getVersion" + packInfo.versionName);
			versionName = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}
	
	// Reports whether a video ad is loaded, so Unity can check before calling ShowAdVideo.
	public static boolean HasAdVideo() {
		boolean isHaveAd = Yodo1Advert.videoAdIsLoaded(yodo1Activity.activity);
		Log.d(TAG, CLASSNAME + " Is Have Ad :" + isHaveAd);

		return isHaveAd;
	}

	// Runs only when logged in, otherwise it just logs; the result goes to loadData, which only
	// logs.
	public static void LoadToCloud(String data) {
		if (Yodo1UserCenter.isLogin()) {
			Yodo1UserCenter.loadToCloud(yodo1Activity.activity, data, loadData);
		} else {
			Log.d(TAG, CLASSNAME + "loadToCloud NO Login");
		}
	}

	// Clears the login target first, so a login started this way sends no report to Unity.
	public static void Login() {
		Login("", "");
	}

	// Always logs in with LoginType.Google. The result arrives later in listener.onLogin, which
	// reads the target, so the target is stored before the login starts.
	public static void Login(String obj, final String methodName) {

		Log.d(TAG, CLASSNAME + "  LOGIN");

		loginObj = obj;
		loginMmethodName = methodName;

		Yodo1UserCenter.login(yodo1Activity.activity, LoginType.Google, "");
	}

	// The parameters shadow the static fields, hence the class-qualified assignments;
	// listener.onLogout reports to these targets.
	public static void Loginout(final String loginObj,final String loginMmethodName) {
		Yodo1SdkManager.loginObj = loginObj;
		Yodo1SdkManager.loginMmethodName = loginMmethodName;
		Yodo1UserCenter.logout(yodo1Activity.activity);

    }
	
	// Tries the key with the version name appended, then the bare key. For example, key "Debuger"
	// with version "1.2" looks up "Debuger1.2" first, and looks up "Debuger" only when that gives
	// null or "".
	public static String OnlineValue(String key) {
		String versionName = GetVersionName();
		Log.i(TAG, CLASSNAME + ">>>>>>> Online key: " + key);

		// 先取带版本号的配置，取不到再取通用配置
		String value = GetGameConfigFromUmeng(key + versionName);
		if(value == null || value.isEmpty()){
			value = GetGameConfigFromUmeng(key);
		}
		
		Log.i(TAG, CLASSNAME + ">>>>>>> Online value: " + value);
		return value;
	}

	// When not logged in, this starts Login(), which clears the login target, and it does not open
	// achievements afterwards; the caller must call again once logged in.
	public static void OpenAchievement() {
		if (Yodo1UserCenter.isLogin()) {

			if (!Yodo1UserCenter.achievementsOpen(yodo1Activity.activity)) {

				Log.d(TAG, CLASSNAME + "OpenAchievement NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "OpenAchievement NO Login");
			Login();
		}
	}
	
	// Returns 1 when the comma list in the "Debuger" online value holds this device id, compared
	// without case, or the entry "ALL" in any case; otherwise it returns 0. For example, "abc,all"
	// gives 1 on any device. Entries are not trimmed, so in "abc, xyz" the entry " xyz" does not
	// match id "xyz".
	public static int OpenDebugMode() {
		int isOpenDebugMode = 0;

		GetVersionName();
		String value = OnlineValue("Debuger");
		Log.d(TAG, CLASSNAME + " DebugerList: " + value);

		if (value != null && value != "") {
			
			String[] debugList = value.split(",");
			Log.d(TAG, CLASSNAME + " DebugCount: " + debugList.length);

			if (debugList.length > 0) {

				String deviceId = GetDeviceId();
				deviceId = deviceId.toLowerCase();
				
				for (int i = 0; i < debugList.length; i++) {
					if (deviceId.equals(debugList[i].toLowerCase()) 
							|| (debugList[i].toUpperCase()).equals("ALL")) {
						isOpenDebugMode = 1;
						Log.d(TAG, CLASSNAME + "In Debug List");
						break;
					}
				}
			}
		}

		return isOpenDebugMode;
	}

	public static void OpenLeaderboards() {
		if (Yodo1UserCenter.isLogin()) {
			if (!Yodo1UserCenter.openLeaderboards(yodo1Activity.activity)) {

				Log.d(TAG, CLASSNAME + "openLeaderboards NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "openLeaderboards NO Login");
			Login();
		}
	}
	
	// Opens this package's store page through an ACTION_VIEW intent built from the package name.
	public static void OpenReviewPageInPlayStore() {
		Log.d(TAG, CLASSNAME + " openReviewPageInPlayStore");
		String  str = "https://play.google.com/store/apps/details?id=" + yodo1Activity.activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(str));
		yodo1Activity.activity.startActivity(intent);
	}

	// The toast is posted to the UI thread; type is used as the toast duration, Toast.LENGTH_SHORT
	// or Toast.LENGTH_LONG as captureScreen passes.
	public static void PopMessgae(final String mes, final int type) {
		yodo1Activity.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(yodo1Activity.activity.getApplicationContext(), mes, type)
						.show();
			}
		});
	}
	
	// Stores the Unity target that payListener.purchased reports to, then reports the charge
	// request and starts the payment. Because the report is sent before pay, a purchase the user
	// later cancels is still recorded as requested.
	public static void PurchaseConsumable(String productID, String obj, String methodName) 
	{
		Log.d(TAG, CLASSNAME + "  ProductId: " + productID);	
		Log.d(TAG, CLASSNAME + "  PurchaseConsumable: , obj: " + obj + ", methodName: " + methodName);
		
		purchaseObj = obj;
		purchasemethodName = methodName;
		
		// 用于游戏的订单
		currentOrderId = "" + System.currentTimeMillis();
		
		try{
			
			// 构建商品数据
			ProductData product = ProductData.build(productID);
			
			// 上报购买请求
			ChargeRequestAnalytics(currentOrderId
					, product.getChannelFid()
					, product.getProductPrice()
					, product.getCurrency()
					, product.getCoin(), "1");
		  
			// The outcome arrives asynchronously in payListener.purchased, not as a return value.
			Yodo1Purchase.pay(yodo1Activity.activity, PayType.channel, product, "");
			
		}
		catch(Exception e){
			Log.d(TAG, CLASSNAME + "  PurchaseConsumable error: " + e.getMessage());	
			// On failure, nothing is sent to Unity, so the caller gets no reply for this purchase.
			currentOrderId = "";
		}
	}
	
	// Stores the target for queryProductInfo and then starts the query; the list arrives later
	// through payListener.
	public static void RequestProductData(String obj, String methodName) 
	{		
		Log.d(TAG, CLASSNAME + "  RequestProductData: , obj: " + obj + ", methodName: " + methodName);
		
		RequestProductDataObj = obj;
		RequestProductDatamethodName = methodName;
		
		Yodo1Purchase.queryProducts(yodo1Activity.activity);
	}
	
	// Stores the target for restorePurchased before starting the restore, so each restored product
	// id is sent there.
	public static void Restore(String obj, String methodName) 
	{		
		Log.d(TAG, CLASSNAME + "  Restore: , obj: " + obj + ", methodName: " + methodName);
		
		restoreObjName = obj;
		restoreMethodNameName = methodName;
		
		Yodo1Purchase.restorePurchase(yodo1Activity.activity);
	}
	
	public static void RewardAnalytics(double gamecoin, int type) {
		Log.d(TAG, CLASSNAME + " RewardAnalytics: , gamecoin: " + gamecoin + ", type: " + type);

		Yodo1Analytics.onReward(gamecoin, type, "");
	}
	
	// There is no callback; when not logged in, the save is skipped with only a log line.
	public static void SaveToCloud(String filename, String data) {
		if (Yodo1UserCenter.isLogin()) {
			// 云存档
			Yodo1UserCenter.saveToCloud(yodo1Activity.activity, filename, data);
		} else {
			Log.d(TAG, CLASSNAME + "SaveToCloud NO Login");
		}
	}
	
	public static void SendNotification(String title, String desc, String smallIcon, int delay) {
	}
	
	// Submits a user keyed by the device id with the level set, and logs any exception instead of
	// throwing it.
	public static void SetPlayerLevel(int level) {
		Log.d(TAG, CLASSNAME + " Set Player Level: " + level);

		try {
			Yodo1User user = new Yodo1User(Yodo1GameUtils.getDeviceId(yodo1Activity.activity));
			user.setLevel(level);

			Yodo1UserCenter.sumbitUser(yodo1Activity.activity, user);
			Log.d(TAG, CLASSNAME + " Set Player Level: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " FailLevel: Failed with: " + e);
		}
	}
	
	public static void ShareIntent(final String text, final String subject, final String chooserText, final String pathToImage) {
		yodo1Activity.activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent share = new Intent( Intent.ACTION_SEND );
				share.setType( "text/plain" );
	
				share.putExtra( Intent.EXTRA_TEXT, text );
				share.putExtra( Intent.EXTRA_SUBJECT, subject);
				// handle the optional image
				if( pathToImage != null )
				{
					File file = new File( pathToImage );
					if( file.exists() )
					{
						// The authority is the package name plus ".share";
						// FileProvider.getUriForFile throws IllegalArgumentException unless a
						// provider with that authority is declared.
						Uri imageUri = FileProvider.getUriForFile( yodo1Activity.activity, yodo1Activity.activity.getPackageName() + ".share", file );
						share.setType( "image/*" );
						share.putExtra( Intent.EXTRA_STREAM, imageUri );
						share.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
					}
					else
					{
						Log.d( TAG, CLASSNAME + "found a path to an image but it wasnt valid. Ensure the path points to an actual file." );
					}
				}
				Log.d( TAG, CLASSNAME + "starting Activity with Intent chooser" );
				yodo1Activity.activity.startActivity(Intent.createChooser(share, chooserText));
			}
		});
	}

	public static void ShowAdVideo(final String obj, final String methodName) {

		Log.d(TAG, CLASSNAME + " ShowAdVideo");
		// The flag is static and shared, so it is reset here to stop an earlier ad's FINISH from
		// silencing this one.
		adCallBack = false;
		
		Yodo1Advert.showVideoAd(yodo1Activity.activity, new Yodo1AdvertCallback() {
			@Override
			public void onEvent(AdEvent event, String message) {
				Log.d(TAG, CLASSNAME + "Yodo1AdvertCallback onEvent : " + event + ", " + message);

				try {
					if (!adCallBack) {
						Log.d(TAG, CLASSNAME + " ShowAdVideo CallBack: " + event);

						String msg;
						// FINISH sets adCallBack before sending, so every later event for this
						// show is ignored. ERROR and CLOSE leave the flag unset, so an ERROR
						// followed by a CLOSE gives two arg1 0 reports. For example, FINISH then
						// CLOSE sends only {"arg1":1,"msg":message}.
						switch (event) {

						case FINISH:
							Log.d(TAG, CLASSNAME + " onShowAd-FINISH:" + message);

							msg = "VIDEO_FINISH";
							// If building the JSON fails, the plain string "VIDEO_FINISH" is sent
							// instead.
							try {
								JSONObject jsonObj = new JSONObject();
								jsonObj.put("arg1", 1);
								jsonObj.put("msg", message);
								msg = jsonObj.toString();
							} catch (Exception e) {

							}

							adCallBack = true;
							UnityPlayer.UnitySendMessage(obj, methodName, msg);
							break;
						case ERROR:
						case CLOSE:

							Log.d(TAG, CLASSNAME + " onShowAd-ERROR:" + message + ",RewardVideoEvent:" + event);

							msg = "ERROR";
							// If building the JSON fails, the plain string "ERROR" is sent
							// instead.
							try {
								JSONObject jsonObj = new JSONObject();
								jsonObj.put("arg1", 0);
								jsonObj.put("msg", message);
								msg = jsonObj.toString();
							} catch (Exception e) {

							}

							UnityPlayer.UnitySendMessage(obj, methodName, msg);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onAdError(AdError error, String message) {
			}
		});
	}

	public static void StartMission(String levelName) {
		Log.d(TAG, CLASSNAME + " StartLevel: , levelName: " + levelName);

		try {
			Yodo1Analytics.missionBegin(levelName);

			Log.d(TAG, CLASSNAME + " StartLevel: Succeeded");
		} catch (Exception e) {
			Log.d(TAG, CLASSNAME + " StartLevel: Failed with: " + e);
		}
	}

	// Unlike OpenAchievement, this does not start a login when logged out; it only logs.
	public static void UnlockAchievement(String achievementId) {
		if (Yodo1UserCenter.isLogin()) {

			if (!Yodo1UserCenter.achievementsUnlock(yodo1Activity.activity, achievementId)) {

				Log.d(TAG, CLASSNAME + "achievementsUnlock NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "achievementsUnlock NO Login");
		}
	}

	// Passes a step count along with the id; the same login and support checks apply as in the
	// single-argument form.
	public static void UnlockAchievement(String achievementId, int steps) {
		if (Yodo1UserCenter.isLogin()) {

			if (!Yodo1UserCenter.achievementsUnlock(yodo1Activity.activity, achievementId, steps)) {

				Log.d(TAG, CLASSNAME + "achievementsUnlock NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "achievementsUnlock NO Login");
		}
	}

	public static void UpdateLeaderboardsScore(String leaderboardId, int score) {
		if (Yodo1UserCenter.isLogin()) {
			if (!Yodo1UserCenter.updateScore(yodo1Activity.activity, leaderboardId, score)) {
				Log.d(TAG, CLASSNAME + "updateLeaderboardsScore NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "updateLeaderboardsScore NO Login");
		}
	}

	// A negative count is made positive, so -3 becomes 3; Integer.MIN_VALUE stays negative because
	// its negation overflows.
	public static void UseAnalytics(String itemId, int useNum, double gamecoin) {
		if (useNum < 0) {
			useNum = -useNum;
		}

		Log.d(TAG, CLASSNAME + " UseAnalytics: , itemId: " + itemId + ", useNum: " + useNum + ", gamecoin: " + gamecoin);

		Yodo1Analytics.onUse(itemId, useNum, gamecoin);
	}

	// Needs both a login and capture support; an unsupported device gets a long toast, and a
	// logged-out user gets Login() only, so the call must be repeated.
	public static void captureScreen() {

		Log.d(TAG, CLASSNAME + "  captureScreen");

		if (isLogin()) {

			if (isCaptureSupported()) {

				Yodo1UserCenter.showRecordVideo(yodo1Activity.activity,
						LoginType.Google);

			} else {

				PopMessgae("Current device does not support capture screen.",
						Toast.LENGTH_LONG);
			}

		} else {

			Login();
		}
	}
	
	// The result goes to achievementCallback, which only logs it.
	public static void getAchievementSteps(String achievementId) {
		if (Yodo1UserCenter.isLogin()) {
			if (!Yodo1UserCenter.getAchievementSteps(yodo1Activity.activity, achievementCallback)) {
				Log.d(TAG, CLASSNAME + "getAchievementSteps NO Support");
			}
		} else {
			Log.d(TAG, CLASSNAME + "getAchievementSteps NO Login");
		}
	}

	// Returns 28 when the package lookup throws.
	public static int getVersionCode() {

		Context context = yodo1Activity.activity.getApplicationContext();

		int versionCode = 28;

		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			Log.d(TAG, CLASSNAME + " VersionCode" + packInfo.versionCode);
			versionCode = packInfo.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	
	// Asks the SDK twice, once for the log line and once for the return value.
	public static boolean isCaptureSupported() {

		Log.d(TAG, CLASSNAME + "  isCaptureSupported"
				+ Yodo1UserCenter.isCaptureSupported(yodo1Activity.activity,
						LoginType.Google));

		return Yodo1UserCenter.isCaptureSupported(yodo1Activity.activity, 
				LoginType.Google);
	}
		
	public static boolean isLogin() {

		Log.d(TAG, CLASSNAME + "  isLogin"
				+ Yodo1UserCenter.isLogin());

		return Yodo1UserCenter.isLogin();
	}
	
	// Turns a JSON object string into a map of string values. Any value whose text starts with "{"
	// and ends with "}" becomes a nested map through recursion, and that includes a string such as
	// "{x}", which fails to parse and so becomes an empty map. For example, {"a":1,"b":{"c":true}}
	// gives a→"1" and b→{c→"true"}, and arrays stay as their "[...]" text.
	public static Map parserToMap(String text) {
		
		Map data = new HashMap();
		try {
			
			JSONObject jsonObject = new JSONObject(text);
			
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			String value;
			
			while (keyIter.hasNext()) {
				// A failing key is skipped on its own, so the keys already read stay in the map.
				try {
					key = (String) keyIter.next();
							
					value = jsonObject.get(key).toString();
					if (value.startsWith("{") && value.endsWith("}")) {
						data.put(key, parserToMap(value));
					}
					else {
						data.put(key, value);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		
		return data;
	}
	
	// The dialog is not cancelable, so only its positive button closes it; the click handler is
	// empty because AlertDialog buttons dismiss the dialog themselves.
	public static void showAlert(final String title, final String content, final String positiveButtonTitle) {
		
		Log.d(TAG, CLASSNAME + " showAlert:" + title + "," + content + "," + positiveButtonTitle);
		
		yodo1Activity.activity.runOnUiThread(new Runnable() {
			public void run() {
				
				Log.d(TAG, CLASSNAME + " showAlert,run");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(yodo1Activity.activity);
				
				builder.setMessage(content).setTitle(title).setCancelable(false).setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				
				AlertDialog alert = builder.create();
				alert.show();
				
			}
		});
	}

	// Posted to the UI thread; the dialog is indeterminate, ignores touches outside it, and stays
	// up until dismissProgressDialog is called on m_instance.
	public static void showProgressDialog(final String msg) {
		
		Log.d(TAG, CLASSNAME + " showProgressDialog:" + msg);
		
		yodo1Activity.activity.runOnUiThread(new Runnable() {
			public void run() {
				
				Log.d(TAG, CLASSNAME + " showProgressDialog,run");
				
				// This needs m_instance, which Initialize sets: before it, nothing is shown. The
				// dialog is built once and reused, and each later call only replaces the message.
				if(m_instance==null){
					return;
				}
				if(m_instance.mProgressDialog==null){
					
					m_instance.mProgressDialog = new ProgressDialog(yodo1Activity.activity);
					m_instance.mProgressDialog.setIndeterminate(true);
					m_instance.mProgressDialog.setCanceledOnTouchOutside(false);
				}
				m_instance.mProgressDialog.setMessage(msg);
				m_instance.mProgressDialog.show();
			}
		});
	}

	/**
	 *  初始化相关
	 */
	public void Initialize() {
		
    	Log.d(TAG, CLASSNAME + " Initialize" + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());
    	
    	// The ShowLogoScreen event is sent on every Initialize call, even when m_instance is
    	// already set.
    	CustomEventNoParam("ShowLogoScreen");

		// 初始化单例模式的静态对象
    	if(m_instance == null) {
    		// Later Initialize calls on other instances keep the first instance, and
    		// showProgressDialog keeps using it.
    		m_instance = this;
    	}
    	
    	if(params==null){
    		
    		params = new HashMap<String, String>();
    	}
	}
	
	// Acts on this instance's dialog, so it must be called on m_instance to close what
	// showProgressDialog opened; it does nothing if no dialog is showing, and it runs on the
	// calling thread rather than being posted to the UI thread.
	public void dismissProgressDialog() {
		
		Log.d(TAG, CLASSNAME + " dismissProgressDialog");
		
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			
			mProgressDialog.dismiss();
		}
	}

}
