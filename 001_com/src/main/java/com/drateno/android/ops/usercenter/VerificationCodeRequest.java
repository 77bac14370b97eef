/*
 * Request for a verification code. It writes channel code, app key, phone number, region code,
 * area type and area code into "data", and signs the phone number together with the app key.
 * Submission runs through the inherited getSubmitString.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeRequest extends UserCenterRequestBase {
	private String phoneNumber;
	private String areaCode;
	private String areaType;
	

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("phonenumber", phoneNumber);
		objectData.put("region_code", regionCode);
		// areaType is sent under the key "type", not under "area_type".
		objectData.put("type", areaType);
		objectData.put("area_code", areaCode);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(phoneNumber)
				.append(gameAppkey);
		String signString = stringBuilder.toString();
		return signString;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}

}
