/*
 * Reads block types and sizes from the level's first four thresholds, mapping types through
 * Config's shuffled colors.
 */
package com.galtara.bubbles.rules;

import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.LevelMap;

public final class TileConfig extends Config {
	public TileConfig(LevelMap game) {
		super(game);
	}
	
	public final BubbleType getPrimaryType() {
		int key = (int) game.thresholds[0];
		return key == 0 ? null : getBlockType(key);
	}
	
	public final BubbleType getSecondaryType() {
		int key = (int) game.thresholds[1];
		return key == 0 ? null : getBlockType(key);
	}
	
	public final int getPrimarySize() {
		int size = (int) game.thresholds[2];
		// A zero or negative stored size falls back to 8, and the secondary size does the same.
		if (size <= 0) size = 8;
		return size;
	}
	
	public final int getSecondarySize() {
		int size = (int) game.thresholds[3];
		if (size <= 0) size = 8;
		return size;
	}
}
