package com.fenronor.jedai.plugin.timeline;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenronor.jedai.plugin.timeline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4012001;
  public static final String VERSION_NAME = "4.12.1-rc-4";
}
