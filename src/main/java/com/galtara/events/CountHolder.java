package com.galtara.events;

/**
 * An event that carries counts; its value is the level it reports.
 */
public interface CountHolder extends ValueHolder {
	/**
	 * Implementers supply this as well as getValue from ValueHolder.
	 */
	int getTotal ();
}
