/*
 * Builds the username and password login request; GameUserRegRequest reuses it unchanged for
 * registration.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserLoginRequest extends UserCenterRequestBase {
	private String username;
	private String password;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_code", regionCode);
		objectData.put("username", username);
		objectData.put("password", password);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		// Signs username then app key; password, channel and region go only in the body. A null
		// username is appended as the text "null", while JSONObject.put drops the key from the
		// body.
		stringBuilder.append("vendor.example").append(username)
				.append(gameAppkey);
		return stringBuilder.toString();
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
