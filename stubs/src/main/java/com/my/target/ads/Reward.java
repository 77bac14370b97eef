package com.my.target.ads;

/**
 * Stand-in for myTarget's reward (see com.my.target.common.MyTargetManager).
 */
public class Reward {
    public final String type = "default";
}
