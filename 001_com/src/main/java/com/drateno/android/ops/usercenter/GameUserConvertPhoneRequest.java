package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A guest (uid and device) that becomes an account named by its phone number.
 */
public class GameUserConvertPhoneRequest extends GameUserRegPhoneRequest {
	private String uid;
	private String deviceId;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		super.fillRequestData(objectData);
		objectData.put("uid", uid);
		objectData.put("device_id", deviceId);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
