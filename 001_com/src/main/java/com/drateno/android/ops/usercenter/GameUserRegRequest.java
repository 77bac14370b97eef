package com.drateno.android.ops.usercenter;

/**
 * A new account: the same user name and password that log it in.
 */
public class GameUserRegRequest extends GameUserLoginRequest {
}
