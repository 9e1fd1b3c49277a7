package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.view.View;

/**
 * A zero-size view added into a watched layout; it passes its own window callbacks on to a
 * ShowStateListener, so the layout's owner learns when it is attached, detached or loses focus.
 */
public class ViewShowStateWatcher extends View {

    public interface ShowStateListener {
        void onWindowFocusChanged(boolean hasFocus);

        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onContentViewSet(View contentView);
    }

    /**
     * Holds a single listener; setting a new one replaces the old.
     */
    public ShowStateListener listener;
    public boolean needCheckingShow;

    public ViewShowStateWatcher(Context context, View watched) {
        super(context);
    }

    public void setViewShowStateChangeListener(ShowStateListener listener) {
        this.listener = listener;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
    }

    /**
     * Each override calls super first, then the listener if one is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }
}
