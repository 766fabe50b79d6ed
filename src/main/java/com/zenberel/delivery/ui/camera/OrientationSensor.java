/*
 * Turns accelerometer readings into a two-state portrait/landscape orientation and a coarse screen
 * rotation angle, notifying listeners only when the orientation flips. startListening registers an
 * accelerometer listener and stopListening removes it. Between the two, each reading stores its x
 * component and may change the orientation. Before the first reading the orientation is PORTRAIT
 * and the stored x is 0.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenberel.utils.ObserverList;

public class OrientationSensor {

    private final ObserverList<OrientationListener> listeners =
            new ObserverList<OrientationListener>();
    private final Context context;
    private final SensorEventListener sensorListener;
    private final SensorManager sensorManager;

    private Orientation orientation;
    /**
     * Latest x component of gravity in m/s², stored from every reading for getScreenRotation.
     */
    private float lastSensorX;

    public OrientationSensor(Context context) {
        this.context = context;
        orientation = Orientation.PORTRAIT;
        lastSensorX = 0;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Example: x = 9.0 and y = 1.0 meet |y| < 4.5 and |x| > 3, giving LANDSCAPE; x =
                // 2.0 fails |x| > 3 and falls back to PORTRAIT.
                lastSensorX = event.values[0];

                // Gravity mostly along the x axis means the device is held sideways
                if (event.values[1] < 4.5 && event.values[1] > -4.5
                        && Math.abs(event.values[0]) > 3) {
                    // A landscape reading while already LANDSCAPE, or any other reading while
                    // PORTRAIT, leaves the state alone and notifies no one.
                    if (getOrientation() == Orientation.PORTRAIT) {
                        updateOrientation(Orientation.LANDSCAPE);
                    }
                } else if (getOrientation() == Orientation.LANDSCAPE) {
                    updateOrientation(Orientation.PORTRAIT);
                }
            }
        };
    }

    private void updateOrientation(Orientation newOrientation) {
        orientation = newOrientation;
        for (OrientationListener listener : listeners.snapshot()) {
            listener.onOrientationChanged(newOrientation);
        }
    }

    public float getSensorX() {
        return lastSensorX;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public ObserverList<OrientationListener> getListeners() {
        return listeners;
    }

    /**
     * Looks at x only: x = 5 gives 90, x = -7 gives -90, and any |x| below 3, including before the
     * first reading, gives 0.
     */
    public int getScreenRotation() {
        if (Math.abs(lastSensorX) < 3) {
            return 0;
        } else {
            return lastSensorX > 0 ? 90 : -90;
        }
    }

    public void stopListening() {
        sensorManager.unregisterListener(sensorListener);
    }

    public void startListening() {

        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public interface OrientationListener {

        void onOrientationChanged(Orientation orientation);
    }
}
