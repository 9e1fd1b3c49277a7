/*
 * Plays one ad video from a Uri through MediaPlayer onto this TextureView, reports start,
 * progress, pause, resume, completion and errors to the listener, and records tracking calls on
 * the ad. The constructor installs surface callbacks. play stores the uri and clears paused, then
 * prepare builds a player that starts itself once asynchronous preparation ends. A Timer polls
 * progress once a second on its own thread. Destroying the surface releases the player but keeps
 * seekPosition, so a later surface or resume rebuilds the player and seeks back. updateTransform
 * refits the frames whenever the view or video size changes.
 */
package com.ap.android.trunk.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TextureView that plays an ad video with MediaPlayer and scales the frames to the view size.
 */

public class NativeVideoTextureView extends TextureView {

    /**
     * Plays an ad video on this view's surface. The player is created only once a surface exists
     * and the view is not paused, and it is released whenever the surface is destroyed.
     */
    public static final String LOG_TAG = "NativeVideoTextureView";
    /**
     * Null when no player exists. prepare replaces it, while release and surface destruction set
     * it back to null.
     */
    public MediaPlayer player;
    /**
     * videoWidth and videoHeight come from the size-changed callback, and release sets them to 0.
     * While either is 0, updateTransform leaves the current transform in place.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * At most one timer runs, because startTimer cancels any previous one before it creates a new
     * one.
     */
    public Timer progressTimer;

    /**
     * Source that prepare hands to each new player. play compares it with the incoming uri to
     * choose between reuse and rebuild.
     */
    public Uri uri;
    /**
     * Wraps the current SurfaceTexture. It is null before the texture is available and after it is
     * destroyed, and prepare passes it to each new player as is.
     */
    public Surface surface;

    /**
     * When set, updateTransform always keeps the video's aspect ratio. Otherwise the scaling
     * depends on orientation.
     */
    public boolean isNative;
    /**
     * Loop flag reused when the surface returns or resume has to rebuild the player.
     */
    public boolean isRepeated = false;

    public APNativeFitListener listener;
    public APIBaseAD ad;

    /**
     * Playback position in milliseconds, captured on pause and on surface destruction. onPrepared
     * and resume seek to it, and 0 means start from the beginning.
     */
    public int seekPosition = 0;
    /**
     * Makes onVideoComplete and trackVideoComplete one-shot. Nothing in this class resets it.
     */
    public boolean completed = false;
    /**
     * Starts true, so a surface becoming available does not start playback by itself. play and
     * resume clear it, and pause sets it.
     */
    public boolean paused = true;
    public boolean skipStatus = false;
    /**
     * Wanted mute state, reapplied to every new player in prepare.
     */
    public boolean mutePlay = false;

