package com.galtara.events;

/**
 * A counter event that also carries count; reset clears count and then the inherited counters.
 */
public class LoseGameEvent extends CounterEvent implements GameOutcome {
	public int count;
	
	@Override
	public final Object getType () {
		return EventType.LOSE_GAME;
	}
	@Override
	public void reset () {
		this.count = 0;
		super.reset();
	}
}
