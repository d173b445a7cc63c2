package com.galtara.util.events;

import com.galtara.events.UpdateMovesEvent;

/**
 * A moves update sent when the number of shots left changes; amount holds the shots now left.
 */
public class BubbleShotsChangedEvent extends UpdateMovesEvent {
	/** The change in shots; a gain (above 0) sets hasMoves. */
	public final void setChange (final int change) {
		// The change goes to setMoves as is. No running total is kept here.
		setMoves(change);
	}
}
