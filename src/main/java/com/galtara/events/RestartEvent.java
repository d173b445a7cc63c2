/*
 * Counter event for a restart, adding hit, move and delay fields.
 */
package com.galtara.events;

public class RestartEvent extends CounterEvent {
	public int pendingHits;
	public int moves;
	public float delay;

	@Override
	public final Object getType () {
		return EventType.RESTART;
	}

}
