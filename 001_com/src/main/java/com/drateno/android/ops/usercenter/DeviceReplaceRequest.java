/*
 * Builds the body and signing text for replacing or transferring a device's guest. uid and
 * deviceId are protected so that DeviceConvertRequest can build its own body and signing text on
 * top of these.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A guest (the device's account) and the account uid that replaces it or takes it over.
 */
public class DeviceReplaceRequest extends UserCenterRequestBase {
	protected String uid;
	protected String deviceId;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_code", regionCode);
		objectData.put("uid", uid);
		objectData.put("device_id", deviceId);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		// Only uid and device id are signed; channel, app key and region travel unsigned in the
		// body.
		stringBuilder.append("vendor.example").append(uid).append(deviceId);
		return stringBuilder.toString();
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
