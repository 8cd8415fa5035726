// Stand-in for the ad network's native dispatcher, outside code. Its bodies are native in the
// shipped app and stay native here: a call throws UnsatisfiedLinkError.
package yaq;

public class gdtadv {
    public static native void getVresult(int index, int kind, Object... args);

    public static native Object getobjresult(int index, int kind, Object... args);
}
