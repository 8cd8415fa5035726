/*
 * Builds an Event of the given type, attaches the engine and time, and dispatches it through
 * EventDispatcher. sendEventWithTime always uses the fixed type 2300002.
 */
package ad.cache.util;

import ads.plugin.impl.core.base.event.AdEngine;
import ads.plugin.impl.core.base.event.Event;
import ads.plugin.impl.core.base.event.EventDispatcher;

public class EventSender
{
	public static void sendEventWithTime(AdEngine engine, long time)
	{
		sendEvent(2300002, engine, time);
	}

	public static void sendEvent(int eventType, AdEngine engine, long time)
	{
		Event event = new Event(eventType);
		event.setEngine(engine);
		event.setTime(time);
		EventDispatcher.dispatchEvent(event);
	}
}
