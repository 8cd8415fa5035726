package app.activity.hook;

import android.support.util._25G8p;

public class NineArgTask implements Runnable {

    public final String name;
    public final int value1;
    public final String text1;
    public final String text2;
    public final int value2;
    public final String text3;
    public final String text4;
    public final String text5;
    public final String text6;

    static {
        _25G8p.classes2Init0(586);
    }

    /**
     * Nine arguments map in order: name, value1, text1, text2, value2, then text3 to text6;
     * adjacent strings are easy to misorder without any compile error.
     */
    public NineArgTask(String str, int a1, String s1, String s2, int a2, String s3, String s4,
                       String s5, String s6) {
        name = str;
        value1 = a1;
        text1 = s1;
        text2 = s2;
        value2 = a2;
        text3 = s3;
        text4 = s4;
        text5 = s5;
        text6 = s6;
    }

    @Override
    public native void run();
}
