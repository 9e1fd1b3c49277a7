/*
 * Callback contract for a file download: start, resume, progress, failure and completion.
 */
package com.ap.android.trunk.sdk.core.utils;

/**
 * 文件下载进度回调（onStsrt 的拼写与桥接接口保持一致）
 */
public interface FileLoadListener {
    void onStsrt();

    void onResumed();

    void onProgress(int currentSize, int totalSize, int rate);

    void onFailed();

    void onFinished();
}
