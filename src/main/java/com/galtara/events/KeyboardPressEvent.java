/*
 * Pooled value event for a keyboard press, with the pressed key in key.
 */
package com.galtara.events;

public class KeyboardPressEvent extends ValueEvent {
	public int key;

	@Override
	public final Object getType () {
		return EventType.KEYBOARD_PRESS;
	}
}
