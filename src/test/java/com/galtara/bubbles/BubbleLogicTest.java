package com.galtara.bubbles;

import static com.galtara.bubbles.BubbleUtils.BubbleType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import org.junit.Test;

public class BubbleLogicTest {
	private final HexGrid<Bubble> grid = new HexGrid<Bubble>(6, 6, 10, 1, 1);
	/**
	 * Same 6x6 size as the hex grid.
	 */
	private final FloodFillGrid<Bubble> fill = new FloodFillGrid<Bubble>(6, 6);
	/**
	 * Collects across every call within a test.
	 */
	private final Array<Bubble> removed = new Array<Bubble>();

	private void put(BubbleType type, int column, int row) {
		grid.setCell(column, row, BubbleUtils.createBubbleAt(grid, type, column, row));
	}

	// Three touching bubbles of the shot's color pop (across the shifted odd row); a pair stays.
	@Test
	public void popsOnlyClustersOfThree() {
		put(RED, 0, 0); put(RED, 1, 0); put(RED, 1, 1); put(GREEN, 3, 0); put(GREEN, 4, 0);
		// (1,1) counts as touching (0,0) through the shift of the odd row.
		assertEquals(3, BubbleLogic.popConnectedBubbles(removed, fill, grid, 0, 0, BubbleColor.RED));
		assertNull(grid.cellAt(1, 1));
		// A pair returns 0 and stays in the grid.
		assertEquals(0, BubbleLogic.popConnectedBubbles(removed, fill, grid, 3, 0, BubbleColor.GREEN));
		assertNotNull(grid.cellAt(4, 0));
		// Only the three reds. The green pair added nothing.
		assertEquals(3, removed.size);
	}

	// A bubble with no path to the top row falls; one hanging from it diagonally stays.
	@Test
	public void dropsOnlyDetachedBubbles() {
		put(RED, 0, 0); put(GREEN, 0, 1); put(BLUE, 3, 4);
		// Green at (0,1) hangs from red at (0,0), so only blue at (3,4) drops.
		assertEquals(1, BubbleLogic.dropDetachedBubbles(removed, fill, grid));
		assertNull(grid.cellAt(3, 4));
		assertNotNull(grid.cellAt(0, 1));
		assertEquals(BubbleColor.BLUE, removed.get(0).color);
	}

	// Held past the threshold, the guide is VALID in the shooting zone and dimmed (still aiming)
	// outside it.
	@Test
	public void aimStateFollowsHoldAndZone() {
		// 0.1 is below the 0.5 threshold and stays NONE. 1 is above it and gives AIMING.
		assertEquals(AimState.NONE, BubbleLogic.nextAimState(AimState.NONE, 0.1f, 0.5f, true));
		assertEquals(AimState.AIMING, BubbleLogic.nextAimState(AimState.NONE, 1f, 0.5f, true));
		int outside = BubbleLogic.nextAimState(AimState.AIMING, 1f, 0.5f, false);
		// Checked only to be neither NONE nor AIMING.
		assertTrue(outside != AimState.NONE && outside != AimState.AIMING);
	}
}
