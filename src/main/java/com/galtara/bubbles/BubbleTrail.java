/*
 * Computes and draws a dotted aiming trail of bubble sprites over a hex grid. trace walks from
 * (x1,y1) toward (x2,y2) in small sub-steps, reflecting off the side walls, and records a point
 * every stepCount sub-steps into a reused pool of 800 vectors. draw then renders the first count
 * of those points with a pulsing size. Subclasses decide where the trail ends through isBlocked,
 * which trace checks before every sub-step. trace must run before draw shows anything, since count
 * starts at zero.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.galtara.geometry.Geometry;
import com.galtara.ui2.MathUtil;

public abstract class BubbleTrail
{
	public BubbleTrail(float length)
	{
		this.length = length;

		// The pool is allocated once here, and trace overwrites its vectors in place.
		positions = new Vector2[MAX_BUBBLES];
		ignoreWalls = false;
		for (int n = 0; n < MAX_BUBBLES; ++n)
		{
			positions[n] = new Vector2(0, 0);
		}
	}

	public void draw(Batch spriteBatch, float radius, TextureRegion sprite)
	{
		// time accumulates across calls, so the pulse advances once per draw call.
		time += Gdx.graphics.getDeltaTime();
		float innerRadiusFactor = 0.53f;
		float animRadiusFactor = 0.5f;
		float animTimeFactor = 0.3f;

		for (int n = 0; n < count; ++n)
		{
			// the phase offset repeats every three bubbles
			float phaseOffset = (n % 3) * animTimeFactor;
			// Scales the wave by animRadiusFactor and adds 1 - animRadiusFactor, so a wave value
			// of 1 gives factor 1 and a value of 0 gives 0.5.
			float animFactor = MathUtil.easeWave(time * 0.5f + phaseOffset) * animRadiusFactor + (1 - animRadiusFactor);
			// size is a half-width: the sprite is centred on the point with side 2 * size.
			float size = animFactor * (innerRadiusFactor * radius);

			spriteBatch.draw(
				sprite,
				positions[n].x - size,
				positions[n].y - size,
				2 * size, 2 * size);
		}
	}

	/**
	 * Receives the points recorded so far, the distance travelled, the wall bounces and whether
	 * the latest sub-step bounced; returning true ends the trail.
	 */
	protected abstract boolean isBlocked(int count, float dist, int numHits, boolean lastWallHit);

	public void trace(HexGrid<BubbleUtils.Bubble> grid, float x1, float y1, float x2, float y2)
	{
		float cellSize = grid.scaledCellSize();
		// Splits length into sub-steps no longer than one cell; for example, length 100 and cell
		// 40 give ceil(2.5) = 3 sub-steps of 33.3.
		int stepCount = (int) Math.ceil(length / cellSize);
		float step = length / stepCount;
		float totalDist2 = Geometry.distanceSquared(x1, y1, x2, y2);
		float totalDist = (float) Math.sqrt(totalDist2);
		float dx = (x2 - x1) / totalDist * step;
		float dy = (y2 - y1) / totalDist * step;
		float dist = 0;
		int wallCollisions = 0;

		float wallRadius = grid.scaledCellSize() / 2;
		// Keeps the centre half a cell inside the left edge and below the top; maxY leaves the far
		// end unbounded.
		float minX = wallRadius, minY = wallRadius, maxY = Float.MAX_VALUE;

		boolean bounced = false;

		count = 0;
		// Tracing stops at pool capacity, when the subclass blocks, when the point touches a
		// bubble (collision radius 0.3 of a half cell) unless ignoreWalls, or when y leaves range.
		for (int n = 0; count < MAX_BUBBLES && !isBlocked(count, dist, wallCollisions, bounced)
				&& (!BubbleLogic.overlapsBubble(x1, y1, radiusFactor * wallRadius, grid) || ignoreWalls)
				&& MathUtil.inRange(y1, minY, maxY); ++n)
		{
			// Only every stepCount-th sub-step is recorded, starting with the start point at n =
			// 0.
			if (n % stepCount == 0)
			{
				positions[count].set(x1, y1);
				count++;
			}

			x1 += dx;
			y1 += dy;
			dist += step;
			// Crossing either side wall reverses dx, clamps x back inside and counts one
			// collision.
			if (!MathUtil.inRange(x1, minX, grid.pixelWidth() - wallRadius))
			{
				dx *= -1;
				x1 = MathUtil.clampValue(x1, minX, grid.pixelWidth() - wallRadius);
				wallCollisions++;
				bounced = true;
			}
			else
			{
				// bounced describes only the most recent sub-step.
				bounced = false;
			}
		}
	}

	private Vector2[] positions;
	private int count;
	private boolean ignoreWalls;
	private float length;
	private float time = 0;
	private float radiusFactor = 0.3f;

	private static int MAX_BUBBLES = 800;
}
