/*
 * Base for user-center requests. getSubmitString asks the subclass for its string to sign, hashes
 * it, has the subclass fill a "data" object, and returns {"data":…,"sign":…} as text. The
 * protected fields are shared settings filled through setters, and each subclass chooses which of
 * them it writes or signs.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterRequestBase {
	protected String channelCode;
	protected String gameAppkey;
	protected String regionCode;
	protected String game_type;
	protected String channel_version;

	protected abstract void fillRequestData(JSONObject objectData)
			throws JSONException;

	public String getSubmitString() {

		JSONObject submit = new JSONObject();
		JSONObject objectData = new JSONObject();
		// The sign is computed before and outside the try block, from the same field values that
		// fillRequestData then reads.
		String signString = MD5EncodeUtil.MD5Encode(getToSignString());
		try {
			fillRequestData(objectData);
			submit.put("data", objectData);
			submit.put("sign", signString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return submit.toString();
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setGameAppkey(String gameAppkey) {
		this.gameAppkey = gameAppkey;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	/**
	 * Returns the plain text to be hashed into "sign". The field order used in each subclass must
	 * stay as it is, because a different order gives a different sign.
	 */
	protected abstract String getToSignString();

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setChannel_version(String channel_version) {
		this.channel_version = channel_version;
	}

}
