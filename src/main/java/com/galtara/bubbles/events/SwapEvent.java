package com.galtara.bubbles.events;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.events.CounterEvent;

/** Event for when the shooter bubbles are swapped by the player. */
public class SwapEvent extends CounterEvent {

	/** The first of two bubble types swapped in. */
	public BubbleUtils.BubbleType firstBubble;
	
	/** The second of two bubble types swapped in. */
	public BubbleUtils.BubbleType secondBubble;
	
	@Override
	public final Object getType() {
		return BubbleEventType.SWAP;
	}

	@Override
	public final void reset() {
		// Calls the parent reset first, unlike ShootEvent, then clears both bubble types.
		super.reset();
		firstBubble = null;
		secondBubble = null;
	}
}
