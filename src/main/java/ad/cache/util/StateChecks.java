/*
 * Provides status predicates over AdProvider requests and an expiry check against
 * SystemClock.elapsedRealtime. isReadyRequest requires state 3. isRequestValid is true only when
 * the status code is 46.
 */
package ad.cache.util;

import android.os.SystemClock;

import app.crypto.StringCrypto;
import ads.plugin.impl.core.log.SdkLog;
import app.ads.provider.AdProvider;

import java.util.concurrent.ConcurrentHashMap;

public class StateChecks {
  static {
    new ConcurrentHashMap<>();
  }

  public static boolean isFailureCode(int code) {
    return 46 == code;
  }

  public static boolean isReadyRequest(AdProvider request) {
    boolean ok = true;
    if (request == null) return false;
    if (!StateChecks.isCodeThree(request.getState())) ok = false;
    return ok;
  }

  /**
   * time is an elapsedRealtime value in milliseconds. Example: now 3,725,000 and time 1,000 give
   * diff 3,724,000, which is logged as 1 h, 2 min, 4 s, and the method returns true. A time of
   * zero or less, or a time not earlier than now, gives false without logging.
   */
  public static boolean isTimeExpired(long time) {
    long now = SystemClock.elapsedRealtime();
    long diff = 0;
    long seconds = 0;
    long minutes = 0;
    boolean expired = false;
    if (now > time) {
      if (time > 0) {
        diff = now - time;
        seconds = diff / 1000;
        minutes = diff / 60000;
        seconds = seconds % 60;
        minutes = minutes % 60;
        String fmt = StringCrypto.decodeString(new byte[] {}, 255);
        String msg = String.format(fmt, now, time, diff / 3600000, minutes, seconds);
        SdkLog.logError(msg);
        expired = true;
      } else {
        return false;
      }
    }
    return expired;
  }

  public static boolean isRequestValid(AdProvider request) {
    boolean valid = false;
    if (request == null) {
      valid = false;
    } else {
      int failureCode = request.getStatusCode();
      valid = StateChecks.isFailureCode(failureCode);
    }
    return valid;
  }

  public static int getSchemaVersion() {
    return 1;
  }

  public static boolean isCodeThree(int code) {
    return code == 3;
  }
}
