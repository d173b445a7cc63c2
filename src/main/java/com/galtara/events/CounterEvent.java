package com.galtara.events;

/**
 * An event carrying pending and total counts, both cleared to 0 on reset, and the level it
 * reports, which is also its value.
 */
public abstract class CounterEvent extends PooledEvent implements CountHolder {
	public int pending;
	public int total;
	public int level;
	public int amount;
	@Override
	public final int getTotal () {
		return total;
	}
	@Override
	public final int getValue () {
		return level;
	}
	@Override
	public void reset () {
		this.pending = 0;
		this.total = 0;
		this.level = 0;
		this.amount = 0;
	}
}
