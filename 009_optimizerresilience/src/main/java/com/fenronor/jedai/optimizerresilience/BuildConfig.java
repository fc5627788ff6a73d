package com.fenronor.jedai.optimizerresilience;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.fenronor.jedai.optimizerresilience";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4020001;
  public static final String VERSION_NAME = "4.20.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.fenronor.jedai.optimizerresilience";
}
