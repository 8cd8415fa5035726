/*
 * An outer class nesting a single no-argument callback interface.
 */
package app.login.ui;

public class CancelableTask {

    public interface Callback2 {
        void OOo0O0o();
    }
}
