/*
 * Chooses a report tag from the ad platform and, for the native, banner and interstitial
 * platforms, reports the message through the runtime's error reporter with code 50. Every platform
 * gets 50 back.
 */
package ad.cache.util;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ads.plugin.impl.core.base.model.Platform;
import ads.plugin.impl.core.base.runtime.AdRuntime;

public class AdErrorReporter {

    public static int getErrorCode(Platform platform, String message) {
        String tag;
        switch (platform) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                tag = StringCrypto.decodeString(new byte[]{}, 173);
                break;

            case UNIFIED_BANNER:
                tag = StringCrypto.decodeString(new byte[]{}, 214);
                break;

            case UNIFIED_INTERSTITIAL:
                tag = StringDecoder.decodeString(new byte[]{}, 79);
                break;

            default:
                // Other platforms skip reporting but still return the same code.
                return 50;
        }

        AdRuntime.getInstance().getErrorReporter().report(tag, message, 50);
        return 50;
    }
}
