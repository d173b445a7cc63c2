/*
 * Stores cells in a column-major grid of offset hex rows and maps between pixel positions and grid
 * positions. Rows are cellSize times HEX_ROW_RATIO apart and shift horizontally by half a cell
 * according to row parity. The direction tables give the six neighbors, with different column
 * offsets for even and odd rows. getCell returns null for any position outside the grid, and
 * CellView exposes that same lookup as a separate CellSource.
 */
package com.galtara.engine;

import com.galtara.ui2.MathUtil;

import java.lang.reflect.Array;

/**
 * Hexagonal grid support.
 */
public final class HexGrid<T> implements CellSource<T>
{
    /**
     * Every new row should be placed at y= .866*sideLength * rowIndex
     */
    public static final float HEX_ROW_RATIO = (float) Math.sqrt( 3 ) * 0.5f;

    public CellView cellView;

    public int columns;

    public int rows;

    public float cellSize;

    public boolean initialized;

    /**
     * Leaves cells null and initialized false; only the three-argument constructor builds a usable
     * grid.
     */
    public HexGrid()
    {
    }

    public HexGrid( int cols, int rows, float cellSize )
    {
        this.initialized = true;
        this.columns = cols;
        this.rows = rows;
        this.cells = (T[][]) Array.newInstance( Object.class, new int[]
        {
            cols, rows
        } );
        this.cellSize = cellSize;

        this.cellView = new CellView();
    }

    /**
     * pozitia in x a inceputului de rand
     */
    public final float rowOffsetX( float row )
    {
        return this.cellSize * 0.5f * MathUtil.parity( (int) row );
    }

    /**
     * Directions 0 and 1 point to the row above, 2 and 3 to left and right, 4 and 5 to the row
     * below; in even rows the upper and lower neighbors sit one column to the left, for example
     * direction 0 from (3,2) is (2,1), while from (3,1) it is (3,0).
     */
    private static final int[] EVEN_ROW_DX = { -1, 0, -1, 1, -1, 0 };

    private static final int[] EVEN_ROW_DY = { -1, -1, 0, 0, 1, 1 };

    private static final int[] ODD_ROW_DX = { 0, 1, -1, 1, 0, 1 };

    private static final int[] ODD_ROW_DY = { -1, -1, 0, 0, 1, 1 };

    public static int neighborColumn( int column, int row, int direction )
    {
        switch ( MathUtil.parity( row ) )
        {
            case 0:
                return column + EVEN_ROW_DX[direction];
            default:
                return column + ODD_ROW_DX[direction];
        }
    }

    public static int neighborRow( int row, int direction )
    {
        switch ( MathUtil.parity( row ) )
        {
            case 0:
                return row + EVEN_ROW_DY[direction];
            default:
                return row + ODD_ROW_DY[direction];
        }
    }

    /**
     * obtine coloana de la pozitia x relativa la randul ori this.rowAt( y )
     */
    public final int columnAt( float x, float y )
    {
        final int row = rowAt( y );
        return (int) Math.floor( ( x - this.rowOffsetX( row ) ) / this.cellSize );
    }

    /**
     * obtine randul de la pozitia y
     */
    public final int rowAt( float y )
    {
        // With cellSize 40 each row is about 34.64 high, so y 70 lands in row 2.
        return (int) Math.floor( y / ( cellSize * HEX_ROW_RATIO ) );
    }

    /**
     * obtine celula alaturata in directia data de la punctul x,y
     */
    public final T neighborCell( int column, int row, int direction )
    {
        switch ( MathUtil.parity( row ) )
        {
            case 0:
                return this.getCell( column + EVEN_ROW_DX[direction], row + EVEN_ROW_DY[direction] );
            default:
                return this.getCell( column + ODD_ROW_DX[direction], row + ODD_ROW_DY[direction] );
        }
    }

    Object[][] cells;

    @Override
    public final T getCell( int column, int row )
    {
        return ( column < 0 || row < 0 || column > this.columns - 1 ) || row > this.rows - 1 ? null : (T) cells[column][row];
    }

    public final class CellView implements CellSource<T>
    {
        @Override
        public final T getCell( int column, int row )
        {
            return HexGrid.this.getCell( column, row );
        }
    }

}
