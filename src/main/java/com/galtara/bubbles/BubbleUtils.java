package com.galtara.bubbles;

import com.galtara.physics.Vectors.Point;
import com.galtara.physics.Vectors.Position;

/**
 * Helper utilities for bubble entities (both moving bubbles and grid bubbles),
 * including the type -> color mapping.
 */
public final class BubbleUtils {
	// ==========================================================
	// Enums
	// ==========================================================

	/** All bubble types. */
	public enum BubbleType {
		RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN, BOMB, STONE
	}

	/** Canonical bubble colors used for matching logic. */
	public enum BubbleColor {
		RED("red"),
		GREEN("green"),
		BLUE("blue"),
		CYAN("cyan"),
		MAGENTA("magenta"),
		YELLOW("yellow"),
		ORANGE("orange"),
		BROWN("brown");

		/**
		 * Cached once, so count and fromIndex do not copy the values array each time.
		 */
		private static final BubbleColor[] allColors = BubbleColor.values();

		public String label;

		private BubbleColor(String label) {
			this.label = label;
		}

		public static int count() {
			return allColors.length;
		}

		/**
		 * index must be between 0 and count()-1; ordinal() values round-trip through here.
		 */
		public static BubbleColor fromIndex(int index) {
			return allColors[index];
		}
	}

	// ==========================================================
	// Data holders
	// ==========================================================

	/**
	 * Grid cell coordinates for a bubble (column,row) in HexGrid terms.
	 */
	public static final class GridCell {
		public int column;
		public int row;

		public GridCell(int column, int row) {
			this.column = column;
			this.row = row;
		}
	}

	/**
	 * Runtime state of a bubble entity.
	 */
	public static final class Bubble {
		public Point position; // current position
		public Position velocity; // velocity applied per update
		public float fallSpeed; // fall speed
		public GridCell cell; // logical grid cell (nullable when not landed)
		public BubbleType type; // bubble type
		public BubbleColor color; // logical color for matching logic

		public Bubble(Point position, Position velocity, GridCell cell, BubbleType type) {
			this.position = position;
			this.velocity = velocity;
			this.cell = cell;
			this.type = type;
			this.color = toBubbleColor(type);
		}

		/**
		 * cell is left null, which marks a bubble that has not landed.
		 */
		public Bubble(Point position, Position velocity, BubbleType type) {
			this.position = position;
			this.velocity = velocity;
			this.type = type;
			this.color = toBubbleColor(type);
		}
	}

	// ==========================================================
	// Conversion helpers
	// ==========================================================

	/** Map a bubble type to its color; types without a color map to null. */
	public static BubbleColor toBubbleColor(BubbleType type) {
		BubbleColor color = null;
		// BOMB and STONE match no case, so they get a null color; the color checks in BubbleLogic
		// skip them.
		switch (type) {
			case RED -> color = BubbleColor.RED;
			case GREEN -> color = BubbleColor.GREEN;
			case BLUE -> color = BubbleColor.BLUE;
			case CYAN -> color = BubbleColor.CYAN;
			case MAGENTA -> color = BubbleColor.MAGENTA;
			case YELLOW -> color = BubbleColor.YELLOW;
			case BROWN -> color = BubbleColor.BROWN;
			case ORANGE -> color = BubbleColor.ORANGE;
		}

		return color;
	}

	/**
	 * Reverse mapping from color to a specific bubble type.
	 * NOTE: BOMB and STONE currently do not map back (null).
	 */
	public static BubbleType toBubbleType(BubbleColor color) {
		BubbleType type = null;

		if (color != null) {
			switch (color) {
				case RED -> type = BubbleType.RED;
				case GREEN -> type = BubbleType.GREEN;
				case BLUE -> type = BubbleType.BLUE;
				case CYAN -> type = BubbleType.CYAN;
				case MAGENTA -> type = BubbleType.MAGENTA;
				case YELLOW -> type = BubbleType.YELLOW;
				case ORANGE -> type = BubbleType.ORANGE;
				case BROWN -> type = BubbleType.BROWN;
			}
		}

		return type;
	}

