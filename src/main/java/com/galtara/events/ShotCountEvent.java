package com.galtara.events;

/**
 * Sent with the shot count when a level is left by the back key; reset clears the count.
 */
public class ShotCountEvent extends PooledEvent {
	public int shotCount;

	@Override
	public final Object getType () {
		// Shares EXIT_GAME with ExitLevelEvent, so tell the two apart by class.
		return EventType.EXIT_GAME;
	}
	@Override
	public final void reset () {
		this.shotCount = 0;
	}
}
