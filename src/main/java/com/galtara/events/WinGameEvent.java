package com.galtara.events;

/**
 * reset clears bonus, score and both indexes, then the inherited counters.
 */
public class WinGameEvent extends CounterEvent implements GameOutcome {
	public int score;
	public int bonus;
	public int index;
	/** Index of the current level. */
	public int levelIndex;
	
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
		this.index = 0;
		this.levelIndex = 0;
		super.reset();
	}
}
