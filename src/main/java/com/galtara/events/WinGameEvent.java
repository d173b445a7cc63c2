package com.galtara.events;

/**
 * reset clears bonus and score, then the inherited counters.
 */
public class WinGameEvent extends CounterEvent implements GameOutcome {
	public int score;
	public int bonus;
	
	@Override
	public final Object getType () {
		return EventType.WIN_GAME;
	}
	
	public int getScore () {
		return score;
	}
	@Override
	public void reset () {
		this.bonus = 0;
		this.score = 0;
		super.reset();
	}
}
