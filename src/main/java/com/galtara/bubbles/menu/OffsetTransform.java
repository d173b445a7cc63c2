package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.classic.GameScreen;

/**
 * Shifts its children vertically by the negated progress of the given screen, recalculated on
 * every getTransform call.
 */
public final class OffsetTransform extends MatrixActor {
	Matrix4 matrix = new Matrix4();
	GameScreen screen;
	
	public OffsetTransform(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public Matrix4 getTransform() {		
		// only the translation entries change: shift down by the screen's progress
		float offset = -screen.getProgress();
		// Only these three entries are written. The matrix is reused between calls, so no new
		// matrix is allocated per call.
		matrix.val[12] = -0.0F;
		matrix.val[13] = offset;
		matrix.val[14] = 0.0F;
			
		return matrix;		
	}
	
}
