package com.fenronor.jedai.common;

 public final class BuildConfig {

     public static final boolean DEBUG = false;

     public static final String APPLICATION_ID = "com.fenronor.jedai.common";

     public static final String BUILD_TYPE = "release";

     public static final String FLAVOR = "";

     public static final int VERSION_CODE = 4011000;

     public static final String VERSION_NAME = "4.11.0";

 }
