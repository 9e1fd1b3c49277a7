package com.ap.android.trunk.sdk.ad.api.views;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * The API ad's video: a NativeVideoTextureView playing the ad's video URL. Every play goes through
 * the view's play, which starts the video first and resumes it later, telling the listener.
 */
public class APIVideoView {

    public APIBaseAD ad;
    public NativeVideoTextureView textureView;

    public APIVideoView(Context context, APIBaseAD ad, APNativeFitListener listener) {
        this.ad = ad;
        // One texture view per instance. createView hands out this same view every time.
        textureView = new NativeVideoTextureView(context, ad, listener);
    }

    /**
     * Full screen fills the view; embedded (native) video keeps the whole frame visible.
     */
    public void setFullScreen(boolean fullScreen) {
        textureView.setNative(!fullScreen);
    }

    public View createView(ViewGroup container, int width, int height) {
        // A view can have only one parent, so it is detached first; re-adding it elsewhere would
        // otherwise throw.
        CoreUtils.removeSelfFromParent(textureView);
        return textureView;
    }

    public void setMuted(boolean muted) {
        // Kept on the view so a player created later starts with it.
        textureView.mutePlay = muted;
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    public void mute() {
        textureView.mute();
    }

    public void unmute() {
        textureView.unmute();
    }

    public void pause() {
        textureView.pause();
    }

    public void play(boolean isCalledByDev) {
        textureView.play(Uri.parse(ad.getVideoUrl()), false);
    }
}
