/*
 * Stores cells in a grid of offset hexagons, where odd rows sit half a cell to the right, and
 * converts between cell indices and pixel positions. Neighbour lookups use offset tables chosen by
 * row parity, so one neighbour index means the same direction on even and odd rows. Cell reads and
 * writes quietly ignore out-of-range coordinates, returning null or doing nothing.
 */
package com.galtara.bubbles;

import java.lang.reflect.Array;

public final class HexGrid<T> {
	public int width, height;
	private T[][] cells;
	public float cellSize;
	public float cellScale;
	/**
	 * The vertical distance between row centres as a fraction of cellSize; the default is about
	 * 0.953.
	 */
	public float rowRatio = (float) Math.sqrt(3) * 0.55f;
	public boolean oddRowShifted;

    /**
     * Neighbour indices 0 and 1 lie in row-1, 2 and 3 in the same row, and 4 and 5 in row+1. For
     * example, from column 3 on even row 4, index 0 is (2,3), while on odd row 5 it is (3,4).
     */
    private final static int evenNeighborDx[] = {-1, 0, -1, 1, -1, 0},
            evenNeighborDy[] = {-1, -1, 0, 0, 1, 1},
            oddNeighborDx[] = {0, 1, -1, 1,  0, 1},
            oddNeighborDy[] = {-1, -1, 0, 0, 1, 1};

	public HexGrid() { }

    @SuppressWarnings("unchecked")
	public HexGrid(int width, int height, float cellSize, float cellScale, float rowRatio) {
		this.oddRowShifted = true;
		this.width = width;
		this.height = height;
		// The backing array is really Object[][]; it stays private and is only read element by
		// element, so the unchecked cast never fails.
		this.cells = (T[][]) Array.newInstance(Object.class, width, height);
		this.cellSize = cellSize;
		this.cellScale = cellScale;
        this.rowRatio = rowRatio;
	}
	
	/**
	 * This constructor leaves rowRatio at its default value.
	 */
	@SuppressWarnings("unchecked")
	public HexGrid(boolean oddRowShifted, int width, int height, float cellSize, float cellScale) {
		this.oddRowShifted = oddRowShifted;
		this.width = width;
		this.height = height;
		this.cells = (T[][]) Array.newInstance(Object.class, width, height);
		this.cellSize = cellSize;
		this.cellScale = cellScale;
	} 

	public static int neighborX(int column, int row, int neighborIndex) {
		return (rowParity(row) == 0) ? evenNeighborDx[neighborIndex] + column : oddNeighborDx[neighborIndex] + column;
	}

	/**
	 * Odd rows get half a cell of offset, e.g. with cellSize 40, row 3 is shifted by 20 and row 4
	 * by 0.
	 */
	private float rowOffset(float row) {
		return (cellSize * 0.5f) * rowParity((int) row);
	}

	/**
	 * Java's % keeps the sign of the dividend, so -1 % 2 is -1; adding 2 gives negative odd rows
	 * parity 1.
	 */
	private static int rowParity(int row) {
		int parity = row % 2;
		if (parity < 0)
			parity += 2;
		return parity;
	}

    public static int neighborY(int row, int neighborIndex) {
        return (rowParity(row) == 0) ? evenNeighborDy[neighborIndex] + row : oddNeighborDy[neighborIndex] + row;
    }

	public final float scaledCellSize(){
		return cellSize * cellScale;
	}
	public final int rowAt(float y) {
		// With cellSize 40 and rowRatio 0.95, rows are 38 px apart, so y=80 lands in row 2; floor
		// keeps negative y in negative rows.
		return (int) Math.floor(y / (cellSize * rowRatio));
	}	
	
	public final int columnAt(float x, float y) {
		int row = rowAt(y);				
		// The row's half-cell shift is removed first, e.g. with cellSize 40, x from 20 up to 60 on
		// an odd row maps to column 0.
		return (int) Math.floor((x - rowOffset(row)) / cellSize);
	}

    public final T cellAt(int column, int row) {
        return column >= 0 && row >= 0 && column <= width - 1 && row <= height - 1 ? cells[column][row] : null;
    }

    public final void shiftRows(int amount) {
        // Copies from the last row upward so that each source row is read before it is
        // overwritten. The last amount rows are dropped and the first amount rows are emptied.
        // Negative or too-large amounts leave the grid unchanged.
        if (amount < 0 || amount > height)
            return;
        for (int row = height - 1; row >= amount; --row) {
            for (int column = 0; column < width; ++column) {
                cells[column][row] = cells[column][row - amount];
            }
        }
        for (int row = 0; row < amount; ++row) {
            for (int column = 0; column < width; ++column)
                cells[column][row] = null;
        }
    }

    public final void setCell(int column, int row, T value) {
        if (!(column >= 0 && row >= 0 && column <= width - 1 && row <= height - 1)) {
            return;
        }
        cells[column][row] = value;
    }
	/**
	 * Only occupied neighbours are added, so group may gain fewer than six cells.
	 */
	public final void collectNeighbors(com.badlogic.gdx.utils.Array<T> group, int column, int row) {
		T current;
		for (int i = 0; i < 6; ++i) {
			current = neighborCell(column, row, i);
			if (current != null) {
				group.add(current);
			}
		}
	}

	public final float pixelWidth() {
		// Odd rows hold one fewer column when shifted, so width cells fit; otherwise the shifted
		// rows need an extra half cell.
		if (oddRowShifted) {
			return width * cellSize;
		}
		return (width + 0.5f) * cellSize;
	}

	public final float rowCenter(float row) {
		// For example, row 2 with cellSize 40 and rowRatio 0.95 is centred at 40*2*0.95+20 = 96.
		return cellSize * row * rowRatio + cellSize / 2;
	}

	public final float cellCenterX(float column, float row) {
		return cellSize * column + cellSize / 2 + rowOffset(row);
	}
	
	public final int columnCount(int row) {
		return (oddRowShifted && rowParity(row) == 1) ? width - 1 : width;
	}
	
	public final T neighborCell(int column, int row, int neighborIndex) {
		return (rowParity(row)==0)
				? cellAt(evenNeighborDx[neighborIndex] + column, evenNeighborDy[neighborIndex] + row)
				: cellAt(oddNeighborDx[neighborIndex] + column, oddNeighborDy[neighborIndex] + row);
	}

	public final boolean contains(int col, int row) {
		// Unlike cellAt, this check uses the per-row column count.
		return col >= 0 && col < columnCount(row) && row >= 0 && row < height;
	}	

    /**
     * Clears the grid
     */
    public final void clear() {
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                cells[i][j] = null;
            }
        }
    }

    public static final class Index {
        public int column;
        public int row;

        public Index(int column, int row) {
            this.column = column;
            this.row = row;
        }
    }
}
