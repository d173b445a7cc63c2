package com.galtara.bubbles.effects;

import com.badlogic.gdx.utils.Array;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class BoardState 
{
	Bubble[][] markedCells;
	Bubble[][] cells;
	Array<Bubble>[] cellPools;
	boolean flags[] = new boolean[10];

	/** Event handler */
	PoolReturnDispatcher<PooledEvent> eventQueue;

	boolean started;
	
	Grid listener;
	
	public BoardState( 
			PoolReturnDispatcher<PooledEvent> eventQueue, 
			Grid animations, 
			Bubble[][] cells, 
			Array<Bubble>[] cellPools ) {
		this.eventQueue = eventQueue;
		this.started = false;
		this.listener = animations;
		this.cells = cells;
		this.cellPools = cellPools;
	}

}
