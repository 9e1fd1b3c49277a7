package com.tencent.klevin.download;

import java.io.File;

/**
 * State of one download, keyed by StringUtils.toKey(url). progress is a percentage; totalLength
 * is -1 until the server tells it.
 */
public class DownloadInfo {
    public String key;
    public String url;
    public File file;
    public long downloadId;
    public long totalLength = -1;
    public int progress;
    /**
     * Volatile, because the download thread writes it while startDownload reads it on other
     * threads.
     */
    public volatile DownloadStatus status;

    /**
     * True while the downloaded file is still on disk at its full length.
     */
    public boolean isValid() {
        // False while the download runs, because totalLength is still -1 or the file is shorter
        // than it.
        return file != null && file.isFile() && totalLength > 0 && file.length() == totalLength;
    }
}
