package com.fenronor.jedai.plugin.utils;

public final class BuildConfig {

    // Fields from build type: release
    public static final boolean DEBUG = false;
    public static final java.lang.String LIBRARY_PACKAGE_NAME = "com.fenronor.jedai.plugin.utils";
    @Deprecated
    public static final java.lang.String APPLICATION_ID = "com.fenronor.jedai.plugin.utils";
    public static final java.lang.String BUILD_TYPE = "release";
    public static final java.lang.String FLAVOR = "";
    public static final int VERSION_CODE = 4019000;
    public static final java.lang.String VERSION_NAME = "4.19.0-rc-11-dirty";
}
