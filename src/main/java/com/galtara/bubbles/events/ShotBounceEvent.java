package com.galtara.bubbles.events;

import com.galtara.events.PooledEvent;

/** Event for when a shot hits a wall. */
@SuppressWarnings("javadoc")
public class ShotBounceEvent extends PooledEvent {
	
	public int bounceCount;
	
	@Override
	public final Object getType() {
		return BubbleEventType.SHOT_BOUNCE;
	}

	@Override
	public final void reset() {
		// Returning the count to zero keeps pooled reuse from carrying over an old bounce total.
		this.bounceCount = 0;
	}
}
