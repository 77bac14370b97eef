/*
 * Request that submits identity details, namely yid, ID type, ID code, name and sign-in type,
 * through the inherited getSubmitString. It writes none of the base-class fields into "data".
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedUserInfoRequest extends UserCenterRequestBase {
	private String yid;
	private String idtype;
	private String idcode;
	private String name;
	private String signintype;

	@Override
	protected void fillRequestData(JSONObject objectData) throws JSONException {
		objectData.put("yid", yid);
		objectData.put("idtype", idtype);
		objectData.put("idcode", idcode);
		objectData.put("name", name);
		objectData.put("signintype", signintype);
	}

	@Override
	protected String getToSignString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("vendor.example").append(yid).append(idcode);
		String signString = stringBuilder.toString();
		return signString;
	}

	public void setYid(String yid) {
		this.yid = yid;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSignintype(String signintype) {
		this.signintype = signintype;
	}

}
