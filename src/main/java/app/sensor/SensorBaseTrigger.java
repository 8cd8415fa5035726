/*
 * An abstract SensorEventListener that keeps the view proxy, the sensor, the sensor type in mode
 * and the event names for subclasses. Handling the readings in onSensorChanged is left to the
 * subclass, and a change of accuracy is ignored.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.ui.fling.ViewProxy;

/**
 * A scene's sensor binding: sends the sensor's readings to the scene as the named events;
 * mode is the sensor type it reads.
 */
public abstract class SensorBaseTrigger implements SensorEventListener {
    public ViewProxy proxy;
    public int mode;
    public Sensor sensor;
    /**
     * The names under which a subclass reports its readings to the scene.
     */
    public String[] eventNames;

    public SensorBaseTrigger(ViewProxy proxy, String action, int mode, Sensor sensor, String[] eventNames) {
        this.proxy = proxy;
        this.mode = mode;
        this.sensor = sensor;
        this.eventNames = eventNames;
    }

    /** Starts the readings over; subclasses drop what they derived from earlier ones. */
    public void reset() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
