/*
 * Result callback for a small-file download: an error message, or the file.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.io.File;

/**
 * 小文件下载结果回调
 */
public interface SmallFileLoadListener {
    void failed(String msg);

    void success(File result);
}
