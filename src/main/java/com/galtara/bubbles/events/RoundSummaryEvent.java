package com.galtara.bubbles.events;

import com.galtara.events.LoseGameEvent;

/** Data representing a lost round. */
public class RoundSummaryEvent extends LoseGameEvent {
	
	/** Number of bubbles popped during a round. */
	public int poppedCount;	
	/** Number of bubbles unattached from the board during a round. */
	public int droppedCount;
	/** Number of the player's max combo reaches. */
	public int comboCount;
	/** Number of bounces done by shots fired by the player. */
	public int bounceCount;
	
	/** Index of the current level. */
	public int levelIndex;
	
	public int combo;
	public int score;
	public int shotCount;
	public int pendingHits;
	
	@Override
	public final void reset() {
		// Parent fields are reset first, then the round counters, so a reused event starts at
		// zero.
		super.reset();
		poppedCount = 0;
		droppedCount = 0;
		comboCount = 0;
		bounceCount = 0;
		levelIndex = 0;
		combo = 0;
		score = 0;
		shotCount = 0;
		pendingHits = 0;
	}
}
