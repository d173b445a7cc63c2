package com.galtara.bubbles.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils.BubbleColor;

public final class Bubble {
	public int colorIndex;
	public int value;
	public float scale = 1, rotation = 0;
	public float startValue, originalValue, minPos, maxPos, minPosCopy, maxPosCopy;
	public boolean falling;
	TextureRegion sprite;

	/**
	 * startValue and originalValue both start at the screen center; the range is set around the
	 * cell center.
	 */
	public Bubble(int colorIndex, int value, float centerOnScreen, float centerOnCell, float radius) {
		this.colorIndex = colorIndex;
		this.value = value;
		this.startValue = centerOnScreen;
		this.originalValue = centerOnScreen;

		setRange(centerOnCell, radius);

		falling = false;

		// Color indices 0 to 5 pick a sprite; any other index leaves sprite null.
		switch (colorIndex) {
		case 0:
			sprite = Assets.bubbleRegions[BubbleColor.RED.ordinal()];
			break;
		case 1:
			sprite = Assets.bubbleRegions[BubbleColor.GREEN.ordinal()];
			break;
		case 2:
			sprite = Assets.bubbleRegions[BubbleColor.BLUE.ordinal()];
			break;
		case 3:
			sprite = Assets.bubbleRegions[BubbleColor.CYAN.ordinal()];
			break;
		case 4:
			sprite = Assets.bubbleRegions[BubbleColor.MAGENTA.ordinal()];
			break;
		case 5:
			sprite = Assets.bubbleRegions[BubbleColor.YELLOW.ordinal()];
			break;
		}			
	}

	public final float getCenter() {
		return (maxPos + minPos) / 2;
	}

	/**
	 * The copies keep the initial bounds so the range can be restored after minPos or maxPos
	 * change.
	 */
	public final void setRange(float value, float radius) {
		minPos = value - radius;
		minPosCopy = minPos;
		maxPos = value + radius;
		maxPosCopy = maxPos;
	}
};
