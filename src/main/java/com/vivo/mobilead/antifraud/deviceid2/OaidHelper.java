/*
 * Picks one provider when constructed, by testing the lowercased manufacturer against a fixed
 * series of decoded substrings, with the first match winning. getOaid then hands the call to that
 * provider with a 150 ms limit. The separate static method reads integer extras from a sticky
 * broadcast through the shared context in AppContextHolder and copies them into a map under
 * decoded keys.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class OaidHelper {
    /**
     * This value is passed to the provider's getOaid(long).
     */
    private static final long timeoutMillis = 150L;
    private BaseOaidProvider provider;
    private Context context;

    /**
     * Leaves context and provider null, so getOaid on this instance always returns an empty
     * string.
     */
    public OaidHelper() {
    }

    public OaidHelper(Context context) {
        this.context = context;
        // The choice is made once, so every later call goes to the same provider.
        this.provider = createProvider();
    }

    private BaseOaidProvider createProvider() {
        if (context == null) return null;
        // Picks a provider by the device manufacturer
        String mfr = Build.MANUFACTURER.toLowerCase();
        // The tests use contains and run in order, so a manufacturer string that matches two
        // patterns gets the earlier provider.
        if (mfr.contains(StringDecoder.decodeString(new byte[]{}, 183))) return  new ServiceBinderIdProvider(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 180))) return new VendorOaidProviderTwo(context);
        if (mfr.contains(StringDecoder.decodeString(new byte[]{}, 120))) return new VendorOaidProviderThree(context);
        if (mfr.contains(StringDecoder.decodeString(new byte[]{}, 141))) return  new CursorIdProvider(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 160))) return new ProviderBundleIdProvider(context);
        if (mfr.contains(StringDecoder.decodeString(new byte[]{}, 201))) return new VendorOaidProviderSix(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 55))) return new VendorOaidProviderSeven(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 37))) return  new VendorOaidProviderEight(context);
        if (mfr.contains(StringDecoder.decodeString(new byte[]{}, 217))) return new ContentResolverOaidProvider(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 127))) return new ReflectionOaidProvider(context);
        if (mfr.contains(StringCrypto.decodeString(new byte[]{}, 118))) return new BoundServiceOaidProvider(context);
        // An unmatched manufacturer leaves provider null, and getOaid then returns an empty
        // string.
        return null;
    }

    /**
     * Reads int extras of a sticky broadcast intent into a map; returns an empty map on failure.
     */
    public static Map<String, Integer> readStickyIntentExtras() {
        Map<String, Integer> map = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) return map;
        try {
            // With a null receiver this returns the current sticky intent without registering
            // anything, or null when no such broadcast has been sent.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decodeString(new byte[]{}, 203)));
            if(intent == null) return  map;
            // A missing extra reads as 0, except the third, which falls back to 100.
            int firstValue = intent.getIntExtra(StringCrypto.decodeString(new byte[]{}, 203), 0);
            int secondValue = intent.getIntExtra(StringCrypto.decodeString(new byte[]{}, 164), 0);
            int thirdValue = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 35), 100);
            int fourthValue = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 17), 0);
            int fifthValue = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 190), 0);
            try {
                // The values are stored under their own keys, which differ from the extra names
                // they were read from.
                map.put(StringCrypto.decodeString(new byte[]{}, 197), firstValue);
                map.put(StringCrypto.decodeString(new byte[]{}, 238), secondValue);
                map.put(StringCrypto.decodeString(new byte[]{}, 177), thirdValue);
                map.put(StringCrypto.decodeString(new byte[]{}, 65), fourthValue);
                map.put(StringDecoder.decodeString(new byte[]{}, 188), fifthValue);
            }catch (Exception e){
                // Any entries already put stay in the returned map.
                return map;
            }
        }catch (Exception e){
            return map;
        }
        return map;
    }

    /**
     * Returns an empty string when no provider matches this device.
     */
    public final String getOaid() {
        if (provider == null) return "";
        return provider.getOaid(timeoutMillis);
    }
}
