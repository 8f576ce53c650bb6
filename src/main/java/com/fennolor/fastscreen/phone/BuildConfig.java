package com.fennolor.fastscreen.phone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fennolor.fastscreen.phone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "MyApp";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "2.00.210525";
  public static final String ADID_MAIN_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String ADID_PICTURE_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String ADID_VIDEO_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String ADID_MUSIC_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
