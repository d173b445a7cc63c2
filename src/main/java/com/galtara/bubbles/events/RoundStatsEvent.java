package com.galtara.bubbles.events;

import com.galtara.events.StartGameEvent;

/** Data sent when a round starts. */
public class RoundStatsEvent extends StartGameEvent {
	
	/**Number of shots the player has made. */
	public int shots;
	/**Total number of puzzle pieces the player has popped. */
	public int pops;
	/** Max combo amount the player has reached. */
	public int combo;
	/** Starting puzzle level. */
	public int startLevel;
	
	@Override
	public final void reset() {
		// Parent fields are reset as well, since this event is pooled and reused.
		super.reset(); shots = 0; pops = 0; combo = 0; startLevel = 0;
	}
}
