package com.galtara.bubbles.events;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.events.PooledEvent;

/** Event for when a group of bubbles of the same color are first ignited to explode. */
public class BatchDeathStart extends PooledEvent {
	
	/** Color of the pieces that formed the cluster. */
	public BubbleUtils.BubbleColor batch;
	/** Index of this particular cluster. */
	public int index;
	/** Number of exploding pieces of this color. */
	public int size;
	
	@Override
	public final Object getType() {
		return BubbleEventType.BATCH_DEATH_START;
	}

	@Override
	public final void reset() {
		// Clears every field so a pooled instance carries no color or counts into its next use.
		batch = null; index = 0; size = 0;
	}
	
	

}
