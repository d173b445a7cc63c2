package com.galtara.bubbles.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils.BubbleColor;

public final class Bubble {
	public int colorIndex;
	public int column;
	public float scale = 1, growth = 0;
	public float x, previousX, minPos, maxPos, previousMinPos, previousMaxPos;
	public boolean falling;
	TextureRegion sprite;

	/**
	 * x and previousX both start at the given x; the vertical range is set around y.
	 */
	public Bubble(int colorIndex, int column, float x, float y, float radius) {
		this.colorIndex = colorIndex;
		this.column = column;
		this.x = x;
		this.previousX = x;

		setRange(y, radius);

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
	 * The previous bounds are set to the new ones too, so the range starts at rest.
	 */
	public final void setRange(float center, float radius) {
		minPos = center - radius;
		previousMinPos = minPos;
		maxPos = center + radius;
		previousMaxPos = maxPos;
	}
};
