/*
 * Asks for the regions of one region group. The body has channel, app key and group code; the
 * signing text has only app key and group code after the fixed prefix, so the channel is not
 * signed.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionListRequest extends UserCenterRequestBase {
	private String regionGroupCode;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("channel_code", channelCode);
		objectData.put("game_appkey", gameAppkey);
		objectData.put("region_group_code", regionGroupCode);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(gameAppkey)
				.append(regionGroupCode);
		return stringBuilder.toString();
	}

	public void setRegionGroupCode(String regionGroupCode) {
		this.regionGroupCode = regionGroupCode;
	}

}