    /**
     * This constructor and the next leave listener and ad null. pause, resume and the completion
     * callback call ad without a null check, so a view built this way fails there.
     */
    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e(LOG_TAG, "illegal constructor, no listener set");
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(LOG_TAG, "illegal constructor, no listener set");
    }

    /**
     * Of the three constructors, only this one installs the surface callbacks.
     */
    public NativeVideoTextureView(Context context, APIBaseAD ad, APNativeFitListener listener) {
        super(context);
        this.listener = listener;
        this.ad = ad;
        setupSurfaceListener();
    }

    private void setupSurfaceListener() {
        LogUtils.i(LOG_TAG, "setup...");
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.i(LOG_TAG, "onSurfaceTextureAvailable: " + width + "," + height);
                NativeVideoTextureView.this.surface = new Surface(surface);
                // Playback restarts here only if play or resume already cleared paused, for
                // example when a surface comes back after being destroyed during playback.
                if (!paused) {
                    prepare(isRepeated);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.i(LOG_TAG, "onSurfaceTextureSizeChanged: " + width + "," + height);
                updateTransform();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.i(LOG_TAG, "onSurfaceTextureDestroyed: ");
                if (player != null) {
                    try {
                        // The position is saved before the player is released, so the next prepare
                        // or resume can seek back to it.
                        seekPosition = player.getCurrentPosition();
                        LogUtils.i(LOG_TAG, "record current position: " + seekPosition);
                        player.pause();
                        player.stop();
                        player.reset();
                        player.release();
                        player = null;
                        cancelTimer();
                    } catch (Exception e) {
                        LogUtils.w(LOG_TAG, e.toString());
                    }
                }
                // Nothing reuses the texture or its Surface, so both are released here.
                if (NativeVideoTextureView.this.surface != null) {
                    NativeVideoTextureView.this.surface.release();
                    NativeVideoTextureView.this.surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself. No rendering
                // into it may happen after this.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Creates a new player for the current uri and starts preparing it asynchronously.
     */
    private void prepare(boolean looping) {
        // The old player and its timer are dropped first, so at most one player exists.
        if (player != null) {
            release();
        }
        player = new MediaPlayer();
        // Reapplies mutePlay now that a player exists. mute and unmute do nothing while player is
        // null.
        setMutePlay(mutePlay);
        player.setLooping(looping);
        setErrorListener();
        ensureCompletionListener();
        try {
            player.setDataSource(getContext(), uri);
        } catch (IOException e) {
            LogUtils.w(LOG_TAG, e.toString());
            if (listener != null) {
                listener.onVideoError(null, e.getMessage());
            }
        }

        // surface is still null if the texture is not available yet.
        player.setSurface(surface);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(LOG_TAG, "onPrepared: ");
                // Starts only when the view is not paused, so a pause that arrives during
                // asynchronous preparation leaves the player stopped.
                if (!mp.isPlaying() && !NativeVideoTextureView.this.paused) {
                    if (seekPosition != 0) {
                        Log.i(LOG_TAG, "onPrepared: seekTo: " + seekPosition);
                        mp.seekTo(seekPosition);
                    }
                    mp.start();
                    // ad is tracked only when a listener is present. The same holds in
                    // updateProgress and onCompletion.
                    if (listener != null) {
                        listener.onVideoStart(null);
                        ad.trackVideoStart();
                    }
                }
            }
        });
        setCompletionListener();
        try {
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "prepareAsync", e);
            CoreUtils.handleExceptions(e);
        }
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                NativeVideoTextureView.this.videoWidth = width;
                NativeVideoTextureView.this.videoHeight = height;
                updateTransform();
            }
        });
        // Progress polling starts right away, before preparation finishes. updateProgress ignores
        // ticks while nothing is playing.
        startTimer();
    }

    private void startTimer() {
        cancelTimer();
        long delay = 0;
        long period = 1000;
        // Always true after cancelTimer. With delay 0 and period 1000, the first tick runs at once
        // and later ticks follow each second.
        if (progressTimer == null) {
            progressTimer = new Timer("ad_timer");
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateProgress();
                }
            }, delay, period);
        }
    }

    private void cancelTimer() {
        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                // A cancelled Timer cannot be scheduled again, so the field is cleared to let
                // startTimer build a fresh one.
                progressTimer = null;
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * Runs on the Timer thread, not the UI thread, so listener and ad are called from that thread.
     */
    private void updateProgress() {
        int remainingSec = 0;
        try {
            if (player != null && player.isPlaying() && null != listener) {
                // Whole seconds, rounded down. For example, a position of 12500 ms and a duration
                // of 30000 ms give 12 and 30, so 18 seconds remain.
                int curPlayTime = player.getCurrentPosition() / 1000;
                int videoTime = player.getDuration() / 1000;
                // Skips any duration under one second, including an unknown duration of -1, which
                // divides to 0.
                if (videoTime > 0) {
                    remainingSec = videoTime - curPlayTime;
                    listener.onVideoProgress(null, remainingSec);
                    ad.trackVideoProgress(videoTime, remainingSec);
                }
            }
        } catch (Throwable e) {
            LogUtils.e(LOG_TAG, "update videoStep exception!", e);
        }
    }

    private void setCompletionListener() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (null == listener) {
                    return;
                }
                // Completion is ignored while paused, and the completed flag then allows at most
                // one report.
                if (NativeVideoTextureView.this.paused) {
                    return;
                }
                LogUtils.i(LOG_TAG, "media play completed.");
                if (!NativeVideoTextureView.this.completed) {
                    NativeVideoTextureView.this.completed = true;
                    if (null != listener) {
                        listener.onVideoComplete(null);
                        ad.trackVideoComplete();
                    }
                }
            }
        });
    }

    private void setErrorListener() {
        try {
            if (player != null) {
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (listener != null) {
                            listener.onVideoError(null, what + "," + extra);
                        }
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which reports completion unless the view is paused or completion was
                        // already reported.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    private void ensureCompletionListener() {
        try {
            if (player != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Records the position for resume. The timer is cancelled even when there is no player;
     * ad.trackVideoPause() is skipped while skipStatus is set.
     */
    public void pause() {
        try {
            if (player != null) {
                // The position is read before pausing, so resume returns to this point.
                seekPosition = player.getCurrentPosition();
                player.pause();
                Log.i(LOG_TAG, "pause: " + seekPosition);
                // paused changes only when a player exists. Without one, pausing just stops the
                // timer.
                this.paused = true;
                if (null != listener) {
                    listener.onVideoPause(null);
                }
            }
            cancelTimer();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // Runs outside the try block, so the pause is tracked even if pausing the player threw.
        if (!skipStatus) {
            ad.trackVideoPause();
        }
    }

    public void resume() {
        try {
            if (player != null) {
                // From API 26, SEEK_CLOSEST seeks to the exact frame. Older versions seek to a
                // nearby sync frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    player.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    player.seekTo(seekPosition);
                }
                player.start();
                this.paused = false;
            } else {
                // With no player (for example after the surface was destroyed), resume rebuilds
                // one, which starts once prepared.
                this.paused = false;
                prepare(isRepeated);
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // Tracked even when the resume attempt failed.
        ad.trackVideoResume();
    }

    public void play(Uri uri, boolean isRepeated) {
        LogUtils.i(LOG_TAG, "play: uri: " + uri + ", isRepeated: " + isRepeated);
        // Cleared first so that onPrepared and the surface callback will start playback.
        paused = false;
        if (player != null) {
            LogUtils.i(LOG_TAG, "already has a mediaplayer here, no need to recreate");
            if (NativeVideoTextureView.this.uri.equals(uri)) {
                LogUtils.i(LOG_TAG, "invoking play method with the same uri...");
                setMutePlay(mutePlay);
                // With the same uri and a player that is already playing, only the loop flag
                // changes. A stopped player is resumed from seekPosition.
                if (player.isPlaying()) {
                    player.setLooping(isRepeated);
                    LogUtils.i(LOG_TAG, "mediaPlayer is already playing, just ignore this play method invoke");
                } else {
                    player.setLooping(isRepeated);
                    resume();
                    if (null != listener) {
                        listener.onVideoResume(null);
                    }
                }
            } else {
                this.uri = uri;
                LogUtils.i(LOG_TAG, "previous playing uri is not the same as the currently invoked one. destroy and recreate.");
                release();
                prepare(isRepeated);
            }
        } else {
            this.uri = uri;
            LogUtils.i(LOG_TAG, "mediaplayer is null, create and play");
            prepare(isRepeated);
        }
        NativeVideoTextureView.this.uri = uri;
        NativeVideoTextureView.this.isRepeated = isRepeated;
        // prepare already started a timer. startTimer cancels it and schedules a new one, so only
        // one poller runs.
        startTimer();
    }

    /**
     * Keeps surface, uri and seekPosition, so a later prepare can reuse them. Clearing the video
     * size stops updateTransform from using stale dimensions.
     */
    public void release() {
        try {
            videoWidth = 0;
            videoHeight = 0;
            cancelTimer();
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // Outside the try block, so the reference is dropped even if releasing threw.
        player = null;
    }

    private void setMutePlay(boolean isMute) {
        LogUtils.v(LOG_TAG, "setMutePlay() : " + isMute);
        if (isMute) {
            mute();
        } else {
            unmute();
        }
    }

    public void mute() {
        if (player != null) {
            try {
                // Mutes both channels. mutePlay is updated only after setVolume succeeds, so
                // without a player neither the volume nor mutePlay changes.
                player.setVolume(0f, 0f);
                mutePlay = true;
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    public void unmute() {
        if (player != null) {
            try {
                player.setVolume(1.0f, 1.0f);
                mutePlay = false;
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    private void updateTransform() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (0 == videoWidth || 0 == videoHeight) {
            return;
        }
        // sx and sy are the view-to-video ratios along each axis.
        float sx = (float) getWidth() / videoWidth;
        float sy = (float) getHeight() / videoHeight;
        Matrix matrix = new Matrix();
        // TextureView first stretches the frame to fill the view. Reading the matrix from the
        // innermost step, preScale undoes that stretch, preTranslate centres the video at its own
        // size, and postScale then rescales it about the view centre.
        matrix.preTranslate((getWidth() - videoWidth) >> 1, (getHeight() - videoHeight) >> 1);
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());
        // Uniform scaling by the smaller ratio fits the whole video inside the view. For example,
        // a 1920x1080 video in a 1080x1920 view gives sx 0.5625 and sy about 1.78, so it scales by
        // 0.5625 and shows as 1080x607.5, centred.
        if (isNative) {
            if (sx >= sy) {
                matrix.postScale(sy, sy, getWidth() >> 1, getHeight() >> 1);
            } else {
                matrix.postScale(sx, sx, getWidth() >> 1, getHeight() >> 1);
            }
        } else {
            // A portrait video in a landscape activity is fitted uniformly. Every other non-native
            // case scales by (sx, sy), which stretches the video to fill the view exactly.
            if (!CoreUtils.isActivityPortrait(APCore.getContext()) && videoWidth < videoHeight) {
                if (sx >= sy) {
                    matrix.postScale(sy, sy, getWidth() >> 1, getHeight() >> 1);
                } else {
                    matrix.postScale(sx, sx, getWidth() >> 1, getHeight() >> 1);
                }
            } else {
                matrix.postScale(sx, sy, getWidth() >> 1, getHeight() >> 1);
            }
        }
        setTransform(matrix);
        // postInvalidate may be called from any thread, including the player callback thread.
        postInvalidate();
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }

    public void setSkipStatus(boolean skipStatus) {
        this.skipStatus = skipStatus;
    }

    public int getCurrentPosition() {
        int position = 0;
        try {
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return position;
    }

    public int getDuration() {
        // -1 signals that there is no player or the duration could not be read, while
        // getCurrentPosition reports 0 in that case.
        int duration = -1;
        try {
            if (player != null) {
                duration = player.getDuration();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return duration;
    }

}
