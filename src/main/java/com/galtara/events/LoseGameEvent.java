package com.galtara.events;

/**
 * A counter event that also carries count and index; reset clears them and then the inherited
 * counters.
 */
public class LoseGameEvent extends CounterEvent implements GameOutcome {
	public int count;
	public int index;
	
	@Override
	public final Object getType () {
		return EventType.LOSE_GAME;
	}
	@Override
	public void reset () {
		this.count = 0;
		this.index = 0;
		super.reset();
	}
}
