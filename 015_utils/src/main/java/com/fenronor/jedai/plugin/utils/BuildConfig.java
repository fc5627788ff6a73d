package com.fenronor.jedai.plugin.utils;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "4.10.0";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4010000;
  public static final String APPLICATION_ID = "com.fenronor.jedai.plugin.utils";
  public static final String BUILD_TYPE = "release";
}
