/*
 * Single callback that receives ad events as int codes.
 */
package app.ads.view;

public interface EventListener {
    void onEvent(int event);
}
