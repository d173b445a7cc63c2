/*
 * Value event of type PAUSE with no fields beyond the inherited value.
 */
package com.galtara.events;

public class PauseEvent extends ValueEvent {
	@Override
	public final Object getType () {
		return EventType.PAUSE;
	}

}
