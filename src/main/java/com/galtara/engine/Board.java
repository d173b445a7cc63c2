/*
 * Owns the hex grid of game objects and keeps the total, per-row and per-colour tallies in step
 * through setCell, the single write path into the grid. It also queues placements, converts
 * between cells and board coordinates, and pulls objects toward their cell centres with a damped
 * spring.
 */
package com.galtara.engine;

import com.badlogic.gdx.utils.Array;
import com.galtara.ui2.MathUtil;

public final class Board {
    /**
     * There is one slot per BubbleColor ordinal, and an object carrying several colour flags
     * counts in each of them.
     */
    private int[] typeCounts;
    public HexGrid<GameObject> cells;
    public int count;
    public int[] rowCounts;
    private boolean ready;
    public boolean changed;
    private float stiffness = 3;
    private float damping = 0.6f;
    public Array<PendingPlacement> pending;

    public Board(int columns, int rows, float cellSize) {
        cells = new HexGrid<GameObject>(columns, rows, cellSize);
        typeCounts = new int[BubbleColor.count()];
        rowCounts = new int[rows];
        count = 0;
        ready = true;
        changed = true;
        // The unordered Array may move its last element into a removed slot, so the order of
        // pending placements is not kept.
        pending = new Array<PendingPlacement>(false, 6);
    }

    private void addCounts(FlagSet flags) {
        for (int k = 0; k < BubbleColor.count(); k++) {
            if (flags.have(BubbleColor.fromOrdinal(k))) {
                typeCounts[k]++;
            }
        }
    }

    private void removeCounts(FlagSet flags) {
        for (int k = 0; k < BubbleColor.count(); k++) {
            if (flags.have(BubbleColor.fromOrdinal(k))) {
                typeCounts[k]--;
            }
        }
    }

    public final float getWidth() {
        // An initialized grid is columns * cellSize wide; otherwise half a cell is added. For
        // example, 10 columns of 40 give 400 or 420.
        return (cells.initialized) ? (cells.columns * cells.cellSize) : ((cells.columns + .5f) *
                cells.cellSize);
    }

    public final int getRowAt(float y) {
        return cells.rowAt(y);
    }

    public final int getColumnAt(float x, float y) {
        return cells.columnAt(x, y);
    }

    public final int clampColumn(int column) {
        return (column < 0) ? 0 : (column > cells.columns - 1) ? cells.columns - 1 : column;
    }

    public final int countOf(BubbleColor color) {
        return typeCounts[color.ordinal()];
    }

    public final GameObject getCell(int column, int row) {
        return cells.getCell(column, row);
    }

    public final GameObject getCellAt(int column, int row, int neighbor) {
        return cells.neighborCell(column, row, neighbor);
    }

    public final void setCell(int column, int row, GameObject cell) {
        HexGrid<GameObject> grid = cells;
        // Out-of-range writes are ignored and leave every tally untouched.
        if (column < 0 || row < 0 || column > grid.columns - 1 || row > grid.rows - 1) {
            return;
        }
        GameObject oldCell = cells.getCell(column, row);
        if (cell == null) {
            if (oldCell != null) {
                count--;
                rowCounts[row]--;
                oldCell.selected = false;
                removeCounts(oldCell.getFlags());
            }
        } else {
            // Filling an empty cell raises the total and row counts. Replacing an occupied cell
            // only swaps the colour tallies, since the cell stays occupied.
            if (oldCell == null) {
                count++;
                rowCounts[row]++;
                addCounts(cell.getFlags());
            } else {
                oldCell.selected = false;
                removeCounts(oldCell.getFlags());
                addCounts(cell.getFlags());
            }
            // The object now in the grid is marked selected, and the object it displaced is
            // unmarked.
            cell.selected = true;
        }
        if (column >= 0 && row >= 0 && column <= grid.columns - 1 && row <= grid.rows - 1) {
            grid.cells[column][row] = cell;
        }
    }

    public final void queuePlacement(GameObject cell, int column, int row) {
        pending.add(new PendingPlacement(cell, column, row));
    }

    public final boolean replace(GameObject oldCell, GameObject newCell) {
        boolean replaced = false;
        for (int y = 0; y < cells.rows; y++) {

            // On odd rows of an initialized grid the last column is skipped.
            for (int x = 0; x < ((cells.initialized && MathUtil.parity(y) == 1) ? cells.columns - 1 :
                    cells.columns); x++) {
                if (cells.getCell(x, y) == oldCell) {
                    // Every matching cell is replaced, not just the first one.
                    setCell(x, y, newCell);
                    replaced = true;
                }
            }
        }
        return replaced;
    }

    public final float getHeight() {
        return cells.rows * HexGrid.HEX_ROW_RATIO * cells.cellSize;
    }

    public final float getRowY(float row) {
        // Row centres start half a cell up. For example, row 0 is at cellSize/2, and each further
        // row adds cellSize * HEX_ROW_RATIO.
        return row * cells.cellSize * HexGrid.HEX_ROW_RATIO + cells.cellSize / 2f;
    }

    public final float getCenterX(float column, float row) {
        // Column 2 with cellSize 40 gives 100, plus the row's own x offset.
        return column * cells.cellSize + cells.cellSize / 2f + cells.rowOffsetX(row);
    }

    public final int clampRow(int row) {
        return (row < 0) ? 0 : (row > cells.rows - 1) ? cells.rows - 1 : row;
    }

    public final void applyPull(GameObject cell, int column, int row) {
        float targetX = getCenterX(column, row);
        float targetY = getRowY(row);
        // Velocity grows by stiffness times the distance to the target, then is damped. An object
        // 10 units left of its centre, at rest, gets velX 30, which damping cuts to 18.
        cell.velX += (targetX - cell.x) * stiffness;
        cell.velY += (targetY - cell.y) * stiffness;
        cell.velX *= damping;
        cell.velY *= damping;
    }

    /**
     * An immutable record of an object waiting to go into a cell.
     */
    public static final class PendingPlacement {
        public final int column;
        public final int row;
        public final GameObject tile;

        public PendingPlacement(GameObject cell, int column, int row) {
            this.column = column;
            this.row = row;
            tile = cell;
        }
    }
}
