/*
 * Request that sends distinctId and userId through the inherited getSubmitString. It writes only
 * those two keys into "data", and none of the base-class fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorBindRequest extends UserCenterRequestBase {

	private String distinctId;
	private String userId;

	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	protected void fillRequestData(JSONObject data) throws JSONException {
		data.put("distinctId", distinctId);
		data.put("userId", userId);

	}

	/**
	 * The sign covers only distinctId, after the literal "payment". For example, distinctId "d1"
	 * gives "paymentd1", and changing userId does not change the sign.
	 */
	@Override
	protected String getToSignString() {
		StringBuilder sb = new StringBuilder();
		sb.append("payment").append(distinctId);
		return sb.toString();
	}

}
