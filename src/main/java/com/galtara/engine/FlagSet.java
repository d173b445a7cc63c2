/*
 * Keeps a set of bubble colors as a bit mask, each color contributing its own mask bits through
 * add.
 */
package com.galtara.engine;

/**
 * hold a set of flags
 */
public final class FlagSet
{
    int bits;

    public FlagSet()
    {
        super();
        this.bits = 0;
    }

 
    public final void add( BubbleColor s )
    {
        int intValue = s.mask;
        bits |= intValue;
    }

    public final boolean isEmpty()
    {
        return this.bits == 0;
    }

    /**
     * Scans colors in ordinal order, so the lowest-ordinal color present wins; an empty set yields
     * NONE.
     */
    public final BubbleColor firstFlag()
    {
        for ( int index = 0; index < BubbleColor.count(); index++ )
        {
            if ( this.have( BubbleColor.fromOrdinal( index ) ) )
                return BubbleColor.fromOrdinal( index );
        }

        return BubbleColor.NONE;
    }

    public final boolean have( BubbleColor t )
    {
        return 0 != ( this.bits & t.mask );
    }

}
