/*
 * Builds the phone registration request. It is also the base of GameUserConvertPhoneRequest, which
 * adds uid and device id to this body but keeps this signing text.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new account named by its phone number, with the code the server texted to it.
 */
public class GameUserRegPhoneRequest extends UserCenterRequestBase {
	private String phoneNumber;
	private String password;
	private String verificationcode;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_code", regionCode);
		objectData.put("phonenumber", phoneNumber);
		objectData.put("password", password);
		objectData.put("verificationcode", verificationcode);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		// The signed text is the prefix, then the phone number, then the verification code, so
		// phone P and code C give prefix+P+C. The password and region are sent unsigned.
		stringBuilder.append("vendor.example").append(phoneNumber)
				.append(verificationcode);
		return stringBuilder.toString();
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerificationcode(String verificationcode) {
		this.verificationcode = verificationcode;
	}

}
