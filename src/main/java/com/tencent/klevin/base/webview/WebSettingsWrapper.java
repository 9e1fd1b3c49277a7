/*
 * Forwards web view settings to one platform WebSettings object. Writes take effect on the view
 * that object belongs to, and the wrapper keeps no copy of its own.
 */
package com.tencent.klevin.base.webview;

import android.webkit.WebSettings;

/**
 * Settings of a wrapped web view. The application cache setters do nothing: the platform no
 * longer has an application cache.
 */
public class WebSettingsWrapper {
    public final WebSettings settings;

    public WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    /**
     * Accepts and drops the value, so callers that still set application cache options keep
     * working unchanged.
     */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setAppCachePath(String path) {
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    /**
     * The platform marks this setter deprecated; the annotation only silences that warning, and
     * the call is still made.
     */
    @SuppressWarnings("deprecation")
    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    @SuppressWarnings("deprecation")
    public void setGeolocationDatabasePath(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }
}
