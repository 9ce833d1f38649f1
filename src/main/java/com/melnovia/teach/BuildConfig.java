package com.melnovia.teach;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnovia.teach";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "3.5.0";
  public static final String CHANNEL_CODE = "BmEarly_001";
}
