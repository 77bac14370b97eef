package com.drateno.android.fancraft.bean;

/**
 * The result type of bindPrivacy, which only stores the choices.
 */
public class UserPrivacyBean {
}
