package com.drateno.android.fancraft.bean;

/**
 * The server took the user's update; its answer carries nothing the SDK reads.
 */
public class UserUpdateBean {
}
