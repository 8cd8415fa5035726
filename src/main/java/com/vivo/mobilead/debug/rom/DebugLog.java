/*
 * Writes a debug log line through TaggedLog under a fixed decoded tag, but only while the static
 * enabled flag is true.
 */
package com.vivo.mobilead.debug.rom;

import app.log.TaggedLog;
import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class DebugLog {
  private static boolean enabled = false;

  public static void log(Object message) {
    if (!enabled) return;
    String text = (message == null ? StringCrypto.decodeString(new byte[0], 181) : message).toString();
    TaggedLog.debug(StringDecoder.decodeString(new byte[0], 196), text);
  }
}
