package com.galtara.bubbles.events2;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.Bubble;

/**
 * Several rows moving into the board at once; progress runs from 0 to 1 and the rows are
 * shifted when it reaches 1.
 */
public final class DropAnimation {
	public int rows;
	/**
	 * Starts at 1, so a new animation stays idle until progress is set below 1.
	 */
	public float progress = 1.0f;
	public float previousProgress = 1.0f;
	/** Bubbles freed by the last drop. */
	public Array<Bubble> detached = new Array<Bubble>();
	public int detachedCount;

	/**
	 * True while the rows are still moving (no shot and no easing while it holds).
	 */
	public boolean isMoving() {
		return progress < 1.0f;
	}
}
