/*
 * Holds the board data that one game shares: the cell grid and per-column bubble arrays, the grid
 * and event queue passed in, a started flag and ten boolean flags.
 */
package com.galtara.bubbles.effects;

import com.badlogic.gdx.utils.Array;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class BoardState 
{
	/**
	 * The constructor does not assign this, so it stays null until other code sets it.
	 */
	Bubble[][] markedCells;
	Bubble[][] cells;
	Array<Bubble>[] columns;
	boolean flags[] = new boolean[10];

	/** Event handler */
	PoolReturnDispatcher<PooledEvent> eventQueue;

	boolean started;
	
	Grid grid;
	
	public BoardState( 
			PoolReturnDispatcher<PooledEvent> eventQueue, 
			Grid grid, 
			Bubble[][] cells, 
			Array<Bubble>[] columns ) {
		this.eventQueue = eventQueue;
		this.started = false;
		this.grid = grid;
		this.cells = cells;
		this.columns = columns;
	}

}
