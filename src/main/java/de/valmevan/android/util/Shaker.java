/*
 * Turns raw accelerometer readings into start and stop callbacks. Each reading's magnitude, less
 * standard gravity, is compared with the threshold. The shaking flag and the time of the last
 * strong reading then decide which callback fires. Each callback flips the flag, so each fires
 * once per shake.
 */
package de.valmevan.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until close(). A shake starts when the
 * acceleration beyond gravity passes the threshold (m/s²) and stops at the first reading after
 * gap milliseconds without one.
 */
public class Shaker implements SensorEventListener {

  public interface Callback {
    void shakingStarted();

    void shakingStopped();
  }

  private final SensorManager sensorManager;
  private final double threshold;
  private final long gap;
  private final Callback callback;

  private boolean shaking = false;
  private long lastShake;

  public Shaker(Context context, double threshold, long gap, Callback callback) {
    this.threshold = threshold;
    this.gap = gap;
    this.callback = callback;
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_UI);
  }

  public void close() {
    sensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];
    // Example: a reading of (0, 0, 9.81) at rest gives about 0. A reading of (12, 0, 9.81) gives
    // sqrt(240.2) ≈ 15.50 minus 9.81 ≈ 5.69, which starts a shake when the threshold is 5.
    double netForce = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
    if (netForce > threshold) {
      // Every strong reading refreshes lastShake, so the gap is measured from the latest strong
      // reading and not from the first.
      lastShake = Clock.start();
      if (!shaking) {
        shaking = true;
        callback.shakingStarted();
      }
    } else if (shaking && Clock.end(lastShake) > gap) {
      shaking = false;
      callback.shakingStopped();
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
