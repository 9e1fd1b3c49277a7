/*
 * Holds one ad's app details and page URLs and moves them between components as a Parcelable, for
 * example as an intent extra. writeToParcel and the Parcel constructor handle the nine string
 * fields in the same fixed order. That shared order is the only thing tying each written field to
 * the one read back. CREATOR is what the framework uses to rebuild instances. Any field may be
 * null, because writeString and readString carry null through.
 */
package com.tencent.klevin.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad's app and page details, passed between screens as a Parcelable.
 */
public class AdInfo implements Parcelable {
    public String appName;
    public String developer;
    public String appVersion;
    public String appUpdateTime;
    public String permissionDescUrl;
    public String privacyPolicyUrl;
    public String downloadUrl;
    public String landingPage;
    public String appPackageName;

    public AdInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. For example, a new
     * field written right after appName but not read at that same position would make developer
     * read back the new field's value, and every later field would shift by one.
     */
    protected AdInfo(Parcel in) {
        appName = in.readString();
        developer = in.readString();
        appVersion = in.readString();
        appUpdateTime = in.readString();
        permissionDescUrl = in.readString();
        privacyPolicyUrl = in.readString();
        downloadUrl = in.readString();
        landingPage = in.readString();
        appPackageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(developer);
        dest.writeString(appVersion);
        dest.writeString(appUpdateTime);
        dest.writeString(permissionDescUrl);
        dest.writeString(privacyPolicyUrl);
        dest.writeString(downloadUrl);
        dest.writeString(landingPage);
        dest.writeString(appPackageName);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs a public static field named CREATOR; without it, reading an AdInfo back
     * from a Parcel fails.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public String getPermissionDescUrl() {
        return permissionDescUrl;
    }

    public void setPermissionDescUrl(String permissionDescUrl) {
        this.permissionDescUrl = permissionDescUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
