package com.galtara.events;

/**
 * Sent when the player leaves a level; reset clears the level.
 */
public class ExitLevelEvent extends PooledEvent {
	public int level;

	@Override
	public final Object getType () {
		// ShotCountEvent returns the same type, so getType() alone cannot tell the two apart.
		return EventType.EXIT_GAME;
	}
	@Override
	public final void reset () {
		this.level = 0;
	}
}
