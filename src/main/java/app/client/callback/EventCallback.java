/*
 * Interface with three callbacks: one takes three strings, one an int progress, and one takes no
 * arguments.
 */
package app.client.callback;

public interface EventCallback {
    void O0O0O0O0(String first, String second, String third);

    void OOo0O0o(int progress);

    void oooO0O0();
}
