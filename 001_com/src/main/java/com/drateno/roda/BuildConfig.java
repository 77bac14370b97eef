package com.drateno.roda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.drateno.roda";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1503;
  public static final String VERSION_NAME = "1.4.71";
}
