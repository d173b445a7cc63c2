package com.galtara.events;

/**
 * Sent when the player presses back in a level; reset clears every field.
 */
public class BackEvent extends PooledEvent {
	public int level;
	public int levelId;
	public int levelIndex;
	public int shotCount;

	@Override
	public final Object getType () {
		return EventType.BACK_PRESS;
	}
	@Override
	public final void reset () {
		// Any field added to this class needs clearing here too.
		this.level = 0;
		this.levelId = 0;
		this.levelIndex = 0;
		this.shotCount = 0;
	}
}
