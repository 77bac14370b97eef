package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A guest (uid and device) that becomes an account with a user name and password.
 */
public class DeviceConvertRequest extends DeviceReplaceRequest {
	private String username;
	private String password;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		super.fillRequestData(objectData);
		objectData.put("username", username);
		objectData.put("password", password);
	}

	@Override
	protected String getToSignString() {
		return super.getToSignString() + username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
