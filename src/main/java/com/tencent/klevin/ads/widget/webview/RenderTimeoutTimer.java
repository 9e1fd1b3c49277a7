/*
 * Reports a web render timeout: start posts a task through ThreadUtils that, after timeoutMillis,
 * calls the listener with the start time, end time, elapsed time and the AD_WEB_RENDER_TIMEOUT
 * code and message. stop, cancel and release all remove the queued task and drop it, so a timer
 * stopped before the delay passes reports nothing.
 */
package com.tencent.klevin.ads.widget.webview;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.constant.AdTimeoutType;
import com.tencent.klevin.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class RenderTimeoutTimer {
    public RenderTimeoutListener listener;
    public long timeoutMillis;
    public TimeoutTask timeoutTask;

    public RenderTimeoutTimer(RenderTimeoutListener listener, long timeout) {
        this.listener = listener;
        this.timeoutMillis = timeout;
    }

    public static final class TimeoutTask implements Runnable {
        /**
         * Weak, so the queued task alone does not keep the listener reachable; if it has been
         * collected, run does nothing.
         */
        public WeakReference<RenderTimeoutListener> listenerRef;
        public long startTime;

        private TimeoutTask(RenderTimeoutListener listener, long startTime) {
            this.listenerRef = new WeakReference<RenderTimeoutListener>(listener);
            this.startTime = startTime;
        }

        @Override
        public void run() {
            try {
                RenderTimeoutListener listener = (listenerRef != null) ? listenerRef.get() : null;
                if (listener != null) {
                    // Elapsed time is measured from the start call: started at 1000 ms with a 3000
                    // ms timeout, a task run on time reports about 3000.
                    long endTime = System.currentTimeMillis();
                    listener.onRenderTimeout(startTime, endTime, endTime - startTime, AdTimeoutType.AD_WEB_RENDER_TIMEOUT.code, AdTimeoutType.AD_WEB_RENDER_TIMEOUT.message);
                }
            } catch (Throwable e) {
                KlevinManager.reportException(e);
            }
        }
    }

    private void cancelTimeoutTask() {
        if (timeoutTask != null) {
            ThreadUtils.removeCallbacks(timeoutTask);
        }
    }

    private void clearTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask = null;
        }
    }

    /**
     * A timeout of zero or less disables the timer. Starting again drops the task still queued.
     */
    public void start() {
        cancelTimeoutTask();
        if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            timeoutTask = new TimeoutTask(listener, now);
            ThreadUtils.postDelayed(timeoutTask, timeoutMillis);
        }
    }

    public void stop() {
        cancel();
    }

    public void cancel() {
        cancelTimeoutTask();
        clearTimeoutTask();
    }

    public void release() {
        cancel();
    }
}
