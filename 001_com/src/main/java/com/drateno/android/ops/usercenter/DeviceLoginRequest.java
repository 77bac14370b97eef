/*
 * Builds the body and signing text for a login by device id alone. The body carries channel, app
 * key, region and device id, and the signing text is the fixed prefix followed by those same four
 * values in body order.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginRequest extends UserCenterRequestBase {
	private String deviceId;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_code", regionCode);
		objectData.put("device_id", deviceId);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(channelCode)
				.append(gameAppkey).append(regionCode).append(deviceId);
		return stringBuilder.toString();
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
