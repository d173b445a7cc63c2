package com.galtara.engine;

/**
 * Accepts the cells that hold the board up from the ceiling: occupied and not popped.
 */
public final class CeilingFilter implements GridFill.Filter
{
    final GameBoard board;

    public CeilingFilter( GameBoard board )
    {
        this.board = board;
    }

    @Override
    public final boolean accepts( Object cell )
    {
        return cell != null && !( (GameObject) cell ).popped;
    }
}