	// ==========================================================
	// Creation helpers
	// ==========================================================

	/**
	 * Create a free-floating moving bubble (not yet attached to grid).
	 */
	public static Bubble createBubble(BubbleType type, float x, float y, float vx, float vy) {
		return new Bubble(new Point(x, y), new Position(vx, vy), type);
	}

	/**
	 * Create a bubble placed at the center of the given grid cell.
	 */
	public static Bubble createBubbleAt(HexGrid<?> grid, BubbleType type, int x, int y) {
		// New grid bubbles start at rest in the center of their cell.
		return new Bubble(new Point(grid.cellCenterX(x, y), grid.rowCenter(y)), new Position(0f, 0f),
				new GridCell(x, y), type);
	}

	// ==========================================================
	// Update helpers
	// ==========================================================

	/** Advance bubble position by velocity. */
	public static void advanceBubble(Bubble b, float dt) {
		Point p = b.position;
		Position v = b.velocity;

		p.x += v.x * dt;
		p.y += v.y * dt;
	}

	// ==========================================================
	// Landing & settling helpers
	// ==========================================================

	/**
	 * Linearly interpolate bubble position between two world-space anchor points
	 * using factor t (0 = start, 1 = end).
	 */
	private static void lerpBubblePosition(Bubble bubble, float x1, float y1, float x2, float y2, float t) {
		Point pos = bubble.position;
		pos.x = x1 + (x2 - x1) * t;
		pos.y = y1 + (y2 - y1) * t;
	}

	/**
	 * Place the bubble between its cell center and the center of the cell one
	 * row below by factor t, then stop it.
	 */
	public static void snapToCell(Bubble bubble, HexGrid<Bubble> bubbles, float t) {
		GridCell c = bubble.cell;
		Position v = bubble.velocity;
		int x = c.column;
		int y = c.row;
		// The target uses row y+1 without a bounds check, so the bottom row needs cellCenterX and
		// rowCenter to accept y+1.
		lerpBubblePosition(bubble,
				bubbles.cellCenterX(x, y),
				bubbles.rowCenter(y),
				bubbles.cellCenterX(x, y + 1),
				bubbles.rowCenter(y + 1), t);
		v.x = 0f;
		v.y = 0f;
	}

	/**
	 * Accelerate a bubble toward the center of its assigned cell, damp its
	 * velocity and advance it.
	 * factor: how strongly we pull toward center. Larger => snappier
	 * return.
	 */
	public static void pullTowardCell(Bubble bubble, HexGrid<Bubble> bubbles, float factor, float falloff, float deltaTime) {
		GridCell cell = bubble.cell;
		float targetX = bubbles.cellCenterX(cell.column, cell.row);
		float targetY = bubbles.rowCenter(cell.row);
		Point p = bubble.position;
		Position vel = bubble.velocity;
		// A spring force: the pull grows with distance from the cell center.
		vel.x += (targetX - p.x) * factor * deltaTime;
		vel.y += (targetY - p.y) * factor * deltaTime;
		// damp velocity to simulate friction
		vel.x *= falloff;
		vel.y *= falloff;
		advanceBubble(bubble, deltaTime); // apply updated velocity
	}

	/**
	 * Place the bubble between its cell center and the center of the cell the given
	 * number of rows below by factor t, then stop it.
	 */
	public static void snapToCellSpan(Bubble bubble, HexGrid<Bubble> bubbles, int rows, float t) {
		GridCell c = bubble.cell;
		Position v = bubble.velocity;
		int x = c.column;
		int y = c.row;
		// Example: t=0.5 with rows=2 puts the bubble at the center of row y+1.
		lerpBubblePosition(bubble,
				bubbles.cellCenterX(x, y),
				bubbles.rowCenter(y),
				bubbles.cellCenterX(x, y + rows),
				bubbles.rowCenter(y + rows), t);
		v.x = 0f;
		v.y = 0f;
	}
}
