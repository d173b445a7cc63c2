/*
 * Keeps the virtual screen size in static fields that start at the configured size; set scales
 * only the width, reset restores both, and verticalInset turns the vertical letterbox gap into
 * world units.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubbles.GameConfig;
import com.galtara.ui2.MathUtil;

/**
 * Sets the virtual screen size; set stretches only the width.
 */
public final class Dimensions {
	public static float width = GameConfig.screenWidth;
	public static float height = GameConfig.screenHeight;
	/** The unstretched design size. */
	public static final float DESIGN_WIDTH = GameConfig.screenWidth, DESIGN_HEIGHT = GameConfig.screenHeight;

	public static void reset() {
		width = GameConfig.screenWidth;
		height = GameConfig.screenHeight;
	}
	
	public static void set(float widthScale) {
		width = GameConfig.screenWidth * widthScale;
		height = GameConfig.screenHeight;
	}

	public static float verticalInset() {
		float realWidth = Gdx.graphics.getWidth();
		float realHeight = Gdx.graphics.getHeight();
		Rectangle vp = new Rectangle(0, 0, width, height);
		MathUtil.fitAspect(vp, new Rectangle(0, 0, realWidth, realHeight));
		// Example: a height of 800 fitted at 800 pixels into a 1000-pixel-tall screen gives a
		// scale of 1 and a gap of 200, so 100 is returned for each edge.
		float worldToScreen = vp.height / height;
		float yOffset = realHeight - vp.height;
		return yOffset / (2 * worldToScreen);
	}
}
