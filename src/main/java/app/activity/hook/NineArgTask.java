/*
 * Records a String, an int, two Strings, an int and four more Strings, in constructor order, for
 * its native run(). The types match AdApi.orderPay(String, int, String, String, int, String,
 * String, String, String), so swapped Strings compile unnoticed.
 */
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

    public NineArgTask(String name, int value1, String text1, String text2, int value2, String text3, String text4,
                       String text5, String text6) {
        this.name = name;
        this.value1 = value1;
        this.text1 = text1;
        this.text2 = text2;
        this.value2 = value2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    public native void run();
}
