package com.my.target.common;

/**
 * Stand-in for myTarget's version (see MyTargetManager).
 */
public class MyTargetVersion {
    public static final String VERSION = "5.20.0";
}
