package com.galtara.bubbles.events;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.events.PooledEvent;

/** Event for when a piece is popped in the puzzle grid due to being part of a matching color group of other pieces. */
public class IndividualDieEvent extends PooledEvent {
	
	/** The bubble being popped. */
	public BubbleUtils.BubbleType bubble;
	
	/** Whether the bubble has been marked to start exploding. */
	public boolean dying;	
	
	/** The bubble's horizontal position in world coordinates. */
	public float x;	
	/** The bubble's vertical position in world coordinates. */
	public float y;
	
	@Override
	public final Object getType() {
		return BubbleEventType.INDIVIDUAL_DIE;
	}

	@Override
	public final void reset() {
		// All fields return to defaults so a pooled instance does not keep the previous bubble or
		// position.
		bubble = null; dying = false; x = 0.0f; y = 0.0f;
	}		
}
