/*
 * Configures a PlayField for the classic variant: createConfig fixes an 8-column board at 0.9
 * scale, 595 tall and deluxe width, and the super constructor receives it. Shooting and dropping
 * are off, bonus shots are zero, and score goal and theme come from mode.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class ClassicVariant extends PlayField {
	
	private static Config createConfig() {
		Config config = new Config();
		config.columns = 8;
		config.scale = 0.9f;
		config.height = 595;
		config.width = GameConfig.deluxeWidth;
		return config;
	}
	
	public ClassicVariant(PoolReturnDispatcher<PooledEvent> eventBus, GameMode type, int levelIndex) {
		super(eventBus, type, createConfig(), levelIndex);
	}

	@Override
	public final boolean canShoot() {
		return false;
	}
	
	@Override
	public final int getBonusShots(int dataShot) {
		return 0;
	}

	@Override
	public final int getScore() {
		return mode.scoreGoal;
	}

	@Override
	public final Screen getTheme() {
		return ScreenFactory.createScreen(mode);
	}

	@Override
	public final GameMode getType() {
		return mode;
	}

	@Override
	public final boolean isDropping() {
		return false;
	}

	@Override
	public final float getProgress() {
		syncY();
		// Syncs the board position first; for example, a boardTop of 700 reports 70.
		return boardTop - 630.0f;
	}

}
