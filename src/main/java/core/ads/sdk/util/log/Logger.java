/*
 * Process-wide singleton, created eagerly when the class loads, that serves as the entry point of
 * the ad SDK's log switch through init.
 */
package core.ads.sdk.util.log;

/**
 * The ad SDK's log switch.
 */
public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void init(boolean enabled) {
    }
}
