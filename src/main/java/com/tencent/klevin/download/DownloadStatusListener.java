/*
 * Callback that DownloadCenter calls on each status change, with the shared DownloadInfo record.
 */
package com.tencent.klevin.download;

public interface DownloadStatusListener {
    void onDownloadStatusChanged(DownloadStatus status, DownloadInfo info);
}
