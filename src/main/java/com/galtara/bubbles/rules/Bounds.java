/*
 * Exposes the level's first four thresholds as floats, in order. The threshold array must hold at
 * least four entries.
 */
package com.galtara.bubbles.rules;

import com.galtara.bubbles.LevelMap;

public final class Bounds extends Config {

	public Bounds(LevelMap game) {
		super(game);
	}

	public final float getFirstValue() {
		return (float) game.thresholds[0];
	}
	
	public final float getSecondValue() {
		return (float) game.thresholds[1];
	}
	
	public final float getThirdValue() {
		return (float) game.thresholds[2];
	}
	
	public final float getFourthValue() {
		return (float) game.thresholds[3];
	}
}
