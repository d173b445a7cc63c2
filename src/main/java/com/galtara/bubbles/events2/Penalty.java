package com.galtara.bubbles.events2;

/**
 * Row drop of the classic game: remaining counts down the rows still to push in, and each time
 * it passes a whole number the board moves down one row.
 */
public final class Penalty {
	public float remaining;
	/** remaining at the start of the frame. */
	public float previous;
	/** Bubbles dropped when the last row came in. */
	public int dropped;

	public boolean isActive() {
		return remaining > 0.0f;
	}

	/** How far the current row has moved toward the next one, from 0 to 1. */
	public float progress() {
		// With remaining 2.25, ceil gives 3, so progress is 0.75. At a whole number such as 2.0,
		// it is 0.
		return (float) (Math.ceil(remaining) - remaining);
	}
}
