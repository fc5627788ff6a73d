package com.fenronor.jedai.plugin.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.fenronor.jedai.plugin.utils";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4014005;
  public static final String VERSION_NAME = "4.14.5-rc-1";
  public static final String LIBRARY_PACKAGE_NAME = "com.fenronor.jedai.plugin.utils";
}
