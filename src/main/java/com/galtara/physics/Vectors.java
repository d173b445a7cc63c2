package com.galtara.physics;

/**
 * The x/y pair that bubbles keep their position and velocity in.
 */
public final class Vectors {
	public static class Point {
		public float x;
		public float y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	/** The same pair under the name the velocity is declared with. */
	public static final class Position extends Point {
		/**
		 * Adds nothing to Point, and its public fields can be changed in place.
		 */
		public Position(float x, float y) {
			super(x, y);
		}
	}
}
