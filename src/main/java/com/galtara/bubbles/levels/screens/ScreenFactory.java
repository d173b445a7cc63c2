package com.galtara.bubbles.levels.screens;

import com.galtara.bubbles.AppState;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.menu.BaseScreen;

public final class ScreenFactory {
    /**
     * Picks the level screen to show for the current app state.
     */
    public static BaseScreen createScreen(GameMode mode) {
        // The SECOND_FLAG state gets the level grid; every other state gets the coin lab map.
        return AppState.getSecondFlag() == AppState.StateFlags.SECOND_FLAG ? new LevelSelectScreen(mode) : new CoinLabScreen(mode);
    }
}
