/*
 * Feeds built sensor events to SensorTrigger and checks the named values it sends through the
 * proxy's EventBridge, which setUp replaces with a recorder of name=params strings. In the name
 * array, positions 0 to 2 name the three axes and position 3 names the derived angle, and a null
 * entry sends nothing. The accelerometer case shows smoothed axis values and a tilt angle. The
 * gyroscope case shows rates integrated over event timestamps into the largest turned angle.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadow.api.Shadow;

import app.ui.bridge.EventBridge;
import app.ui.fling.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class SensorTriggerTest {
    private final List<String> events = new ArrayList<>();
    private ViewProxy proxy;
    private SensorManager sensorManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        proxy = new ViewProxy(context, null);
        proxy.core.eventBridge = new EventBridge() {
            // query returning null means any lookup the trigger makes through the bridge finds
            // nothing.
            public void dispatch(String name, String params) { events.add(name + "=" + params); }
            public String query(String name) { return null; }
        };
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private static SensorEvent event(Sensor sensor, long timestamp, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(timestamp).setValues(values).build();
    }

    @Test
    public void accelerometerReadingsReachTheSceneSmoothedAndAsATiltAngle() {
        // This sensor is added to the shadow manager before the trigger is built; unlike the
        // gyroscope case, this trigger is handed null instead of a sensor.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = Shadow.extract(sensorManager);
        shadow.addSensor(accelerometer);
        SensorTrigger trigger = new SensorTrigger(proxy, "tilt", 0, null,
                new String[] {"ax", null, "az", "tilt"}, sensorManager);

        trigger.onSensorChanged(event(accelerometer, 1, 0f, 0f, 10f));
        trigger.onSensorChanged(event(accelerometer, 2, 4.9f, 0f, 10f));
        // Smoothing starts from 0 and moves 0.15 of the way to each reading: az goes 0.15 × 10 =
        // 1.5, then 1.5 + 0.15 × 8.5 = 2.775, and ax goes 0.15 × 4.9 = 0.735. The tilt uses the
        // raw 4.9: 4.9 / 19.6 × 180 = 45.
        assertEquals(List.of("ax=0.0", "az=1.5", "ax=0.735", "az=2.775", "tilt=45.0"), events);

        events.clear();
        // Only the last line is checked after reset, because the smoothed axis values that follow
        // it are not asserted.
        trigger.reset();
        trigger.onSensorChanged(event(accelerometer, 3, 4.9f, 0f, -10f));
        trigger.onSensorChanged(event(accelerometer, 4, 4.9f, 0f, -10f));
        // face down: measured against twice the gravity, 19.6 is 180 degrees
        assertEquals("tilt=180.0", events.get(events.size() - 1));
    }

    @Test
    public void gyroscopeRatesAddUpToTheLargestTurnedAngle() {
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        SensorTrigger trigger = new SensorTrigger(proxy, "turn", 4, gyroscope,
                new String[] {null, null, null, "turn"}, sensorManager);

        // first event only sets the time; then 0.5 s at 0.02 rad/s about x, -0.04 rad/s about y
        trigger.onSensorChanged(event(gyroscope, 1_000_000_000L, 0f, 0f, 0f));
        // The first step turns 0.01 rad about x and 0.02 rad about y, so the larger, 0.02 rad
        // (about 1.146 degrees), is sent. The second step doubles both, and 0.04 rad is sent.
        // substring(5) strips the "turn=" prefix.
        trigger.onSensorChanged(event(gyroscope, 1_500_000_000L, 0.02f, -0.04f, 0f));
        trigger.onSensorChanged(event(gyroscope, 2_000_000_000L, 0.02f, -0.04f, 0f));
        assertEquals(2, events.size());
        assertEquals(Math.toDegrees(0.02), Float.parseFloat(events.get(0).substring(5)), 1e-3);
        assertEquals(Math.toDegrees(0.04), Float.parseFloat(events.get(1).substring(5)), 1e-3);

        // ten hours after boot, a 20 ms step at 1 rad/s is still timed to the nanosecond
        events.clear();
        SensorTrigger later = new SensorTrigger(proxy, "turn", 4, gyroscope,
                new String[] {null, null, null, "turn"}, sensorManager);
        // A timestamp of 3.6e13 ns held as a float would round to steps of about 4.2 ms, an error
        // of roughly 0.24 degrees here, far outside the 1e-3 tolerance, so the 20 ms gap must come
        // from the exact long values.
        later.onSensorChanged(event(gyroscope, 36_000_000_000_000L, 0f, 0f, 0f));
        later.onSensorChanged(event(gyroscope, 36_000_020_000_000L, 1f, 0f, 0f));
        assertEquals(Math.toDegrees(0.02), Float.parseFloat(events.get(0).substring(5)), 1e-3);

        // a jump of more than 3 degrees right after the first reading is dropped
        events.clear();
        SensorTrigger jumpy = new SensorTrigger(proxy, "turn", 4, gyroscope,
                new String[] {null, null, null, "turn"}, sensorManager);
        jumpy.onSensorChanged(event(gyroscope, 1_000_000_000L, 0f, 0f, 0f));
        // 0.5 s at 1 rad/s is 0.5 rad, about 28.6 degrees, well over the 3-degree limit, so
        // nothing is sent.
        jumpy.onSensorChanged(event(gyroscope, 1_500_000_000L, 1f, 0f, 0f));
        assertEquals(0, events.size());
    }
}
