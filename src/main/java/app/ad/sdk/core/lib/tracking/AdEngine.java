/*
 * Holds an ad's source and a nullable load result, and EventDispatcher prints both into each log
 * line.
 */
package app.ad.sdk.core.lib.tracking;

/** The ad that a reported event is about: its source and, once known, its load result. */
public class AdEngine {
    public final String source;
    /**
     * Boxed so it can stay null until setResult runs; until then EventDispatcher prints
     * result=null.
     */
    public Boolean result;

    public AdEngine(String source) {
        this.source = source;
    }

    public static AdEngine of(String source) {
        return new AdEngine(source);
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
