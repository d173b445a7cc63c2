package com.galtara.bubbles.events;

import com.galtara.events.PooledEvent;

/** Event for when a shot is inserted into the puzzle grid and connects to other bubbles.*/
public class ShotParkEvent extends PooledEvent {
	
	/** true if the shot connected to other pieces and parked into the puzzle grid.*/
	public boolean parked;
	
	@Override
	public final Object getType() {
		return BubbleEventType.SHOT_PARK;
	}

	@Override
	public final void reset() {
		// A reused event starts as not parked.
		this.parked = false;
	}
}
