package com.drateno.android.sdk.constants;

/**
 * The account a player logs in with: Google is Google Play Games, through the channel's account
 * adapter.
 */
public enum LoginType {
    Google
}
