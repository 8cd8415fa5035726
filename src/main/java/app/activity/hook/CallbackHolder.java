/*
 * Outer class nesting two callback interfaces: one reports success with an info string, and the
 * other signals a bare callback.
 */
package app.activity.hook;

/**
 * The game manager that the host holds, and the two callback shapes that the engine API's
 * native holders implement.
 */
public class CallbackHolder {

    public interface ResultListener {
        void onResult(boolean isSuccess, String info);
    }

    public interface Callback {
        void onCallback();
    }
}
