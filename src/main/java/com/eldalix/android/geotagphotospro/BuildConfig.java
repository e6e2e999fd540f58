package com.eldalix.android.geotagphotospro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldalix.android.geotagphotospro2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.8.0";
  public static final boolean SCREENSHOTMODE = false;
}
