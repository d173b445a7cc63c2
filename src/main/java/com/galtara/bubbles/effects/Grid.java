package com.galtara.bubbles.effects;

/**
 * The popper board's square cells: x, y is the bottom left corner; columns count from the left
 * and rows from the top edge down, so row 0 is the top row.
 */
public final class Grid {
	public float x, y, width, height, cellSize;

	public Grid(float x, float y, float width, float height, float cellSize) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.cellSize = cellSize;
	}

	public final float getTop() {
		return y + height;
	}

	/** Centre of column i. */
	public final float columnX(int i) {
		// With x 0 and cellSize 10, columnX(0) is 5 and columnX(1) is 15.
		return x + (i + 0.5f) * cellSize;
	}

	/** Centre of row j. */
	public final float rowY(int j) {
		// With y 0, height 100 and cellSize 10, rowY(0) is 95 and rowY(1) is 85.
		return getTop() - (j + 0.5f) * cellSize;
	}
}
