package com.dalvafen.eseecloud30;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talrebex.zosicloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zOSICloud";
  public static final int VERSION_CODE = 345;
  public static final String VERSION_NAME = "3.3.28";
}
