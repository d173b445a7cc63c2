package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.a_2;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;

/**
 * Pieces of dying bubbles: each piece is thrown up and falls away under gravity. Pieces are drawn
 * between BubbleParams.minDelay and maxDelay in size, which every board sets to its cell size.
 */
public final class DieEffect {
	private static final float GRAVITY = 1500;

	private static final class Piece {
		float x, y, velX, velY, size, startY;
		o region;
	}

	private final o region;
	private final int capacity;
	private final a_2<Piece> pieces = new a_2<Piece>();
	private final a_2<Piece> free = new a_2<Piece>();

	/** region is drawn for spawns without one of their own; at most capacity pieces are alive. */
	public DieEffect(o region, int capacity) {
		this.region = region;
		this.capacity = capacity;
	}

	public void spawn(o region, float x, float y, int count) {
		for (int i = 0; i < count && pieces.size < capacity; i++) {
			Piece piece = free.size > 0 ? free.pop() : new Piece();
			piece.region = region != null ? region : this.region;
			piece.x = x;
			piece.y = piece.startY = y;
			piece.velX = MathUtil.randomBetween(-150, 150);
			piece.velY = MathUtil.randomBetween(-500, -250);
			piece.size = MathUtil.randomBetween(BubbleParams.minDelay, BubbleParams.maxDelay);
			pieces.add(piece);
		}
	}

	public void act(float delta) {
		for (int i = pieces.size - 1; i >= 0; i--) {
			Piece piece = pieces.get(i);
			piece.velY += GRAVITY * delta;
			piece.x += piece.velX * delta;
			piece.y += piece.velY * delta;
			// y grows downward on the boards; a piece one screen height below its start is out of
			// sight.
			if (piece.y > piece.startY + Dimensions.height) {
				pieces.b(i);
				free.add(piece);
			}
		}
	}

	public void draw(b batch) {
		for (Piece piece : pieces) {
			if (piece.region != null) {
				Drawer.drawCentered(batch, piece.x, piece.y, piece.size, piece.region);
			}
		}
	}
}
