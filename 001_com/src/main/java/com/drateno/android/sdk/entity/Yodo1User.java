package com.drateno.android.sdk.entity;

/**
 * The player the SDK knows: an id, whether the player has logged in, and the player's level
 * (-100 while the game has not given one).
 */
public class Yodo1User {
    private final String uid;
    private boolean isLogin;
    private int level = -100;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
