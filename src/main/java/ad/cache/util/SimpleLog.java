/*
 * Dispatches an event code with an integer value through EventDispatcher; logCode sends the value
 * 0.
 */
package ad.cache.util;

import ads.plugin.impl.core.base.event.EventDispatcher;

public class SimpleLog {
  public static void logCode(int code) {
    SimpleLog.logEvent(code, 0);
  }

  public static void logEvent(int code, int value) {
    EventDispatcher.dispatch(code, null, null, value, null);
  }
}
