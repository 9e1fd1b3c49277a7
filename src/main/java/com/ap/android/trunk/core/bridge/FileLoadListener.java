/*
 * Callback contract for a file download, reporting start, resume, progress counts, failure and
 * completion.
 */
package com.ap.android.trunk.core.bridge;

import androidx.annotation.Keep;

@Keep
public interface FileLoadListener {

    void onStsrt();

    void onResumed();

    void onProgress(int currentSize, int totalSize, int rate);

    void onFailed();

    void onFinished();
}
