package ad.cache.util;

import android.os.Build;
import android.util.Base64;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ad.sdk.core.base.cache.runtime.AdRuntime;
import ad.sdk.core.base.cache.text.Encodings;

import java.util.concurrent.atomic.AtomicInteger;

public class RateGuard {

    public static volatile RateGuard instance;

    public static volatile String[] cachedKeys;
    public volatile boolean suspended = false;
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
        if (Build.VERSION.SDK_INT >= 31) {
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
            if (cachedKeys != null) return;
            AdRuntime.getInstance().getStorage().getString(
                    StringDecoder.decodeString(new byte[]{}, 26),
                    StringCrypto.decodeString(new byte[]{}, 83));
        } catch (Exception ignored) {
            return;
        }
        throw null;
    }

    public static RateGuard getInstance() {
        if (instance == null) {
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
        if (current >= allowedMax) {
            SimpleLog.logCode(9130064);
        }
    }

    public int status() {
        AdRuntime.getInstance().getStorage().getInt(
                StringCrypto.decodeString(new byte[]{}, 134), 0);
        throw null;
    }

    public boolean isActive() {
        status();
        throw null;
    }

    public void resetHits() {
        hitCount.set(0);
    }

    public boolean isThresholdReached() {
        if (allowedMax < 0) {
            AdRuntime.getInstance().getStorage().getInt(
                    StringDecoder.decodeString(new byte[]{}, 143), 3);
            throw null;
        }
        return hitCount.get() >= allowedMax;
    }

    public boolean checkLimit() {
        status();
        throw null;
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
        status();
        throw null;
    }

    public boolean isSuspended() {
        return suspended;
    }
}
