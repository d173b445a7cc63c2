/*
 * Value event for starting a game, carrying a level and a score.
 */
package com.galtara.events;

public class StartGameEvent extends ValueEvent implements GameOutcome {

	public int level;
	public int score;

	@Override
	public final Object getType () {
		return EventType.START_GAME;
	}
}
