/*
 * Counts shake hits from the accelerometer or gyroscope and calls the listener once enough hits
 * have gathered. start registers this object for sensor events. onSensorChanged samples at most
 * every 100 ms and compares each sample's magnitude with the threshold. stop unregisters and drops
 * the listener.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * @Description: 摇一摇探测器。
 * - 可开始、停止探测。
 * - 可设定加速度阈值：加速度超过阈值，被认为是一次有效的"摇"。
 * - 可设定“摇”的次数阈值：摇动超出一定次数，方认为是一次成功的"摇"。
 *
 */
public class ShakeDetector implements SensorEventListener {

    public static final int MODE_ACCELEROMETER = 0x03;
    public static final int MODE_GYROSCOPE = 0x02;
    public final double threshold;
    public final int requiredHits;
    public double peakAcceleration;
    public final Context context;
    public ShakeListener listener;
    /**
     * Counts samples at or above the threshold. The hits need not be consecutive, and the count is
     * never reset.
     */
    public int hitCount;
    public long lastSampleTime;
    /**
     * Set on the first trigger and never cleared, so each instance fires onShake at most once.
     */
    public boolean triggered;
    public int mode;
    public SensorManager sensorManager = null;


    public ShakeDetector(Context context, int mode, double threshold, int requiredHits) {
        this.context = context;
        this.threshold = threshold;
        this.requiredHits = requiredHits;
        this.mode = mode;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when a sensor matching the mode exists and registration succeeds. A mode
     * other than the two constants finds no sensor and returns false.
     */
    public boolean start() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (sensorManager != null) {
            if (mode == MODE_ACCELEROMETER) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } else if (mode == MODE_GYROSCOPE) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        return sensor != null && sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        listener = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (triggered) {
            return;
        }

        long now = System.currentTimeMillis();

        // ignore events too near
        if ((now - lastSampleTime) < 100) {
            return;
        }

        lastSampleTime = now;

        float x = event.values[0];
        float y = event.values[1];
        // The z axis counts at half weight. For example, on the accelerometer x = 15, y = 0, z =
        // 9.8 becomes z = 4.9, giving magnitude sqrt(225 + 24.01) ≈ 15.78, and dividing by 9.8
        // gives ≈ 1.61 g. A device lying flat at rest gives about 0.5 g.
        float z = 0.5f * event.values[2];

        // acceleration g-force
        double acceleration = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
        // normalize
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only accelerometer readings are converted to g. Gyroscope readings keep their raw
            // units, so the same threshold means different things in each mode.
            acceleration = acceleration / 9.8;
        }

        if (acceleration >= threshold) {
            ++hitCount;
        }
        if (acceleration > peakAcceleration) {
            peakAcceleration = acceleration;
        }

        if (listener != null && !triggered && hitCount >= requiredHits) {
            triggered = true;
            listener.onShake();
        }
    }

    public interface ShakeListener {
        void onShake();
    }

}
