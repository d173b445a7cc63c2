package com.galtara.bubbles.events;

/** Kinds of the bubble-level events: shots, swaps and popping bubbles. */
public enum BubbleEventType {
	/**
	 * The order defines ordinal(); reordering changes any value stored or compared by ordinal.
	 */
	SHOOT,
	SHOT_BOUNCE,
	SHOT_PARK,
	SWAP,
	INDIVIDUAL_DIE,
	BATCH_DEATH_START,
	BATCH_DEATH_END
}
