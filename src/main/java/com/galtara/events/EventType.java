/*
 * Enumerates the event kinds that event classes return from getType().
 */
package com.galtara.events;

public enum EventType {
	WIN_GAME,
	LOSE_GAME,
	START_GAME,
	RESTART,
	UPDATE_SCORE,
	UPDATE_MOVES,
	MOVES_OVER, BACK_PRESS, KEYBOARD_PRESS, RESET_SCORE, EXIT_GAME, PAUSE

}
