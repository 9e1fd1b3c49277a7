/*
 * Runs a countdown on a java.util.Timer thread and passes each tick and the finish to a callback
 * on the main thread. The timer thread posts messages through a WeakHandler, which routes them
 * back to handleMessage. start moves the state from FINISH to START, pause moves it from START to
 * PAUSE, resume moves it from PAUSE back to START, and finish (reached when remaining drops to
 * zero or below) or reset returns it to FINISH. remaining is written on the timer thread and kept
 * across a pause, so a resumed task carries on from where it stopped. Set the total time and the
 * interval before calling start.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ap.android.trunk.sdk.core.utils.WeakHandler;

import java.util.Timer;
import java.util.TimerTask;

public class CountTimer implements WeakHandler.IHandler {

    public Timer timer;

    public static final int MSG_FINISH = 10001;

    public static final int MSG_TICK = 10002;

    public long interval;

    public long totalTime;

    public TimerCallback callback;

    /**
     * Milliseconds left. It changes on each tick after the first, and setTotalTime and reset
     * restore it to totalTime.
     */
    public long remaining;

    public Handler handler;

    public TimerState state = TimerState.FINISH;

    public CountTimer() {
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public CountTimer(long total, long interval) {
        setTotalTime(total);
        setInterval(interval);
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is cleared and start creates a new
     * Timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer.purge();
        }
        timer = null;
    }

    public synchronized void start() {
        // Runs only when there is no live timer and the state is not START, so a second start
        // while running does nothing. The first run has zero delay, and later runs come every
        // interval ms.
        if (timer == null && state != TimerState.START) {
            timer = new Timer("ad_timer");
            timer.scheduleAtFixedRate(createTask(), 0, interval);
            state = TimerState.START;
        }
    }

    public void setTotalTime(long totalTime) {
        // Also resets remaining, so calling it mid-run changes the next value computed from
        // totalTime.
        this.totalTime = totalTime;
        remaining = totalTime;
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public synchronized void pause() {
        if (timer != null) {
            if (state == TimerState.START) {
                // Cancelling keeps remaining at its last value, and the next task uses that value
                // to compute its baseTime.
                cancelTimer();
                state = TimerState.PAUSE;
            }
        }
    }

    /**
     * Acts only from PAUSE; calls from START or FINISH are ignored.
     */
    public void resume() {
        if (state == TimerState.PAUSE) {
            start();
        }
    }

    public boolean isRunning() {
        return state == TimerState.START;
    }

    public boolean isFinished() {
        return state == TimerState.FINISH;
    }

    public synchronized void finish() {
        // On timeout the timer thread calls this. A second call finds timer null and sends
        // nothing, so one run sends at most one MSG_FINISH.
        if (timer != null) {
            cancelTimer();
            state = TimerState.FINISH;
            handler.sendEmptyMessage(MSG_FINISH);
        }
    }

    /**
     * Unlike finish, this sends no MSG_FINISH, so onFinish is not called.
     */
    public synchronized void reset() {
        if (timer != null) {
            cancelTimer();
        }
        remaining = totalTime;
        state = TimerState.FINISH;
    }

    public long getRemaining() {
        return remaining;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                if (callback != null) {
                    callback.onFinish();
                }
                // Clears any queued messages, which drops tick messages that are still pending.
                handler.removeCallbacksAndMessages(null);
                break;

            case MSG_TICK:
                if (callback != null) {
                    // msg.obj is the boxed Long that the task passed to obtainMessage.
                    callback.onTick((long) msg.obj);
                }
                break;
        }
    }

    public TimerState getState() {
        return state;
    }

    public interface TimerCallback {

        void onTick(long remaining);

        void onFinish();
    }

    public enum TimerState {
        START, PAUSE, FINISH
    }

    @SuppressWarnings("Convert2Diamond")
    public TimerTask createTask() {
        return new TimerTask() {
            // -1 marks the first run. Each start creates a new task, so each start or resume
            // begins with a fresh baseTime.
            private long baseTime = -1;

            public void run() {
                if (baseTime < 0) {
                    // first run: base time accounts for the time already elapsed before a pause
                    baseTime = scheduledExecutionTime() - (totalTime - remaining);
                    // The first run reports the current remaining without recomputing it.
                    handler.sendMessage(handler.obtainMessage(MSG_TICK, remaining));
                } else {
                    // Example: totalTime 5000 and a pause at remaining 3000. The first run at time
                    // T sets baseTime to T-2000, and a run at T+1000 gives 5000-3000 = 2000.
                    remaining = totalTime - (scheduledExecutionTime() - baseTime);
                    handler.sendMessage(handler.obtainMessage(MSG_TICK, remaining));
                    // The tick with remaining at or below zero is sent before finish, so onTick
                    // can receive 0 or a negative value.
                    if (remaining <= 0) {
                        finish();
                    }
                }
            }
        };
    }
}
