/*
 * Returns names from AdActivityNames and falls back to an encoded constant string when the lookup
 * returns null. Non-null names pass through unchanged.
 */
package ad.cache.util;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import gdt.activity.AdActivityNames;

public class StringProvider
{
	public static String getPlatformName()
	{
		String name = AdActivityNames.getPortraitActivityName();
		byte encoded[];
		if (name == null)
		{
			encoded = new byte[0];
			name = StringCrypto.decodeString(encoded, 253);
		}
		return name;
	}
	public static String getSdkName()
	{
		String ret = AdActivityNames.getDownloadServiceName();
		byte encoded[];
		if (ret == null)
		{
			encoded = new byte[0];
			ret = StringDecoder.decode(encoded, 29);
		}
		return ret;
	}
}
