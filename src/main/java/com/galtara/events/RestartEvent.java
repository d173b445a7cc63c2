package com.galtara.events;

/**
 * RESTART does not override reset, so reuse clears only the inherited counters.
 */
public class RestartEvent extends CounterEvent {

	@Override
	public final Object getType () {
		return EventType.RESTART;
	}

}
