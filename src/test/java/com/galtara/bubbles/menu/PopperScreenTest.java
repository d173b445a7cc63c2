package com.galtara.bubbles.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.effects.Bubble;
import com.galtara.bubbles.effects.LevelLoader;
import com.galtara.bubbles.effects.PopperBoard;
import com.galtara.bubbles.hud.LevelScreen;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.widgets.NumberLabel;
import com.galtara.events.EventType;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.state.LevelEventType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The popper screen as GameScreens builds it for GameMode.POPPER, played by taps on the screen. */
public class PopperScreenTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static HeadlessHost app;

	GameScreen screen;
	final List<Object> events = new ArrayList<>();

	@BeforeClass
	public static void startToTheMainMenu() {
		app = new HeadlessHost(new BubblesGame(), 480, 800, dir.getRoot());
		Headless.pastSplash(app);
	}

	void open(int level) {
		BubblesGame.instance.setScreen(GameScreens.createScreen(GameMode.POPPER, level));
		screen = (GameScreen) BubblesGame.instance.getScreen();
		// Only event types are recorded. The listener goes on before the first frame so events
		// from the level's start are caught too.
		screen.events.addListener(e -> events.add(e.getType()));
		app.frame(0.016f);
	}

	void tap(float x, float y) {
		app.touchDown((int) x, (int) y);
		app.frame(0.016f);
		app.touchUp((int) x, (int) y);
		app.frame(0.016f);
	}

	/** Cells are 44 px from (20, 200) on the 480x800 screen: column i, row j counted from the top. */
	void tapCell(int i, int j) {
		// Taps the cell's centre. For example, column 0, row 0 is (42, 222).
		tap(20 + 44 * (i + 0.5f), 200 + 44 * (j + 0.5f));
	}

	/** LevelScreen's 64 px buttons: undo at (370, 30), next and replay at (370, 655), y up. */
	void tapButton(float y) {
		// The button's y is counted up from the bottom and the tap's y down from the top; 32 moves
		// to the button's centre. Undo at 30 becomes 800 - 30 - 32 = 738.
		tap(402, 800 - y - 32);
	}

	int[][] colours() throws Exception {
		Bubble[][] cells = Headless.field(screen.gameWorld, "cells");
		int[][] colours = new int[10][10];
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				colours[i][j] = cells[i][j] == null ? 0 : cells[i][j].colorIndex + 1;
		return colours;
	}

	static int group(int[][] c, boolean[][] seen, int i, int j, int colour) {
		// Off the 10x10 board, another colour, or already counted: adds nothing.
		if (i < 0 || j < 0 || i > 9 || j > 9 || c[i][j] != colour || seen[i][j])
			return 0;
		seen[i][j] = true;
		return 1 + group(c, seen, i + 1, j, colour) + group(c, seen, i - 1, j, colour)
				+ group(c, seen, i, j + 1, colour) + group(c, seen, i, j - 1, colour);
	}

	/** The cell of the largest (sign 1) or smallest (sign -1) group of two or more, or null. */
	int[] pick(int sign) throws Exception {
		int[][] c = colours();
		int[] best = null;
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++) {
				// A fresh seen array for each start cell, so each cell measures its whole group.
				int n = c[i][j] == 0 ? 0 : group(c, new boolean[10][10], i, j, c[i][j]);
				// On a tie the first cell found, in column order, is kept. The sign turns
				// "largest" into "smallest".
				if (n >= 2 && (best == null || sign * n > sign * best[2]))
					best = new int[] {i, j, n};
			}
		return best;
	}

	void playOut(int sign) throws Exception {
		// Runs until no group of two or more is left, which is a dead end or the cleared board.
		for (int[] g; (g = pick(sign)) != null;)
			tapCell(g[0], g[1]);
	}

	// Level 1's target is 950: largest groups first end at 805, smallest first at 1190.
	@Test
	public void reachingTheTargetWinsTheLevelAndNextPlaysLevelTwo() throws Exception {
		List<String> analytics = Headless.analytics();
		open(1);
		// Smallest groups first scores 1190, past the 950 target.
		playOut(-1);
		assertTrue(events.contains(LevelEventType.REACH_TARGET));
		assertTrue(events.contains(EventType.WIN_GAME));
		int score = Headless.field(screen.gameWorld, "score");
		assertTrue(score > 0);
		// The win is logged with the level and ends with the final score.
		assertTrue(analytics.stream().anyMatch(call -> call.startsWith("logEvent[Classic_Popper Won, 1, ") && call.endsWith(", " + score + "]")));
		assertTrue(ProgressStore.getLevelEntry(GameMode.POPPER.getPrefixedKey(), 1).unlocked);
		tapButton(655);
		assertEquals(2, screen.gameWorld.level);
		assertArrayEquals(LevelLoader.loadLevel(2).cells, colours());
	}

	@Test
	public void aDeadEndBelowTheTargetIsNoWinAndReplayRestartsTheLevel() throws Exception {
		open(1);
		// Largest groups first stops at 805, under the target.
		playOut(1);
		assertTrue(events.contains(LevelEventType.REACH_DEAD_END));
		assertFalse(events.contains(EventType.WIN_GAME));
		tapButton(655);
		assertTrue(events.contains(EventType.RESTART));
		assertArrayEquals(LevelLoader.loadLevel(1).cells, colours());
	}

	// The last level has no next one: after its win the button place still holds replay.
	@Test
	public void theLastLevelOffersReplayInsteadOfNext() throws Exception {
		open(LevelLoader.getLevelCount());
		playOut(1);
		assertTrue(events.contains(EventType.WIN_GAME));
		tapButton(655);
		assertTrue(events.contains(EventType.RESTART));
		assertEquals(LevelLoader.getLevelCount(), screen.gameWorld.level);
	}

	// Before any event reaches it, the overlay shows the level it is built for; a number label
	// eases on from its starting value.
	@Test
	public void theOverlayStartsOnItsLevelAndNumbersFromTheirValues() throws Exception {
		LevelScreen overlay = new LevelScreen(new PopperBoard(new PoolReturnDispatcher<PooledEvent>(this), 2));
		assertEquals("2", ((Label) Headless.field(overlay, "levelNumberLabel")).getText().toString());
		NumberLabel label = new NumberLabel(100, new Label.LabelStyle(Assets.font, Color.BLACK));
		label.setTarget(110);
		label.act(0.016f);
		// One frame moves the label one step from 100 toward 110, not straight to the target.
		assertEquals("101", label.getText().toString());
	}

	@Test
	public void undoRestoresTheBoard() throws Exception {
		open(1);
		int[][] before = colours();
		for (int k = 0; k < 2; k++) {
			int[] g = pick(1);
			tapCell(g[0], g[1]);
		}
		assertFalse(Arrays.deepEquals(before, colours()));
		// One undo for each of the two pops.
		tapButton(30);
		tapButton(30);
		assertArrayEquals(before, colours());
	}

	// An undo soon after a pop, while its bubbles still wait to fall, keeps them on the board.
	@Test
	public void undoBeforeThePopHasFallenKeepsTheBubbles() throws Exception {
		open(1);
		int[] g = pick(1);
		tapCell(g[0], g[1]);
		tapButton(30);
		// 240 frames of 0.016 s is about 3.8 s, enough for any fall to end.
		for (int frame = 0; frame < 240; frame++)
			app.frame(0.016f);
		Bubble[][] cells = Headless.field(screen.gameWorld, "cells");
		Array<Bubble>[] columns = Headless.field(screen.gameWorld, "columns");
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				assertTrue(cells[i][j] == null || columns[i].contains(cells[i][j], true));
	}

	// Bubbles dropping into the gaps of a pop knock on those below; the knocks sound half a
	// second apart.
	@Test
	public void impactSoundsAreHalfASecondApart() throws Exception {
		open(1);
		GameSettings.setSound(true);
		HeadlessHost.CountedSound impact = (HeadlessHost.CountedSound) Assets.manager.get("sounds/bub_impact_3.mp3");
		int heard = 0;
		for (int pop = 0; pop < 3; pop++) {
			int[] g = pick(1);
			tapCell(g[0], g[1]);
			// last starts at -99 so the first knock of each pop always passes the spacing check.
			for (int frame = 0, last = -99, plays; frame < 240; frame++) {
				plays = impact.plays;
				app.frame(0.016f);
				if (impact.plays > plays) {
					// 31 frames of 0.016 s is 0.496 s: half a second, allowing for frame steps.
					assertTrue(frame - last >= 31);
					last = frame;
					heard++;
				}
			}
		}
		// At least two knocks across the pops, so the spacing was checked on real plays.
		assertTrue(heard > 1);
	}
}
