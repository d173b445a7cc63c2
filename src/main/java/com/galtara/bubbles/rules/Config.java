package com.galtara.bubbles.rules;

import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.LevelMap;
import com.galtara.ui2.MathUtil;

public class Config {
	protected LevelMap game;
	
	
	private static final String[] COLOR_NAMES = {"RED","GREEN","BLUE","CYAN","MAGENTA","YELLOW"};
	private String[] shuffledColorNames = COLOR_NAMES.clone();
		
	public Config(LevelMap game) {
		this.game = game;

		//Swap random pairs to shuffle the color names:
		for (int n = 0; n < 20; n++) {
			// randomInt(length - 1) is used for both picks, so the swaps mix the six names by
			// index; the result is a fixed color remapping for this Config's lifetime.
			int a = MathUtil.randomInt(shuffledColorNames.length - 1);
			int b = MathUtil.randomInt(shuffledColorNames.length - 1);
			String temp = shuffledColorNames[a];
			shuffledColorNames[a] = shuffledColorNames[b];
			shuffledColorNames[b] = temp;
		}
		
	}
	
	public final BubbleType getBlockType(int key) {
		if (key == 0) return null;
		
		// Keys are 1-based: key 1 reads names[0]. Key 0 returns null above, so it never indexes
		// here.
		String name = game.names[key-1];
		for (int n = 0; n < COLOR_NAMES.length; n++) {
			if (COLOR_NAMES[n].equals(name)) {
				//Match the color with the shuffled color at the same index:
				return BubbleType.valueOf(shuffledColorNames[n]);
			}
		}
		
		if (name.equals("SPONGE")) {
			//sponges become stones
			return BubbleType.STONE;
		} else {
			// regular case. not color, sponge, or empty space
			return BubbleType.valueOf(name);
		}
	}
	
	public final BubbleType getBlockTypeForLevel(int x, int y) {
		int key = game.tileAt(x, y);
		return getBlockType(key);
	}	
	
	public final int getColumns() {
		return game.width;
	}

	public final int getRows() {
		return game.height;
	}
}
