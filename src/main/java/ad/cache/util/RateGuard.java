/*
 * A singleton that counts hits against a maximum and reports whether limiting is active, based on
 * a status value. Both values are read from runtime storage on first use and cached in fields,
 * with -1 meaning not yet loaded. allowedMax defaults to 3 and limitStatus to 0. checkLimit allows
 * work only while the status is 1 and the hit count is still below the maximum.
 */
package ad.cache.util;

import android.os.Build;
import android.util.Base64;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import ads.plugin.impl.core.base.text.Encodings;

import java.util.concurrent.atomic.AtomicInteger;

public class RateGuard {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile RateGuard instance;

    public static volatile String[] cachedKeys;
    public volatile boolean suspended = false;
    /**
     * Atomic so concurrent recordHit calls never lose an increment. resetHits sets it back to 0.
     */
    public final AtomicInteger hitCount = new AtomicInteger(0);
    public int allowedMax = -1;
    public volatile int flags = -1;
    public volatile int limitStatus = -1;

    public static String primaryToken = "";
    public static String secondaryToken = "";

    static {
        AdRuntime.getInstance().getStorage().getString(
                StringDecoder.decodeString(new byte[]{}, 13),
                StringCrypto.decodeString(new byte[]{}, 19));
    }

    public String prefixed(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkStatus();
            throw null;
        }
        String prefix = StringCrypto.decodeString(new byte[]{}, 170);
        AppLog.logDebug(StringDecoder.decodeString(new byte[]{}, 173), prefix + value);
        return value;
    }

    public RateGuard() {
        try {
            // Tokens are stored as URL-safe Base64 without line wraps
            primaryToken = new String(Base64.decode(primaryToken, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.CHARSET);
            secondaryToken = new String(Base64.decode(secondaryToken, Base64.URL_SAFE | Base64.NO_WRAP), Encodings.CHARSET);
            // cachedKeys is static, so only the first construction that reaches here loads it.
            if (cachedKeys != null) return;
            cachedKeys = new String[]{AdRuntime.getInstance().getStorage().getString(
                    StringDecoder.decodeString(new byte[]{}, 26),
                    StringCrypto.decodeString(new byte[]{}, 83))};
        } catch (Exception ignored) {
        }
    }

    public static RateGuard getInstance() {
        if (instance == null) {
            // The second check inside the lock means that when threads race, only one instance is
            // built.
            synchronized (RateGuard.class) {
                if (instance == null) {
                    instance = new RateGuard();
                }
            }
        }
        return instance;
    }

    public void recordHit() {
        int current = hitCount.incrementAndGet();
        // If isThresholdReached has not yet loaded allowedMax, it is still -1, so every hit
        // reaches the log call.
        if (current >= allowedMax) {
            SimpleLog.logCode(9130064);
        }
    }

    public int status() {
        // Loaded only once. After that, the cached value (0 by default) is returned and later
        // storage changes are not reread.
        if (limitStatus < 0) {
            limitStatus = AdRuntime.getInstance().getStorage().getInt(
                    StringCrypto.decodeString(new byte[]{}, 134), 0);
        }
        return limitStatus;
    }

    public boolean isActive() {
        return status() == 1;
    }

    public void resetHits() {
        hitCount.set(0);
    }

    public boolean isThresholdReached() {
        // With the default of 3, hit counts 0 to 2 return false, and the third recordHit makes
        // this true.
        if (allowedMax < 0) {
            allowedMax = AdRuntime.getInstance().getStorage().getInt(
                    StringDecoder.decodeString(new byte[]{}, 143), 3);
        }
        return hitCount.get() >= allowedMax;
    }

    public boolean checkLimit() {
        return isActive() && !isThresholdReached();
    }

    public String decodedKey(String value) {
        return prefixed(value);
    }

    public boolean canRequest(String key) {
        if (!isThresholdReached()) {
            checkStatus();
            throw null;
        }
        return false;
    }

    public final boolean checkStatus() {
        return status() == 1;
    }

    public boolean isSuspended() {
        return suspended;
    }
}
