package com.drateno.android.sdk.constants;

/**
 * The account a player logs in with: Google is Google Play Games, through the channel's account
 * adapter; Drateno a Drateno account, on the SDK's ops user center.
 */
public enum LoginType {
    Google, Drateno
}
