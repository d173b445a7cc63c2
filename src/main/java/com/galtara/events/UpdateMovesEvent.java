/*
 * Counter event reporting a moves count and whether any moves remain.
 */
package com.galtara.events;

public class UpdateMovesEvent extends CounterEvent {
	public int moves;
	public boolean hasMoves;
	
	/**
	 * Keeps hasMoves in step with moves: setMoves(3) makes it true, setMoves(0) or a negative
	 * count makes it false.
	 */
	public final void setMoves (final int moves) {
		this.moves = moves;
		this.hasMoves = moves > 0;
	}
	@Override
	public final Object getType () {
		return EventType.UPDATE_MOVES;
	}
	@Override
	public final void reset () {
		super.reset();
		this.moves = 0;
		this.hasMoves = false;
	}
}
