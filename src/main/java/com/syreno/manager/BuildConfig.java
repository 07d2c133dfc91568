package com.syreno.manager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syreno.manager";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String API_BASE_URL = "https://api.vendor.example/api/v1/";
  public static final String DIALSPLIT_DOWNLOAD_URL = "https://downloads.vendor.example/downloads/app-user.apk";
  public static final String LEADFLOW_DOWNLOAD_URL = "https://downloads.vendor.example/downloads/app-caller.apk";
  public static final String MANAGER_DOWNLOAD_URL = "https://downloads.vendor.example/downloads/app-manager.apk";
  public static final String USER_API_KEY = "YOUR_USER_API_KEY";
}
