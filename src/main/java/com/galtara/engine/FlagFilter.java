package com.galtara.engine;

/**
 * accepta celulele care au cel putin un flag comun cu setul dat
 */
public final class FlagFilter implements GridFill.Filter
{
    final GameBoard board;

    final FlagSet flags;

    public FlagFilter( GameBoard board, FlagSet flags )
    {
        super();
        this.board = board;
        this.flags = flags;
    }

    @Override
    public final boolean accepts( Object cell )
    {
        return cell != null && ( ( (GameObject) cell ).getFlags().bits & flags.bits ) != 0;
    }
}
