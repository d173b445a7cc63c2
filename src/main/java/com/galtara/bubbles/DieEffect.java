package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;

/**
 * Pieces of dying bubbles: each piece is thrown up and falls away under gravity. Pieces are drawn
 * between BubbleParams.minPieceSize and maxPieceSize in size, which every board sets to its cell size.
 */
public final class DieEffect {
	/**
	 * In units per second squared. It pushes velY positive, toward the bottom of the board.
	 */
	private static final float GRAVITY = 1500;

	private static final class Piece {
		float x, y, velX, velY, size, startY;
		TextureRegion region;
	}

	private final TextureRegion region;
	private final int capacity;
	private final Array<Piece> pieces = new Array<Piece>();
	private final Array<Piece> free = new Array<Piece>();

	/** region is drawn for spawns without one of their own; at most capacity pieces are alive. */
	public DieEffect(TextureRegion region, int capacity) {
		this.region = region;
		this.capacity = capacity;
	}

	public void spawn(TextureRegion region, float x, float y, int count) {
		// Pieces past capacity are dropped without notice; a count of 0 or less spawns nothing.
		for (int i = 0; i < count && pieces.size < capacity; i++) {
			// Removed pieces are reused, so a steady effect stops allocating once the free list
			// has pieces.
			Piece piece = free.size > 0 ? free.pop() : new Piece();
			piece.region = region != null ? region : this.region;
			piece.x = x;
			piece.y = piece.startY = y;
			piece.velX = MathUtil.randomBetween(-150, 150);
			// A negative velY throws the piece up first. Gravity turns it after 250/1500 to
			// 500/1500 s, about 0.17 to 0.33 s.
			piece.velY = MathUtil.randomBetween(-500, -250);
			piece.size = MathUtil.randomBetween(BubbleParams.minPieceSize, BubbleParams.maxPieceSize);
			pieces.add(piece);
		}
	}

	public void act(float delta) {
		// Walks backwards so that removeIndex does not skip the piece after a removed one.
		for (int i = pieces.size - 1; i >= 0; i--) {
			Piece piece = pieces.get(i);
			piece.velY += GRAVITY * delta;
			piece.x += piece.velX * delta;
			piece.y += piece.velY * delta;
			// y grows downward on the boards; a piece one screen height below its start is out of
			// sight.
			if (piece.y > piece.startY + Dimensions.height) {
				pieces.removeIndex(i);
				free.add(piece);
			}
		}
	}

	public void draw(Batch batch) {
		for (Piece piece : pieces) {
			// A piece with no region, when neither a spawn region nor a default was given, still
			// moves but is not drawn.
			if (piece.region != null) {
				Drawer.drawCentered(batch, piece.x, piece.y, piece.size, piece.region);
			}
		}
	}
}
