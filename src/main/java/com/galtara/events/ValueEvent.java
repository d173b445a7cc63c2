/*
 * Pooled event whose getValue() returns its value field, which reset clears to 0.
 */
package com.galtara.events;

public abstract class ValueEvent extends PooledEvent implements ValueHolder {
	public int value;
	@Override
	public final int getValue () {
		return value;
	}

	@Override
	public void reset () {
		this.value = 0;
	}
}
