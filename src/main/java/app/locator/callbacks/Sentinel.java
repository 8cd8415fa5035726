package app.locator.callbacks;

/** The box callback that the game registers with the host (registerBoxCallback). */
public interface Sentinel {
}
