/*
 * Value event carrying a score; reset clears the inherited value, then score, and toString prints
 * only the score.
 */
package com.galtara.events;

public class ResetScoreEvent extends ValueEvent {
	public int score;

	@Override
	public final Object getType () {
		return EventType.RESET_SCORE;
	}
	@Override
	public String toString () {
		return "{score = " + score + "}";
	}
	@Override
	public final void reset () {
		super.reset();
		this.score = 0;
	}
}
