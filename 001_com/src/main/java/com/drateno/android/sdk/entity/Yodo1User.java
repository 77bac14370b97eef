package com.drateno.android.sdk.entity;

/**
 * The player the SDK knows: an id, and whether the player has logged in.
 */
public class Yodo1User {
    private final String uid;
    private boolean isLogin;

    public Yodo1User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
