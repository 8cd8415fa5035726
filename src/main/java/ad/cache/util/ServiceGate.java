/*
 * Writes the integer 1 into the runtime configuration under a key held as an encoded string.
 */
package ad.cache.util;

import app.crypto.StringCrypto;
import ads.plugin.impl.core.base.runtime.AdRuntime;

public class ServiceGate
{
	public static boolean checkServiceEnabled()
	{
		AdRuntime.getInstance().getConfig().putInt(StringCrypto.decodeString(new byte[] {}, 162), 1);
		throw null;
	}
}
