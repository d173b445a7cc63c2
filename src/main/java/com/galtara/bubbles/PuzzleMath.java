/*
 * Maps a 1-based level to a cell index, e.g. cellCount 30 and level 31 give (1*50+30)%30 = 20.
 */
package com.galtara.bubbles;

public final class PuzzleMath {
	public static int regionIndex(int prefix, int level) {
		int cellCount = Assets.levelData.getCellCount(prefix);
		return ((((level - 1) / cellCount)
				* 50)
				+ (level - 1))
					% cellCount;
	}		
}
