package com.ap.android.trunk.tick.bridge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ap.android.trunk.tick.bridge";
  public static final String BUILD_TYPE = "release";
}
