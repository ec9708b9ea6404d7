/*
 * Turns accelerometer readings into shake callbacks: start registers for readings, each reading
 * with an axis value past SHAKE_THRESHOLD calls the ShakeListener once, and stop unregisters.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇: listens to the accelerometer between start and stop and calls the ShakeListener when
 * the acceleration on an axis passes the threshold.
 */
public class DismissCallback implements SensorEventListener {

    // m/s², well above gravity alone
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager sensorManager;
    private ShakeListener shakeListener;

    public DismissCallback(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(ShakeListener listener) {
        this.shakeListener = listener;
    }

    public void start() {
        // With no sensor service or no accelerometer, start does nothing and onShake never fires.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each reading fires onShake at most once, but a shake that spans several readings fires
        // once for each reading over the threshold.
        for (float value : event.values) {
            if (Math.abs(value) > SHAKE_THRESHOLD) {
                // Readings over the threshold are dropped while no listener is set.
                if (shakeListener != null) {
                    shakeListener.onShake();
                }
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();
    }
}
