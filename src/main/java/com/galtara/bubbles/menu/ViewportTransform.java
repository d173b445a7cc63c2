/*
 * Produces a matrix that fits the fixed design size into the current window, recomputing it from
 * the window size on every getTransform call.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.ui2.MathUtil;

public final class ViewportTransform extends MatrixActor {
	Matrix4 transform = new Matrix4();
	
	Rectangle viewport = new Rectangle();
	Rectangle screenRect = new Rectangle();

	float offsetY = 0;

	@Override
	public Matrix4 getTransform() {
		float viewportWidth = Dimensions.DESIGN_WIDTH;
		float viewportHeight = Dimensions.DESIGN_HEIGHT;
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		
		viewport.set(0, 0, viewportWidth, viewportHeight);
		screenRect.set(0, 0, screenWidth, screenHeight);
		
		MathUtil.fitAspect(viewport, screenRect);
		// Centres the fitted rectangle: on a 1000-pixel-wide window, if fitAspect leaves a width
		// of 800, x becomes (1000 - 800) / 2 = 100.
		viewport.x = (screenWidth - viewport.width) / 2;
		viewport.y = (screenHeight - viewport.height) / 2;
		
		// scale to viewport and translate to desired position:
		MathUtil.setScaleTranslate(transform,
				viewportWidth, viewportHeight,
				viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height);

		return transform;		
	}	
}
