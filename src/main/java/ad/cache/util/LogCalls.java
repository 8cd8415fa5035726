/*
 * Thin wrappers over EventDispatcher.dispatch that always pass null as the second argument and as
 * any unused slots. dispatchCodeAndValue puts its value in the fourth slot, and dispatchCode sends
 * 0 there. The other methods put their integers in the third and fourth slots, and only
 * dispatchWithListener passes a listener.
 */
package ad.cache.util;

import ads.plugin.impl.core.base.event.EventDispatcher;
import ads.plugin.impl.core.base.event.EventListener;

public class LogCalls
{
	public static void dispatchCode(int id)
	{
		dispatchCodeAndValue(id, 0);
	}
	public static void dispatchCodeAndValue(int id, int value)
	{
		EventDispatcher.dispatch(id, null, null, value, null);
	}



	public static void dispatchCodeAndArg(int eventCode, int arg1)
	{
		EventDispatcher.dispatch(eventCode, null, arg1, null, null);
	}
	public static void dispatchCodeWithValues(int eventCode, int arg1, int arg2)
	{
		EventDispatcher.dispatch(eventCode, null, arg1, arg2, null);
	}



	public static void dispatchWithListener(int eventCode, int arg1, int arg2, EventListener listener)
	{
		EventDispatcher.dispatch(eventCode, null, arg1, arg2, listener);
	}
}
