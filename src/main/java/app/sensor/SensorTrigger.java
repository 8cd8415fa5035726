/*
 * Turns sensor readings into named events sent through a ViewProxy. onSensorChanged forwards the
 * first three axis values under eventNames[0..2]: smoothed when in accelerometer fallback mode 1,
 * scaled by ten otherwise. When a fourth name exists, processSensorEvent derives one angle in
 * degrees and sends it under eventNames[3]. Mode 1 measures tilt against a baseline taken from the
 * first reading, while mode 4 integrates rate readings over event timestamps into accumulated
 * angles. reset clears the baseline and the move timer so the next reading starts afresh.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import app.ui.fling.ViewProxy;

public class SensorTrigger extends SensorBaseTrigger {

    public boolean baselineSet = false;
    public float baseX = 0;
    public float baseY = 0;

    /**
     * Static, so every instance shares this window in milliseconds, counted from the first
     * integrated event in mode 4, during which large early steps are dropped.
     */
    public static int debounceMillis = 250;
    public boolean rotationStarted;
    public long lastMoveMillis = 0;
    public float angleX, angleY, angleZ;
    public long lastTimestamp;
    public float[] smoothedValues;

    public SensorTrigger(ViewProxy proxy, String action, int type,
                  Sensor sensor, String[] eventNames, SensorManager sensorManager) {
        super(proxy,action, type, sensor, eventNames);
        try {
            // With no sensor supplied, the default accelerometer is used and mode 1 selects the
            // tilt path; if the device has none, the constructor returns before allocating the
            // smoothing buffer.
            if (this.sensor == null) {
                mode = 1;
                this.sensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (this.sensor == null) {
                    return;
                }
            }
            smoothedValues = new float[3];
        } catch (Throwable e) {
            return;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            for (int i = 0; i < 3; i++) {
                if (eventNames[i] != null) {
                    if (this.mode == 1) {
                        // low-pass filter over the accelerometer values
                        smoothedValues[i] = smoothedValues[i] * 0.85F
                                + event.values[i] * 0.15F;
                        proxy
                                .sendEvent(eventNames[i], smoothedValues[i] + "");
                    } else {
                        proxy
                                .sendEvent(eventNames[i], event.values[i] * 10 + "");
                    }
                }
            }

            // The fourth name enables the derived angle event; with three names only the raw axes
            // are sent.
            if (eventNames.length > 3)
                processSensorEvent(event);
        } catch (Throwable e) {
            return;
        }
    }

    @Override
    public void reset() {
        super.reset();
        baselineSet = false;
        lastMoveMillis = 0;
    }

    public final void processSensorEvent(SensorEvent event) {
        try {
            if(sensor == null)return;
            if (mode == 1) {
                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];

                // The first reading in mode 1 only records the baseline, so no angle event is sent
                // for it.
                if (!baselineSet) {
                    baseX = x;
                    baseY = y;
                    baselineSet = true;
                } else {
                    if ((eventNames.length > 3)) {
                        float deltaX = Math.abs(baseX - x);
                        // device turned face down: measure against twice the gravity
                        if(z < 0)deltaX = Math.abs( Math.abs(baseX) - Math.abs(x)+ 19.6f);
                        float deltaY = Math.abs(baseY - y);
                        // The larger of the two axis deltas is scaled so one gravity unit maps to
                        // 90 degrees, e.g. a delta of 4.9 gives 4.9 / 9.8 * 90 = 45.
                        float degrees = (Math.max(deltaX, deltaY) / 9.8f) * 90f;
                        proxy.
                                sendEvent(eventNames[3], degrees + "");
                    }
                }
            } else if (mode == 4) {
                if (lastTimestamp != 0) {

                    if(lastMoveMillis == 0)lastMoveMillis = System.currentTimeMillis();
                    // elapsed time in seconds, event timestamps are in nanoseconds
                    float dT = (event.timestamp - lastTimestamp) * 0.000000001f;

                    // Math.toDegrees treats each rate times elapsed seconds as radians turned
                    // during this step.
                    float degX = (float) Math.toDegrees(event.values[0] * dT);
                    float degY = (float) Math.toDegrees(event.values[1] * dT);
                    float degZ = (float) Math.toDegrees(event.values[2] * dT);
                    if(!rotationStarted && (Math.abs(degX) >3 || Math.abs(degY) >3 || Math.abs(degZ) >3)){
                        // Returning here also skips updating lastTimestamp, so the next accepted
                        // event integrates over the whole skipped interval.
                        if(System.currentTimeMillis() - lastMoveMillis <= debounceMillis)return;
                    }

                    float totalX = degX + angleX;
                    float totalY = degY + angleY;
                    float totalZ = degZ + angleZ;

                    if ((eventNames.length > 3)) {
                        // The reported angle is the largest absolute accumulated rotation on any
                        // axis.
                        float degrees = Math.max(Math.max(Math.abs(totalX),Math.abs(totalY)),Math.abs(totalZ));
                        proxy.
                                sendEvent(eventNames[3], degrees + "");
                    }

                    angleX = totalX;
                    angleY = totalY;
                    angleZ = totalZ;

                    rotationStarted = true;
                }
                lastTimestamp = event.timestamp;
            }
        } catch (Exception e) {
            return;
        }
    }

}
