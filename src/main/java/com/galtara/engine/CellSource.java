package com.galtara.engine;

/**
 * Cells a GridFill can read, by column and row.
 */
public interface CellSource<T>
{
    /**
     * Column comes first, then row.
     */
    T getCell( int column, int row );
}
