/*
 * Compile-time constants for this build: build type, package name, schema and SDK versions, flavor
 * and version code and name. As static final strings and primitives, they are inlined into the
 * code that uses them.
 */
package com.ap.android.trunk.sdk.core;

public final class AdConfigBean {
    public static final String     BUILD_TYPE     = "release";

    @Deprecated
    public static final String     LEGACY_PACKAGE_NAME   = "com.ap.android.trunk.sdk.core";
    public static final String     PACKAGE_NAME   = "com.ap.android.trunk.sdk.core";

    public static final String     SDK_SCHEMA_VERSION   = "2";
    public static final String     SDK_VERSION   = "4.5.5.11";
    public static final boolean DEBUG = false;

    public static final String     FLAVOR         = "";
    public static final int        VERSION_CODE   = 1;
    public static final String     VERSION_NAME   = "1.0";

    public static final String     RELEASE_TYPE    = "RELEASE";
}
