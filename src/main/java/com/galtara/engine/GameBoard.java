/*
 * Applies the board rules for removing bubbles and dropping the ones left unsupported. popCell
 * clears a cell, marks it popped and queues it for placement, then calls dropLoose. dropLoose
 * flood-fills from the ceiling row and from gravity bubbles into the cells table, then destroys
 * every live cell the fills did not reach and reports the count to the listener. considerCell
 * separately searches the six neighbors of a position for the free slot closest to a point.
 */
package com.galtara.engine;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubble.kinds.Bubble;
import com.galtara.ui2.MathUtil;

/**
 * Logica de joc, asupra alaturarii celulelor si disparitiei celulelor izolate.
 */
public final class GameBoard
{
    public Board level;

    public GridFill<GameObject> cells;

    /**
     * accepta celulele ocupate si neblocate
     */
    private static final class LiveFilter implements GridFill.Filter
    {
        private LiveFilter()
        {
        }

        @Override
        public final boolean accepts( final Object cell )
        {
            return cell != null && !( (GameObject) cell ).popped;
        }

    }

    public GameBoard( Board level )
    {

        this.level = level;
        this.cells = new GridFill<GameObject>( level.cells.columns, level.cells.rows );
    }

    /**
     * Receives pop counts from dropLoose only when at least one active cell was dropped.
     */
    public static interface Listener
    {
        void onScore( int score );

        void onPop( int poppedCount );
    }

    public Listener listener;

    /**
     * Intoarce numarul de pozitii izolate de tavan, care trebuie alunecate.
     */
    public final int dropLoose()
    {
        final LiveFilter ceilingFilter = new LiveFilter();

        // This is the fill table's own filled array; the last loop reads it after the fills to
        // tell reached positions from unreached ones.
        boolean visited[][] = this.cells.filled;
        this.cells.clear();

        // seteaza bulele fixe
        for ( int column = 0; column < level.cells.columns; column++ )
        {
            this.cells.fill( this.level.cells.cellView, column, 0, false, ceilingFilter );
        }

        Array<Integer> startColumn = new Array<Integer>( 50 );
        Array<Integer> startRow = new Array<Integer>( 50 );

        // gaseste bulele candidate la propagare
        for ( int row = 0; row < level.cells.rows; row++ )
        {
            for ( int column = 0; column < level.cells.columns; column++ )
            {
                GameObject source = this.level.getCell( column, row );
                if ( source != null && source.getType() == Bubble.BubbleType.GRAVITY.ordinal() )
                {
                    for ( int direction = 0; direction < 6; direction++ )
                    {
                        GameObject target = this.level.getCellAt( column, row, direction );
                        if ( target != null && target.getType() != Bubble.BubbleType.GRAVITY.ordinal() )
                        {
                            startColumn.add( column );
                            startRow.add( row );
                        }
                    }
                }

            }

        }

        // inspecteaza descendentele celulelor candidate la propagare
        LiveFilter f = new LiveFilter();
        for ( int j = 0; j < startColumn.size; j++ )
        {
            int column = startColumn.get( j );
            int row = startRow.get( j );
            this.cells.fill( this.level.cells.cellView, column, row, false, f );
        }

        int popCount = 0;
        // toate pozitiile ocupate si nevizitate sunt auto-detonate
        for ( int row = 0; row < level.cells.rows; row++ )
        {
            for ( int column = 0; column < level.cells.columns; column++ )
            {
                GameObject cell = this.level.getCell( column, row );
                if ( !visited[column][row] && cell != null && !cell.popped )
                {
                    // auto pop
                    cell.visible = true;
                    cell.destroy();
                    this.level.setCell( column, row, null );
                    if ( cell.isActive() )
                    {
                        popCount++;
                    }
                }
            }
        }

        if ( popCount > 0 && this.listener != null )
        {
            this.listener.onPop( popCount );
        }

        return popCount;
    }

    public final int popAt( float x, float y )
    {
        final int column = level.getColumnAt( x, y );
        final int row = level.getRowAt( y );
        return popCell( column, row );
    }

    /**
     * scoate celula data si desprinde celulele ramase izolate
     */
    public final int popCell( int column, int row )
    {
        GameObject cell = this.level.getCell( column, row );
        if ( cell != null )
        {
            level.setCell( column, row, null );
            level.queuePlacement( cell, column, row );
            cell.popped = true;
        }
        return 1 + this.dropLoose();
    }

    /**
     * Holds the best free slot found so far; distance starts at Float.MAX_VALUE so the first
     * candidate always replaces it.
     */
    public static final class Nearest
    {
        public int column;
        public int row;
        public float distance = Float.MAX_VALUE;
    }

    /**
     * obtine pozitia celui mai aproapil spatiu liber
     */
    public final void considerCell( Nearest nearest, int column, int row, float x, float y )
    {
        for ( int direction = 0; direction < 6; direction++ )
        {
            final int nxCol = HexGrid.neighborColumn( column, row, direction );
            final int nxRow = HexGrid.neighborRow( row, direction );

            GameObject cell = this.level.getCell( nxCol, nxRow );

            if ( nxCol < 0 || nxRow < 0 || nxCol > level.cells.columns - 1 || nxRow > level.cells.rows - 1 )
            {
                continue;
            }

            if ( cell != null && !cell.popped )
            {
                continue;
            }

            final float dist = MathUtil.distanceSquared( x, y, level.getCenterX( nxCol, nxRow ),
                    level.getRowY( nxRow ) );
            if ( dist < nearest.distance )
            {
                nearest.distance = dist;
                nearest.column = nxCol;
                nearest.row = nxRow;
            }

        }
    }

}
