package com.ap.android.trunk.sdk.ad.nativ.fit;

/**
 * Callbacks of a native ad and of its video.
 */
public interface APNativeFitListener {

    void onStart();

    /**
     * Every APNativeBase argument may be null, since the API-ad video views pass null.
     */
    void onLoaded(APNativeBase baseAD);

    void onError(APNativeBase baseAD, int errorCode);

    void onLoadFailed(APNativeBase baseAD, String msg);

    void onStop();

    void onShown(APNativeBase baseAD);

    void onVideoError(APNativeBase baseAD, String message);

    void onPause();

    void onClicked(APNativeBase baseAD);

    void onResume();

    void onClosed(APNativeBase baseAD);

    void onDeeplinkSuccess(APNativeBase baseAD);

    void onDeeplinkFailed(APNativeBase baseAD);

    void onVideoComplete(APNativeBase baseAD);

    void onVideoStart(APNativeBase baseAD);

    void onVideoPause(APNativeBase baseAD);

    void onVideoResume(APNativeBase baseAD);

    void onVideoSkip(APNativeBase baseAD);

    void onVideoClicked(APNativeBase baseAD);

    /**
     * Video progress: the whole seconds left, sent about once a second while playing.
     */
    default void onVideoProgress(APNativeBase baseAD, int remainingSec) {
    }
}
