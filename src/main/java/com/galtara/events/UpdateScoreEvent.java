/*
 * Value event carrying score and level; reset clears the inherited value and score.
 */
package com.galtara.events;

public class UpdateScoreEvent extends ValueEvent {
	public int score;
	public int level;
	
	@Override
	public final Object getType () {
		return EventType.UPDATE_SCORE;
	}
	@Override
	public final void reset () {
		super.reset();
		this.score = 0;
	}
}
