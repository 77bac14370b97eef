package com.drateno.android.ops.usercenter;

/**
 * The player the user center signed in last: the account's uid and its player id (yid); empty
 * before a sign-in.
 */
public class Yodo1OpsUser {
	private final String uid;
	private final String yid;

	public Yodo1OpsUser() {
		this("", "");
	}

	public Yodo1OpsUser(String uid, String yid) {
		this.uid = uid;
		this.yid = yid;
	}

	public String getUid() {
		return uid;
	}

	public String getYid() {
		return yid;
	}

	@Override
	public String toString() {
		return "Yodo1OpsUser{uid=" + uid + ", yid=" + yid + "}";
	}
}
