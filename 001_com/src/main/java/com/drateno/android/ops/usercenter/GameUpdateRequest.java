/*
 * Builds the request for the game update check. Body and signing text hold only the app key and
 * channel code, in that order, and the signing text puts the fixed prefix first.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUpdateRequest extends UserCenterRequestBase {

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("game_appkey", gameAppkey);
		objectData.put("channel_code", channelCode);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(gameAppkey)
				.append(channelCode);
		return stringBuilder.toString();
	}

}
