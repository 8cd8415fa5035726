/*
 * Holds one process-wide mutable flag, which anything can set and read through a static getter.
 */
package app.splash.config;

public class AdSwitch {

    public static boolean enabled;
    public static boolean getEnabled() {
        return enabled;
    }

}
