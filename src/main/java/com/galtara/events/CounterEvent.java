package com.galtara.events;

/**
 * An event carrying pending and total counts, both cleared to 0 on reset.
 */
public abstract class CounterEvent extends PooledEvent implements CountHolder {
	public int pending;
	public int total;
	@Override
	public final int getTotal () {
		return total;
	}
	@Override
	public void reset () {
		this.pending = 0;
		this.total = 0;
	}
}
