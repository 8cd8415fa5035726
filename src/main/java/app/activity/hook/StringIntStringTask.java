package app.activity.hook;

import android.support.util._25G8p;

public class StringIntStringTask implements Runnable {

    public final String first;
    public final int number;
    public final String second;

    static {
        _25G8p.classes2Init0(624);
    }

    /**
     * Fields follow argument order: first, number, second; none can be reassigned.
     */
    public StringIntStringTask(String s1, int n, String s2) {
        first = s1;
        number = n;
        second = s2;
    }

    @Override
    public native void run();
}
