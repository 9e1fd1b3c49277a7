package com.ap.android.trunk.sdk.ad.nativ;

/**
 * Video controls a developer gets for a native ad's video.
 */
public interface APNativeVideoController {

    void play(boolean isCalledByDev);

    void pause();

    void mute();

    void unmute();
}
