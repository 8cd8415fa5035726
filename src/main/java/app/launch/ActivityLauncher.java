/*
 * Holds one public static boolean that other code sets and reads, with no synchronization.
 */
package app.launch;

public class ActivityLauncher {
    /** Set once the debug panel's unlock code has been entered. */
    public static boolean enabled;
}
