package com.galtara.events;

/**
 * Receives every event sent through the dispatcher it was added to.
 */
public interface EventListener<T> {
	/**
	 * T fixes which event class this method receives.
	 */
	void onEvent (T event);
}
