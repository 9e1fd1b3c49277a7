package com.tencent.klevin.ads.ad;

/**
 * Download progress of an ad's app, for the host app. url is the download's key.
 */
public interface AppDownloadListener {
    void onDownloadActive(long downloadId, long totalLength, String url, String title);

    void onDownloadPaused(long downloadId, long totalLength, String url, String title);

    void onDownloadStart(long downloadId, String url, String title);

    void onIdle();

    /**
     * Carries no downloadId; match it to its download by url.
     */
    void onInstalled(String url, String title);

    void onDownloadFinished(long downloadId, String url, String title);

    void onDownloadFailed(long downloadId, long totalLength, String url, String title);
}
