/*
 * Counter event for moves running out; reset only clears the inherited counters.
 */
package com.galtara.events;

public class MovesOverEvent extends CounterEvent {
	@Override
	public final Object getType () {
		return EventType.MOVES_OVER;
	}
	@Override
	public final void reset () {
		super.reset();
	}
}
