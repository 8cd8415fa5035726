/*
 * Holds an int, a String, a long, an int and the caller's uncopied HashMap for its native run();
 * the types match AdApi.notifyNotification(int, String, long, int, HashMap).
 */
package app.activity.hook;

import android.support.util._25G8p;

import java.util.HashMap;

public class TimedMapEventTask implements Runnable {

    public final int eventType;
    public final String eventName;
    public final long timeMillis;
    public final int count;
    public final HashMap params;

    static {
        _25G8p.classes2Init0(62);
    }

    public TimedMapEventTask(int type, String name, long time, int count, HashMap map) {
        eventType = type;
        eventName = name;
        timeMillis = time;
        this.count = count;
        params = map;
    }

    @Override
    public native void run();
}
