/*
 * Callback for a web view render that times out, given its start, end and cost times and an error
 * code and message.
 */
package com.tencent.klevin.ads.widget.webview;

public interface RenderTimeoutListener {
    void onRenderTimeout(long startTime, long endTime, long costTime, int errorCode, String errorMessage);
}
