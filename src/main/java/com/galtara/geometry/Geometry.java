/*
 * Float helpers for 2D distance tests that compare squared values to avoid square roots.
 */
package com.galtara.geometry;

public final class Geometry
{
	public static float distanceSquared(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy;
	}

	public static boolean circlesOverlap(float x1, float y1, float r1, float x2, float y2, float r2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		// The test is strict, so touching circles don't overlap: centres 5 apart with radii 2 and
		// 3 give 25 < 25, false.
		return dx * dx + dy * dy < (r1 + r2) * (r1 + r2);
	}
}
