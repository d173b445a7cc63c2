package com.galtara.events;

/**
 * Base of every event: getType() names its kind, and the dispatcher that sends it stores its
 * context here.
 */
public abstract class Event {
	/**
	 * Package-private, so only classes in this package read or set it.
	 */
	Object context;

	public abstract Object getType ();
}
