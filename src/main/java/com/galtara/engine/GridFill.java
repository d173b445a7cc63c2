/*
 * Flood-fills a hex grid span by span, marking the cells it fills in a boolean table that is kept
 * between calls. A cell can be filled when it is not yet marked and the optional filter accepts
 * it. Each fill call returns how many cells it newly marked, and calling clear() or passing reset
 * true starts a fresh region.
 */
package com.galtara.engine;

import com.badlogic.gdx.utils.Array;

public final class GridFill<T> {
    public final int width;
    public final int height;
    public boolean[][] filled;

    public GridFill(int width, int height) {
        this.width = width;
        this.height = height;
        filled = new boolean[width][height];
        clear();
    }

    private boolean canFill(CellSource<T> grid, int column, int row, Filter<T> filter) {
        // No bounds check is done here, so callers must pass in-range indices. A null filter
        // accepts every cell.
        return !filled[column][row] && (filter == null || filter.accepts(grid.getCell(column, row)));
    }

    public final int fill(CellSource<T> grid,
                          int startColumn,
                          int startRow,
                          boolean reset,
                          Filter<T> filter) {
        Array<Cell> edgeLeft;
        int filledTotal = 0;
        edgeLeft = new Array<Cell>();
        // Without reset, earlier marks stay, so filling again from a marked cell returns 0.
        if (reset) {
            clear();
        }
        // If the seed cell cannot be filled, nothing is marked.
        if (!canFill(grid, startColumn, startRow, filter)) {
            return 0;
        }
        edgeLeft.add(new Cell(startColumn, startRow));
        while (edgeLeft.size > 0) {
            // Seeds are taken from the front, so spans are handled in the order they were found.
            Cell left = edgeLeft.removeIndex(0);
            int row = left.row;
            int filledCount = 0;
            int leftmost, rightmost;
            // The left scan starts one column left of the seed, and the right scan starts at the
            // seed itself, so the seed is filled by the right scan.
            leftmost = left.column - 1;
            while (leftmost >= 0 && canFill(grid, leftmost, row, filter)) {
                filled[leftmost][row] = true;
                leftmost--;
                filledCount++;
            }
            leftmost = leftmost + 1;
            rightmost = left.column;
            while (rightmost < width && canFill(grid, rightmost, row, filter)) {
                filled[rightmost][row] = true;
                rightmost++;
                filledCount++;
            }
            rightmost = rightmost - 1;
            // hex rows are offset, so the neighbour span widens on one side
            if (row % 2 == 0) {
                leftmost = leftmost - 1;
            } else {
                rightmost = rightmost + 1;
            }
            if (leftmost < 0) {
                leftmost = 0;
            }
            if (rightmost > width - 1) {
                rightmost = width - 1;
            }
            boolean filledAbove = false;
            boolean filledBelow = false;
            // Only the first cell of each run of fillable neighbours is queued, one seed per run
            // on row-1 and one on row+1. A blocked cell ends the run.
            for (int i = leftmost; i <= rightmost; i++) {
                if (row > 0) {
                    if (canFill(grid, i, row - 1, filter)) {
                        if (!filledBelow) {
                            edgeLeft.add(new Cell(i, row - 1));
                        }
                        filledBelow = true;
                    } else {
                        filledBelow = false;
                    }
                }
                if (row < height - 1) {
                    if (canFill(grid, i, row + 1, filter)) {
                        if (!filledAbove) {
                            edgeLeft.add(new Cell(i, row + 1));
                        }
                        filledAbove = true;
                    } else {
                        filledAbove = false;
                    }
                }
            }
            filledTotal += filledCount;
        }
        return filledTotal;
    }

    public final void clear() {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                filled[column][row] = false;
            }
        }
    }

    public final boolean isFilled(int column, int row) {
        // Out-of-range cells read as unfilled, so callers can probe neighbours freely.
        if (column < 0 || row < 0 || column >= width || row >= height) {
            return false;
        }
        return filled[column][row];
    }

    public interface Filter<T> {
        boolean accepts(T cell);
    }

    private final class Cell {
        int column, row;

        Cell(int column, int row) {
            this.column = column;
            this.row = row;
        }
    }
}
