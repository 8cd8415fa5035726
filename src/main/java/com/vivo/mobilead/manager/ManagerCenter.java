/*
 * Keeps two volatile flags. ready becomes true at the first onForeground and stays true.
 * foreground is raised and lowered by setForeground.
 */
package com.vivo.mobilead.manager;

/** Whether the app is in the foreground, as the activity tracker sees it. */
public final class ManagerCenter {
    private static final ManagerCenter INSTANCE = new ManagerCenter();

    private volatile boolean foreground;
    private volatile boolean ready;

    private ManagerCenter() {
    }

    public static ManagerCenter getInstance() {
        return INSTANCE;
    }

    /** Ready once an activity of the app has come to the foreground and it still is there. */
    public boolean isReady() {
        // Both flags must hold. For example, after onForeground and then setForeground(false),
        // this returns false until setForeground(true).
        return ready && foreground;
    }

    public void onForeground() {
        ready = true;
    }

    public void onBackground() {
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
