/*
 * Drives an API ad's video inside one FrameLayout container and swaps it for an end card when
 * playback finishes. createView picks the view for the current ViewState, caching each view, and
 * renderView redraws with the last width and height. The state moves from NONE to VIDEO on the
 * first createView, and to ENDCARD through showEndCard or the fit listener's video-complete
 * callback. A Handler message with what 1 runs checkVisibility, which pauses or plays the video as
 * the container's visibility changes and reschedules itself while the container is attached. play,
 * pause, mute and unmute act only in the VIDEO state and log otherwise.
 */
package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.ad.api.views.APIEndCardImageView;
import com.ap.android.trunk.sdk.ad.api.views.APIEndCardVideoView;
import com.ap.android.trunk.sdk.ad.api.views.APIEndCardView;
import com.ap.android.trunk.sdk.ad.api.views.APIVideoView;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.ad.utils.VideoEventListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APIADVideoController implements APNativeVideoController {

    public static final String LOG_TAG = "APIADVideoController";

    public enum ViewState {
        VIEW_STATE_NONE,
        VIEW_STATE_VIDEO,
        VIEW_STATE_ENDCARD
    }

    /**
     * Only createView moves this from NONE to VIDEO. Once it is ENDCARD, nothing in this class
     * sets it back to VIDEO, so the playback controls stay rejected after the end card appears.
     */
    public ViewState viewState = ViewState.VIEW_STATE_NONE;
    public FrameLayout container;
    public Context context;
    public int width;
    public int height;
    public String adId;
    public APIEndCardView endCardView;
    public APIEndCardImageView endCardImageView;
    public APIVideoView videoView;
    public APIEndCardVideoView endCardVideoView;
    public APNativeFitListener fitListener;
    public boolean fullScreen;
    public EndCardCallback endCardCallback;
    public VideoEventListener videoEventListener;
    /**
     * Recorded on each play call. While it is true, completion leaves the video on screen instead
     * of switching to the end card. An automatic play from checkVisibility resets it to false.
     */
    public boolean playCalledByDev;
    public APIBaseAD ad;
    /**
     * Set by setUserPlayState on every play and pause call, including those checkVisibility makes
     * itself. After an automatic pause, the loop therefore resumes playback once the container is
     * visible again.
     */
    public boolean userPlaying;
    public boolean userPaused;
    /**
     * Set when the visibility check loop ended because the container was off the window; attaching
     * it again restarts the loop.
     */
    public boolean visibilityCheckStopped;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the controller. Message what 1 is the only one handled, and each one triggers a single
     * visibility check.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                checkVisibility();
            }
        }
    };

    public interface EndCardCallback {
        void onComplete();
    }

    public APIADVideoController(APIBaseAD ad, String adId, Context context, APNativeFitListener listener) {
        this.context = context;
        this.adId = adId;
        this.ad = ad;
        fullScreen = false;
        container = new FrameLayout(context);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only a loop that checkVisibility itself ended. A loop stopped by pause
                // leaves the flag false, so reattaching after a pause starts nothing.
                if (visibilityCheckStopped) {
                    visibilityCheckStopped = false;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Handed to APIVideoView. It forwards errors and video lifecycle events to the caller's
        // listener when one is given and ignores the other callbacks.
        fitListener = new APNativeFitListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoaded(APNativeBase baseAD) {

            }

            @Override
            public void onError(APNativeBase baseAD, int errorCode) {
                if (listener != null) {
                    listener.onError(baseAD, errorCode);
                }
            }

            @Override
            public void onLoadFailed(APNativeBase baseAD, String msg) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onShown(APNativeBase baseAD) {

            }

            @Override
            public void onVideoError(APNativeBase baseAD, String message) {
                if (listener != null) {
                    listener.onVideoError(baseAD, message);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onClicked(APNativeBase baseAD) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onClosed(APNativeBase baseAD) {

            }

            @Override
            public void onDeeplinkSuccess(APNativeBase baseAD) {

            }

            @Override
            public void onDeeplinkFailed(APNativeBase baseAD) {

            }

            @Override
            public void onVideoComplete(APNativeBase baseAD) {
                if (listener != null) {
                    listener.onVideoComplete(baseAD);
                }
                // Switching here redraws through createView with the stored size, so the end card
                // replaces the video in the same container.
                if (!playCalledByDev) {
                    viewState = ViewState.VIEW_STATE_ENDCARD;
                    renderView();
                }
            }

            @Override
            public void onVideoStart(APNativeBase baseAD) {
                if (listener != null) {
                    listener.onVideoStart(baseAD);
                }
            }

            @Override
            public void onVideoPause(APNativeBase baseAD) {
                if (listener != null) {
                    listener.onVideoPause(baseAD);
                }
            }

            @Override
            public void onVideoResume(APNativeBase baseAD) {
                if (listener != null) {
                    listener.onVideoResume(baseAD);
                }
            }

            @Override
            public void onVideoSkip(APNativeBase baseAD) {
                if (listener != null) {
                    listener.onVideoSkip(baseAD);
                }
            }

            @Override
            public void onVideoClicked(APNativeBase baseAD) {

            }
        };
    }

    /**
     * Stores the size for later redraws, builds or reuses the view for the current state, and
     * returns the same container object on every call.
     */
    public View createView(int width, int height) {
        this.width = width;
        this.height = height;
        View view = null;
        switch (viewState) {
            case VIEW_STATE_NONE:
            case VIEW_STATE_VIDEO:
                viewState = ViewState.VIEW_STATE_VIDEO;
                // The video view is created once and kept, so a second createView lays out the
                // same player again instead of making a new one.
                if (videoView == null) {
                    videoView = new APIVideoView(context, ad, fitListener);
                }
                videoView.setFullScreen(fullScreen);
                view = videoView.createView(container, width, height);
                break;
            case VIEW_STATE_ENDCARD:
                // End cards are chosen in this order: primary video end card, secondary video end
                // card, then a full-screen image card or the plain end card. Both video end cards
                // share endCardVideoView, so whichever is built first is reused. The cast requires
                // ad to be an APIAD at run time.
                if (ad.hasPrimaryEndCard()) {
                    if (endCardVideoView == null) {
                        // TYPE_PRIMARY and 10001 are passed straight to APIEndCardVideoView to
                        // tell the primary end card from the secondary one; they are not used
                        // elsewhere here.
                        endCardVideoView = new APIEndCardVideoView(context, (APIAD) ad, APIEndCardVideoView.TYPE_PRIMARY, endCardCallback);
                    }
                    view = endCardVideoView.createView(container, width, height);
                } else if (ad.hasSecondaryEndCard()) {
                    if (endCardVideoView == null) {
                        endCardVideoView = new APIEndCardVideoView(context, (APIAD) ad, 10001, endCardCallback);
                    }
                    view = endCardVideoView.createView(container, width, height);
                } else {
                    if (fullScreen) {
                        // full screen end cards take the size of the container's parent
                        try {
                            // If the container has no parent yet, the cast yields null and the
                            // next line throws; the catch then keeps the width and height passed
                            // in. Only the local size changes here, so later redraws still use the
                            // stored size.
                            ViewGroup parent = (ViewGroup) container.getParent();
                            height = parent.getHeight();
                            width = parent.getWidth();
                        } catch (Exception ex) {
                            LogUtils.w(LOG_TAG, "", ex);
                            CoreUtils.handleExceptions(ex);

                        }
                        if (endCardImageView == null) {
                            endCardImageView = new APIEndCardImageView(context, ad);
                        }
                        view = endCardImageView.createView(container, height);
                    } else {
                        if (endCardView == null) {
                            endCardView = new APIEndCardView(context, ad, videoEventListener);
                        }
                        view = endCardView.createView(container);
                    }
                }
                break;
        }
        // Clearing first keeps exactly one child in the container, even when the same cached view
        // is added back.
        container.removeAllViews();
        if (view != null) {
            if (viewState == ViewState.VIEW_STATE_ENDCARD) {
                if (fullScreen) {
                    container.addView(view, width, height);
                } else {
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                container.addView(view, width, height);
                // Only the video state starts the visibility loop, with the first check after one
                // second.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        return container;
    }

    /**
     * Cancels any pending check and clears visibilityCheckStopped, so neither a reattach nor a
     * timer revives the loop until play or createView posts again.
     */
    private void removeRenderMessages() {
        visibilityCheckStopped = false;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    // pauses or resumes the video when the container crosses 50% visibility, then checks again
    private void checkVisibility() {
        if (viewState == ViewState.VIEW_STATE_VIDEO) {
            if (container != null) {
                // The user flags limit each change of visibility to one call. After the first
                // automatic pause, userPaused is true, so later checks while the container stays
                // hidden do nothing until it becomes visible again.
                if (!ViewVisibilityUtils.isVisible(container, 50) && !userPaused) {
                    pause();
                } else if (ViewVisibilityUtils.isVisible(container, 50) && !userPlaying) {
                    play(false);
                }
            }
            // Rechecks every 500 ms while the video is shown; once the state leaves
            // VIEW_STATE_VIDEO, or the container leaves the window, the loop ends because nothing
            // reposts.
            if (container != null && container.isAttachedToWindow()) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else {
                visibilityCheckStopped = true;
            }
        }
    }

    /**
     * After any call the two flags are opposite, so checkVisibility suppresses exactly one of its
     * pause and play calls.
     */
    private void setUserPlayState(boolean isPlaying) {
        if (isPlaying) {
            userPlaying = true;
            userPaused = false;
        } else {
            userPlaying = false;
            userPaused = true;
        }
    }

    /**
     * Forces the end card even during playback. The visibility loop ends on its next check because
     * the state is no longer VIDEO, and that check does not repost.
     */
    public void showEndCard() {
        viewState = ViewState.VIEW_STATE_ENDCARD;
        renderView();
    }

    public void setEndCardCallback(EndCardCallback callback) {
        this.endCardCallback = callback;
    }

    public void setVideoEventListener(VideoEventListener videoListener) {
        this.videoEventListener = videoListener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setMuted(boolean muted) {
        // Unlike mute and unmute, this checks videoView rather than the state, so it still reaches
        // the player while the end card is shown.
        if (videoView == null) {
            Log.e(LOG_TAG, "you should add video view to a container view first.");
            return;
        }
        videoView.setMuted(muted);
    }

    @Override
    public void mute() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(LOG_TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                // videoView is non-null here because createView builds it whenever it enters the
                // VIDEO state.
                videoView.mute();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(LOG_TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
        }
    }

    @Override
    public void pause() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(LOG_TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                // Cancels the visibility loop so it cannot immediately replay a video the caller
                // just paused; play restarts the loop.
                removeRenderMessages();
                setUserPlayState(false);
                videoView.pause();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(LOG_TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
        }
    }

    @Override
    public void play(boolean isCalledByDev) {
        // Stored before the state check, so even a call rejected in NONE still changes how a later
        // completion behaves.
        this.playCalledByDev = isCalledByDev;
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(LOG_TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                // Restarts the visibility loop that pause removed, with the first check after one
                // second.
                handler.sendEmptyMessageDelayed(1, 1000);
                setUserPlayState(true);
                videoView.play(isCalledByDev);
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(LOG_TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
        }
    }

    @Override
    public void unmute() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(LOG_TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                videoView.unmute();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(LOG_TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
        }
    }

    /**
     * Redraws with the size from the last createView; before any createView, both width and height
     * are 0.
     */
    private void renderView() {
        createView(width, height);
    }
}
