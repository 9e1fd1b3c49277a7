/*
 * Callback pair for a small download: either a failure message or the resulting File.
 */
package com.ap.android.trunk.extra.core.bridge;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public interface SmallFileLoadListener {

    void failed(String msg);

    void success(File result);
}
