/*
 * Login request. It writes the shared base-class fields together with arg1, arg2 and arg3 into
 * "data", and signs a string built from part of them. Serialization and signing run through the
 * inherited getSubmitString.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterLoginRequest extends UserCenterRequestBase {
	private String arg1;
	private String arg2;
	private String arg3;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_code", regionCode);
		objectData.put("game_type", game_type);
		objectData.put("channel_version", channel_version);
		objectData.put("arg1", arg1);
		objectData.put("arg2", arg2);
		objectData.put("arg3", arg3);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(channelCode)
		.append(gameAppkey).append(regionCode)
		.append(arg1);
		String signString = stringBuilder.toString();
		return signString;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

}
