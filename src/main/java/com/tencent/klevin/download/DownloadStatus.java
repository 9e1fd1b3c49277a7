/*
 * Lifecycle states of a DownloadInfo, as set and broadcast by DownloadCenter.
 */
package com.tencent.klevin.download;

public enum DownloadStatus {
    CREATE, START, PAUSE, RESTART, PROGRESS, DELETE, FAILED, INSTALLED, COMPLETE
}
