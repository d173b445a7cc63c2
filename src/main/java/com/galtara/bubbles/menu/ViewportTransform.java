package com.galtara.bubbles.menu;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.ui2.MathUtil;

/**
 * Maps the design-size area onto the current screen size, keeping its aspect ratio and centring
 * the fitted area.
 */
public final class ViewportTransform extends MatrixActor {
	Matrix4 transform = new Matrix4();
	
	com.badlogic.gdx.math.k viewport = new com.badlogic.gdx.math.k();
	com.badlogic.gdx.math.k screenRect = new com.badlogic.gdx.math.k();

	float offsetY = 0;

	@Override
	public Matrix4 getTransform() {
		float viewportWidth = Dimensions.DESIGN_WIDTH;
		float viewportHeight = Dimensions.DESIGN_HEIGHT;
		float screenWidth = com.badlogic.gdx.h.b.a();
		float screenHeight = com.badlogic.gdx.h.b.b();
		
		viewport.a(0, 0, viewportWidth, viewportHeight);
		screenRect.a(0, 0, screenWidth, screenHeight);
		
		// After fitting, the computed width and height are used to centre the area. For example, a
		// 1000-wide screen with an 800-wide fitted area gives a left offset of (1000 - 800) / 2 =
		// 100.
		MathUtil.fitAspect(viewport, screenRect);
		viewport.c = (screenWidth - viewport.e) / 2;
		viewport.d = (screenHeight - viewport.f) / 2;
		
		// scale to viewport and translate to desired position:
		MathUtil.setScaleTranslate(transform,
				viewportWidth, viewportHeight,
				viewport.c, viewport.d, viewport.c + viewport.e, viewport.d + viewport.f);

		// The same matrix is returned on every call and recomputed each time, so a screen resize
		// is picked up on the next call.
		return transform;		
	}	
}
