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
	/** The current size under the names the game screens read; set and reset keep them equal. */
	public static float screenWidth = width, screenHeight = height;
	/** The unstretched design size. */
	public static final float DESIGN_WIDTH = GameConfig.screenWidth, DESIGN_HEIGHT = GameConfig.screenHeight;
	public static final float WIDTH = DESIGN_WIDTH, HEIGHT = DESIGN_HEIGHT;

	public static void reset() {
		width = GameConfig.screenWidth;
		height = GameConfig.screenHeight;
		screenWidth = width;
		screenHeight = height;
	}
	
	public static void set(float s) {
		width = GameConfig.screenWidth * s;
		height = GameConfig.screenHeight;
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Returns half the leftover vertical space after fitting, in world units. For example, height
	 * 800 fitted to 400 pixels of a 500-pixel screen gives a scale of 0.5, an offset of 100, and a
	 * result of 100.
	 */
	public static float verticalInset() {
		float realWidth = Gdx.graphics.getWidth();
		float realHeight = Gdx.graphics.getHeight();
		Rectangle vp = new Rectangle(0, 0, width, height);
		MathUtil.fitAspect(vp, new Rectangle(0, 0, realWidth, realHeight));
		float initWorldToScreen0 = vp.height / height;
		float yOffset0 = realHeight - vp.height;
		float worldYOffset = yOffset0 / (2 * initWorldToScreen0);
		return worldYOffset;
	}
}
