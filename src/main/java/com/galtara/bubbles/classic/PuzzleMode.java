/*
 * Puzzle-mode play field that keeps a loss counter per level in preferences and turns it into
 * bonus shots. Each finished round adds one to the counter for the current level and saves
 * preferences, then runs the base round handling. getBonusShots reads the counter back and grants
 * one shot per five losses. The PUZZLE mode goes through GameSettings' puzzle-loss accessor, while
 * other modes read and write a key built from the mode's prefix.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class PuzzleMode extends PlayField {
	public PuzzleMode(PoolReturnDispatcher<PooledEvent> dispatcher, GameMode mode, int index) {
		super(dispatcher, mode, new PlayField.Config(), index);
    }
    
    @Override
    public final int getScore() { return GameConfig.puzzleScoreGoal; }
	
	@Override
	public final Screen getTheme() {
		return ScreenFactory.createScreen(mode);
	}
    
    @Override
    public final GameMode getType() { return mode; }
    
    @Override
    public final boolean canShoot() {
		return GameConfig.renderEnabled;
	}
    
    @Override
    public final boolean isDropping() { return GameConfig.bubblesEnabled; }

    /**
     * Integer division rounds down: 12 recorded losses give 12 / 5 = 2 bonus shots, and fewer than
     * five give none. A missing prefixed key counts as 0.
     */
    @Override
    public final int getBonusShots(int variant) { 
        if(mode == GameMode.PUZZLE) {
            return GameSettings.getPuzzleLost(variant) / 5;
        }
        else {
            return GameSettings.getPrefs().getInteger(mode.getPrefixedKey() + "PUZZLE_LOST" + variant, 0) / 5;
        }
    }
    
    @Override
    public final void finishRound() {
        if(mode == GameMode.PUZZLE) {
            int value = GameSettings.getPuzzleLost(levelIndex) + 1;
            GameSettings.getPrefs().putInteger("PUZZLE_LOST" + levelIndex, value);
            GameSettings.savePrefs();
        }
        else {
            // The increment starts from the prefixed count it writes back.
            int value = GameSettings.getPrefs().getInteger((mode.getPrefixedKey() + "PUZZLE_LOST") + levelIndex, 0) + 1;
            GameSettings.getPrefs().putInteger((mode.getPrefixedKey() + "PUZZLE_LOST") + levelIndex, value);
            GameSettings.savePrefs();
        }
        // Runs only after the incremented count has been saved, so the base handling sees this
        // loss already persisted.
        super.finishRound();
    }
}
