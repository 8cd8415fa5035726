// Stand-in for the app protector's runtime, outside code. In the shipped app this call binds the
// native bodies of the calling class; here it does nothing, so classes load and their natives
// throw UnsatisfiedLinkError when called.
package android.support.util;

public class _25G8p {
    public static void classes2Init0(int index) {
    }
}
