/*
 * start registers for accelerometer events and stop unregisters. onSensorChanged divides each axis
 * by gravity, takes the length of the vector and reports a shake when it reaches SHAKE_G.
 * lastShakeTime is updated only when a shake is reported, so a shake that goes on reports once per
 * second.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone: an acceleration above SHAKE_G times gravity, at most once per
 * SHAKE_INTERVAL ms.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * At rest the reading is about 1 g, so a held phone never reaches 2.2.
     */
    private static final float SHAKE_G = 2.2f;
    private static final long SHAKE_INTERVAL = 1000;

    private SensorManager sensorManager;
    private OnShakeListenerCallBack onShakeListener;
    /**
     * Starts at 0, so the first shake is always reported.
     */
    private long lastShakeTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        onShakeListener = listener;
    }

    /**
     * Starts listening to the accelerometer; does nothing on a phone without one.
     */
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // SENSOR_DELAY_GAME gives updates often enough to catch a short, sharp shake.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // For example, readings of 15, 15 and 9.81 m/s² give about 1.53, 1.53 and 1.0 g, a length
        // near 2.38, which counts as a shake.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_G) return;
        long now = System.currentTimeMillis();
        // Readings within 1000 ms of the last reported shake are dropped.
        if (now - lastShakeTime < SHAKE_INTERVAL) return;
        lastShakeTime = now;
        // With no callback set, the time is still recorded, so the one-second gap still applies.
        if (onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListenerCallBack {
        void onShake();
    }
}
