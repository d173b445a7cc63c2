/*
 * Drives the real game in a headless host from the splash to the main menu, then checks menu
 * navigation by tapping actors where the 720x1440 window draws them. A fresh host and temporary
 * folder are made for each test. The helper at finds an actor by its exact design coordinates from
 * GameConfig, and tap turns that actor's design-space centre into window pixels. Every back key
 * press and tap is followed by a frame, so the screen change has happened before the assertions
 * read the current screen.
 */
package com.galtara.bubbles.menu;

import static com.galtara.bubbles.Headless.field;
import static com.galtara.bubbles.Headless.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.shop.SettingsPopup;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuScreensTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	HeadlessHost app;

	/**
	 * A window of another shape than the 480x800 design: drawn 1.5 times as large, with 120 px bars
	 * above and below. Frames run until the splash has made way for the main menu; one more lays it out.
	 */
	@Before
	public void startToTheMainMenu() {
		app = new HeadlessHost(new BubblesGame(), 720, 1440, dir.getRoot());
		Headless.pastSplash(app);
		app.frame(0.016f);
	}

	/**
	 * Casts whatever screen the game shows, so it throws ClassCastException if the current screen
	 * is not a BaseScreen.
	 */
	BaseScreen screen() {
		return (BaseScreen) BubblesGame.instance.getScreen();
	}

	/** Taps the middle of a menu actor where the window shows it, then lets popups finish growing in. */
	void tap(Actor actor) {
		float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
		// Adds up positions up to but not including the MatrixActor, which gives design-space
		// coordinates; the actor needs a MatrixActor ancestor, or getParent eventually returns
		// null and the loop throws.
		for (Actor a = actor; !(a instanceof MatrixActor); a = a.getParent()) {
			x += a.getX();
			y += a.getY();
		}
		// Window y counts down from the top, and the bottom bar starts at 1440 - 120 = 1320. For
		// example, design point (240, 400) taps window point (360, 1320 - 600) = (360, 720).
		app.tap((int) (x * 1.5f), (int) (1440 - 120 - y * 1.5f));
		app.frame(0.5f);
	}

	Actor at(float x, float y) {
		// Matches with == on floats, so the actor must sit exactly at the GameConfig values.
		return find(screen().viewport, a -> a.getX() == x && a.getY() == y);
	}

	@Test
	public void backOnTheMainMenuOpensTheExitScreenWhoseNoReturns() {
		assertTrue(screen() instanceof MainMenuScreen);
		app.keyDown(Input.Keys.BACK);
		// The key is only handled on a frame, so one frame runs before the screen is checked.
		app.frame(0.016f);
		assertTrue(screen() instanceof ExitScreen);
		tap(at(GameConfig.exitNoButtonX, GameConfig.exitNoButtonY));
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void eachModeButtonOpensItsScreen() throws Exception {
		tap(at(GameConfig.puzzleButtonX, GameConfig.puzzleButtonY));
		assertEquals("LevelSelectScreen", screen().getClass().getSimpleName());
		// Reads the screen's "mode" field by reflection, because both mode buttons open the same
		// LevelSelectScreen class.
		assertEquals(GameMode.PUZZLE, field(screen(), "mode"));
		// Back returns to the main menu, so the next button can be found by its position on that
		// menu.
		app.keyDown(Input.Keys.BACK);
		app.frame(0.016f);
		tap(at(GameConfig.arcadeButtonX, GameConfig.arcadeButtonY));
		assertEquals("LevelSelectScreen", screen().getClass().getSimpleName());
		assertEquals(GameMode.ARCADE, field(screen(), "mode"));
		app.keyDown(Input.Keys.BACK);
		app.frame(0.016f);
		tap(at(GameConfig.classicButtonX, GameConfig.classicButtonY));
		// Classic mode is checked through the screen's gameScreen field holding a ClassicGame, not
		// through the screen's class name.
		assertTrue(field(BubblesGame.instance.getScreen(), "gameScreen") instanceof ClassicGame);
	}

	@Test
	public void settingsPopupSoundToggleIsStored() {
		// Reads the current value first, so the test holds whatever sound setting earlier runs
		// stored.
		boolean sound = GameSettings.isSoundOn();
		tap(at(GameConfig.settingsButtonX, GameConfig.settingsButtonY));
		SettingsPopup popup = (SettingsPopup) find(screen().viewport, a -> a instanceof SettingsPopup);
		// The toggle is placed from the popup's right edge: its x is the popup width minus
		// soundToggleRightInset.
		tap(find(popup, a -> a.getX() == popup.getWidth() - GameConfig.soundToggleRightInset && a.getY() == GameConfig.soundToggleY));
		assertEquals(!sound, GameSettings.isSoundOn());
	}
}
