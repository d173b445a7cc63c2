package com.galtara.engine;

/**
 * Colour flags a bubble can carry. The plain colours come first, in the order of
 * Bubble.BubbleType, so ordinals below SPECIAL1 are the base colours; NONE is the empty flag.
 */
public enum BubbleColor
{
    /**
     * Every mask is a distinct single bit, so colours combine with OR and are tested with AND.
     */
    RED( 1 ), GREEN( 1 << 1 ), BLUE( 1 << 2 ), MAGENTA( 1 << 3 ), CYAN( 1 << 4 ), YELLOW( 1 << 5 ),
    SPECIAL1( 1 << 6 ), NONE( 0 );

    private static final BubbleColor[] VALUES = values();

    /**
     * The bit FlagSet ORs in; NONE has none, so adding it changes nothing and no set has it.
     */
    public final int mask;

    BubbleColor( int mask )
    {
        this.mask = mask;
    }

    public static int count()
    {
        return VALUES.length;
    }

    public static BubbleColor fromOrdinal( int index )
    {
        // index must be below count(), which includes SPECIAL1 and NONE, so count() is 8.
        return VALUES[index];
    }
}
