package com.galtara.events;

/**
 * An event that carries a single int value.
 */
public interface ValueHolder {
	/**
	 * CountHolder extends this and adds getTotal.
	 */
	int getValue ();
}
