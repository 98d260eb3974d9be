/*
 * Feeds Shaker fake accelerometer readings spaced out on the main looper's clock. The test checks
 * that readings above the 3.0 threshold start a shake, and that the shake is reported as stopped
 * only once 500 ms pass without a strong reading. close must unregister the sensor listener.
 */
package de.valmevan.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShakerTest {

    /**
     * The callbacks append to this builder, so one string records both their order and their
     * count.
     */
    private final StringBuilder calls = new StringBuilder();
    private SensorManager sensors;

    /**
     * The looper clock is advanced first, so the reading arrives afterMillis later. The z value is
     * gravity plus netForce, which leaves netForce as the net acceleration.
     */
    private void accelerate(float netForce, long afterMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 0f, SensorManager.GRAVITY_EARTH + netForce}).build());
    }

    @Test
    public void reportsShakeAboveThresholdAndItsStopAfterTheGap() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The threshold is 3.0 and the gap is 500 ms.
        Shaker shaker = new Shaker(RuntimeEnvironment.getApplication(), 3.0, 500L, new Shaker.Callback() {
            public void shakingStarted() {
                calls.append("started ");
            }

            public void shakingStopped() {
                calls.append("stopped ");
            }
        });

        // 2.9 is below the threshold and starts nothing.
        accelerate(2.9f, 0);
        assertEquals("", calls.toString());
        accelerate(3.1f, 100);
        accelerate(6f, 400);
        assertEquals("started ", calls.toString());
        // calm, but within the gap after the last strong reading
        accelerate(0f, 400);
        // Only 400 ms have passed since the 6.0 reading, which is less than the 500 ms gap.
        assertEquals("started ", calls.toString());
        // Now 600 ms have passed since the last strong reading, which exceeds the gap, so
        // shakingStopped is called.
        accelerate(0f, 200);
        assertEquals("started stopped ", calls.toString());

        // After close, the shaker is no longer registered as a listener with the sensor manager.
        shaker.close();
        assertFalse(shadowOf(sensors).hasListener(shaker));
    }
}
