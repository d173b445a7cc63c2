package com.galtara.bubbles.menu;

import static com.galtara.bubbles.Headless.field;
import static com.galtara.bubbles.Headless.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.shop.SettingsPopup;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuScreensTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	HeadlessApplication app;

	/**
	 * A window of another shape than the 480x800 design: drawn 1.5 times as large, with 120 px bars
	 * above and below. The first frame ends the splash, the second lays out the main menu.
	 */
	@Before
	public void startToTheMainMenu() {
		app = new HeadlessApplication(new BubblesGame(), 720, 1440, dir.getRoot());
		app.frame(0.016f);
		app.frame(0.016f);
	}

	BaseScreen screen() {
		return (BaseScreen) BubblesGame.instance.getScreen();
	}

	/** Taps the middle of a menu actor where the window shows it, then lets popups finish growing in. */
	void tap(b_2 actor) {
		float x = actor.g() / 2, y = actor.h() / 2;
		for (b_2 a = actor; !(a instanceof MatrixActor); a = a.b_3) {
			x += a.i_3;
			y += a.j_3;
		}
		app.tap((int) (x * 1.5f), (int) (1440 - 120 - y * 1.5f));
		app.frame(0.5f);
	}

	b_2 at(float x, float y) {
		return find(screen().viewport, a -> a.i_3 == x && a.j_3 == y);
	}

	@Test
	public void backOnTheMainMenuOpensTheExitScreenWhoseNoReturns() {
		assertTrue(screen() instanceof MainMenuScreen);
		app.keyDown(4);
		app.frame(0.016f);
		assertTrue(screen() instanceof ExitScreen);
		tap(at(GameConfig.leaderboardX, GameConfig.tableHeight));
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void eachModeButtonOpensItsScreen() throws Exception {
		tap(at(GameConfig.puzzleButtonX, GameConfig.puzzleButtonY));
		assertEquals("LevelSelectScreen", screen().getClass().getSimpleName());
		assertEquals(GameMode.PUZZLE, field(screen(), "mode"));
		app.keyDown(4);
		app.frame(0.016f);
		tap(at(GameConfig.buttonHalfSize, GameConfig.menuTopY));
		assertEquals("LevelSelectScreen", screen().getClass().getSimpleName());
		assertEquals(GameMode.ARCADE, field(screen(), "mode"));
		app.keyDown(4);
		app.frame(0.016f);
		tap(at(GameConfig.classicButtonX, GameConfig.classicButtonY));
		assertTrue(field(BubblesGame.instance.getScreen(), "gameScreen") instanceof ClassicGame);
	}

	@Test
	public void settingsPopupSoundToggleIsStored() {
		boolean sound = GameSettings.isSoundOn();
		tap(at(GameConfig.settingsButtonX, GameConfig.smallPadding));
		SettingsPopup popup = (SettingsPopup) find(screen().viewport, a -> a instanceof SettingsPopup);
		tap(find(popup, a -> a.i_3 == popup.getWidth() - GameConfig.rightColumnX && a.j_3 == GameConfig.leftColumnX));
		assertEquals(!sound, GameSettings.isSoundOn());
	}
}
