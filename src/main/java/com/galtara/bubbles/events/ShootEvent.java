package com.galtara.bubbles.events;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.events.CounterEvent;

/** Event for when the player successfully fires a bubble. */
public class ShootEvent extends CounterEvent {
	
	/** The type of the bubble fired. */
	public BubbleUtils.BubbleType bubble;
	/** Number of shots placed before this one. */
	public int shotIndex;
	
	@Override
	public final Object getType() {
		return BubbleEventType.SHOOT;
	}

	@Override
	public final void reset() {
		// Only the bubble is cleared; the parent's reset is not called here.
		this.bubble = null;
	}
}
