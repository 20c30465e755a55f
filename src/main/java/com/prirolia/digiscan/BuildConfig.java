package com.prirolia.digiscan;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.prirolia.digiscan";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "2.3.6";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final int VERSION_CODE = 56;
}
