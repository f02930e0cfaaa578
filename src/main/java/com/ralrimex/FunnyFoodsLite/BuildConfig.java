package com.ralrimex.FunnyFoodsLite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrimex.FunnyFoodsLite";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 500002112;
  public static final String VERSION_NAME = "5.28.1";
}
