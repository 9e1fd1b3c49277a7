package com.ap.android.trunk.core.bridge;

public final class BuildConfig {

    public final static String BUILD_TYPE = "release";
    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.ap.android.trunk.core.bridge";

}
