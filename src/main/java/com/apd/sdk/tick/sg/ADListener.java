/*
 * Receives the outcome of an ad load, the loaded ad or a failure message, along with placement and
 * extra.
 */
package com.apd.sdk.tick.sg;

/**
 * 广告加载监听，由调用方传入
 */
public interface ADListener {

    void success(String placementId, String extra, ADLoader.AD ad);

    void failed(String placementId, String extra, String msg);
}
