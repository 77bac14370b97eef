/*
 * Holds the fields of an order-creation request and turns them into a JSON string in toString,
 * with a "data" object and a "sign" value. Fields are filled either through the deprecated
 * constructor or through the no-argument constructor plus setters. The sign depends only on the
 * literal "payment" and orderId, and it is recomputed each time toString runs. Product fields go
 * into a nested "productInfo" object inside "data". itemId and money appear twice, once at the top
 * of "data" and once in productInfo.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreateOrder {
	private String appKey;
	private String channelCode;
	private String gameBundleId;
	private String publishChannelCode;
	private String regionCode;
	private String orderId;
	private String itemId;
	private String money;
	private String uid;
	private String sign;
	private String extra;
	private String deviceid;
	private String nickname;
	/**
	 * productType is an int, so it is always written and is 0 when never set. The String fields
	 * are left out when null.
	 */
	private int productType;
	private String productName;
	private String game_type;
	private String channel_version;
	private String game_extra;
	private String yid;
	private String gameName;
	private String ucId;
	private String gameVersion;
	private String paymentChannelVersion;
	private String currency;
	private String productCount;
	private String productDesc;
	private String channelItemCode;
	private String playerId;
	private String sdkType;
	private String sdkVersion;
	private JSONObject deviceInfo;

	/**
	 * Sets thirteen fields and computes sign at once. Every field not in the parameter list stays
	 * null. toString recomputes sign, so the value stored here only stands until then.
	 */
	@Deprecated
	public RequestCreateOrder(String orderId, String itemId, String money, String uid,
			String appKey, String regionCode, String channelCode,
			String publishChannelCode, String deviceid, String nickName,
			String game_extra, String yid, String gameVersion) {
		this.orderId = orderId;
		this.itemId = itemId;
		this.money = money;
		this.uid = uid;
		this.appKey = appKey;
		this.regionCode = regionCode;
		this.channelCode = channelCode;
		this.publishChannelCode = publishChannelCode;
		this.deviceid = deviceid;
		this.nickname = nickName;
		this.game_extra = game_extra;
		this.yid = yid;
		this.gameVersion = gameVersion;
		this.sign = getSignedString();
	}

	/**
	 * Leaves every String and JSONObject field null and productType 0. Callers must set what they
	 * need before calling toString.
	 */
	public RequestCreateOrder() {

	}

	/**
	 * Appends orderId to "payment", so orderId "A1" gives "paymentA1", and a null orderId is
	 * appended as the text "null". Only the result of MD5EncodeUtil.MD5Encode is kept.
	 */
	private String getSignedString() {
		StringBuilder builder = new StringBuilder();
		builder.append("payment").append(orderId);
		String originString = builder.toString();
		return MD5EncodeUtil.MD5Encode(originString);
	}

	public JSONObject getDeviceInfo() {
		return deviceInfo;
	}

	public String getGameBundleId() {
		return gameBundleId;
	}

	public String getPaymentChannelVersion() {
		return paymentChannelVersion;
	}

	public String getProductCount() {
		return productCount;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getChannelItemCode() {
		return channelItemCode;
	}

	public String getSdkType() {
		return sdkType;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setPublishChannelCode(String publishChannelCode) {
		this.publishChannelCode = publishChannelCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setChannel_version(String channel_version) {
		this.channel_version = channel_version;
	}

	public void setGame_extra(String game_extra) {
		this.game_extra = game_extra;
	}

	public void setYid(String yid) {
		this.yid = yid;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setGameBundleId(String gameBundleId) {
		this.gameBundleId = gameBundleId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}

	public void setDeviceInfo(JSONObject deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setPaymentChannelVersion(String paymentChannelVersion) {
		this.paymentChannelVersion = paymentChannelVersion;
	}

	public void setChannelItemCode(String channelItemCode) {
		this.channelItemCode = channelItemCode;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	@Override
	public String toString() {
		// Recomputing the sign here makes it match the orderId at serialization time, including
		// any setOrderId call made after construction.
		this.sign = getSignedString();
		JSONObject jsonObject = new JSONObject();
		JSONObject objectData = new JSONObject();
		JSONObject objcetProduct = new JSONObject();
		try {
			// With org.json, putting a null value removes the key. Any field never set is
			// therefore missing from "data" rather than written as null.
			objectData.put("channel_code", channelCode);
			objectData.put("pr_channel_code", publishChannelCode);
			objectData.put("game_appkey", appKey);
			objectData.put("region_code", regionCode);
			objectData.put("orderid", orderId);
			objectData.put("item_code", itemId);
			objectData.put("uid", uid);
			objectData.put("ucuid", ucId);
			objectData.put("extra", extra);
			objectData.put("order_money", money);
			objectData.put("deviceid", deviceid);
			objectData.put("nickname", nickname);
			objectData.put("game_type", game_type);
			objectData.put("channel_version", channel_version);
			objectData.put("game_extra", game_extra);
			objectData.put("yid", yid);
			objectData.put("game_version", gameVersion);
			objectData.put("gameName", gameName);
			objectData.put("playerId", playerId);
			objectData.put("gameBundleId", gameBundleId);
			objectData.put("sdkType", sdkType);
			objectData.put("sdkVersion", sdkVersion);
			objectData.put("paymentChannelVersion", paymentChannelVersion);
			// productId and price repeat itemId and money, so the top level of "data" and
			// productInfo always carry the same two values.
			objcetProduct.put("productId", itemId);
			objcetProduct.put("productName", productName);
			objcetProduct.put("currency", currency);
			objcetProduct.put("productCount", productCount);
			objcetProduct.put("productDescription", productDesc);
			objcetProduct.put("productType", productType);
			objcetProduct.put("price", money);
			objcetProduct.put("channelItemCode", channelItemCode);
			objectData.put("productInfo", objcetProduct);
			// deviceInfo is nested as the object reference held in the field. If it is null, the
			// key is omitted.
			objectData.put("deviceInfo", deviceInfo);
			jsonObject.put("data", objectData);

			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
