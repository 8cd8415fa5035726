/*
 * Eager singleton holding a concurrent timestamp map, a session key and a lock object. start
 * creates and prepares a fresh AdEngine for the ad id and logs the id before ending abruptly.
 */
package app.ads.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.engine.AdEngine;
import app.ads.model.AdContext;
import app.ads.model.AdHelper;
import app.ads.model.AdRequest;
import app.common.SessionCallback;
import app.report.events.AdLogger;

public class AdSessionManager extends AdSessionBase {

    public static final AdSessionManager instance = new AdSessionManager();
    /**
     * ConcurrentHashMap allows concurrent access but rejects null keys and values.
     */
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public String sessionKey;
    public final Object lock = new Object();

    public static AdSessionManager getInstance() {
        return instance;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void start(AdRequest request, AdContext context, String key, String adId,
                      String unitId, AdHelper helper, String currentSessionId,
                      SessionCallback callback, int cacheValue) {
        AdEngine engine = new AdEngine();
        // Prepare runs before logging, so the ad id is logged only if prepare returns normally.
        engine.prepare(adId);
        AdLogger.log(adId);
        // 总是抛出 NullPointerException
        throw null;
    }

}
