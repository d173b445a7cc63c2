/*
 * Builds a looping path of level positions by sampling a curve of alternating half circles and
 * keeping only points at least 140 units apart. getPoint maps any level index onto that sampled
 * set, wrapping into later laps stacked 1276 units apart. It flips y against a height fixed in the
 * constructor from the offset, so getPoint(0).y is always 200.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

public final class CircularMap implements MapLayout {
	/**
	 * Indexed by the quarter of the radius period that y falls in, so the curve's side alternates
	 * every two radii.
	 */
	private static final int[] SIGNS = {-1, 1, 1, -1};
	private int offset;
	private Array<Vector2> points;
	private float height;
	
	public CircularMap(int offset) {
		this.offset = offset;
		this.points = new Array<Vector2>(1500);
		double x, y;
		float lastY = 0, lastX = 60, radius = 106.333336f, step = 0.85066664f;
		
		// samples a chain of alternating half circles, keeping points at least 140 apart
		for (int i = 0; i < 1500; i++) {
			y = step * i;
			// y is folded into the range from -radius to radius around the nearest multiple of
			// 2*radius, then x = sign * sqrt(r²-d²)/r * 180 + 240, spanning 60..420; for example
			// y=0 gives d=0, sign -1, x=60.
			x = SIGNS[(int) (y / radius % 4)] * Math.sqrt(radius * radius - (y - Math.floor((y + radius) / (radius * 2)) * 2 * radius) * (y - Math.floor((y + radius) / (radius * 2)) * 2 * radius)) / radius * 180 + 240;

			// Squared distances avoid a sqrt; because lastX starts at 60 and lastY at 0, the first
			// sample (60, 0) is always skipped.
			if ((lastX - x) * (lastX - x) + (lastY - y) * (lastY - y) < 140 * 140) {
				continue;
			}

			lastX = (float) x;
			lastY = (float) y;

			points.add(new Vector2((float) x, (float) y));
		}
		
		final int size = points.size;
		// An offset past the sampled count wraps into a later lap.
		final int lap = offset / size;
		final int index = offset % size;
		// The +200 plus the same lap arithmetic as getPoint makes getPoint(0) land at y = 200.
		height = points.get(index).y + lap * 1276f + 200;
	}
	
	@Override
	public final Texture getTexture() {
		return Assets.manager.get("circular-map.png");
	}

	@Override
	public final Vector2 getPoint(final int index) {
		final int size = this.points.size;
		final int lap = (index + offset) / size;
		final int pointIndex = (index + offset) % size;
		final float y = this.points.get(pointIndex).y;
		final float x = this.points.get(pointIndex).x;
		return new Vector2(x, height - (lap * 1276f + y));
	}

	@Override
	public final float getHeight() {
		return height;
	}
}
