/*
 * Plain mutable bean of the text and figures shown about a downloadable app. Getters and setters
 * pass values through with no checks, so unset strings stay null and packageSize stays 0 until
 * something fills them in.
 */
package com.ap.android.trunk.sdk.ad.model;

/**
 * The app an ad offers for download, as shown in the download dialog.
 */
public class AppInfo {

    public String appName;
    public String corporationName;
    public String permissionInfo;
    public String privacyUrl;
    public String version;
    /**
     * Kept as a long, so large packages do not overflow. It is stored exactly as given, with no
     * unit conversion here.
     */
    public long packageSize;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(String permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }
}
