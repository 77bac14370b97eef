/*
 * Password-update request. It writes the phone number, password and verification code into "data",
 * and the inherited getSubmitString wraps them with a sign. None of the base-class fields, such as
 * channelCode or gameAppkey, are written, so setting them has no effect here.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdRequest extends UserCenterRequestBase {
	private String phoneNumber;
	private String password;
	private String verificationCode;

	@Override
	protected void fillRequestData(JSONObject data) throws JSONException {
		data.put("phonenumber", phoneNumber);
		data.put("password", password);
		data.put("verificationcode", verificationCode);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(phoneNumber)
				.append(verificationCode);
		String signString = stringBuilder.toString();
		return signString;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

}
