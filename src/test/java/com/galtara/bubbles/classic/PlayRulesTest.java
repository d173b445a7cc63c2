package com.galtara.bubbles.classic;

import static com.galtara.bubbles.BubbleUtils.BubbleType.*;
import static com.galtara.bubbles.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.PuzzleMath;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.rules.TileConfig;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.ResetScoreEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the three boards rest on; the screens are driven by touch as TouchTracker reads it. */
public class PlayRulesTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static HeadlessHost app;
	final List<Integer> scores = new ArrayList<Integer>();
	PoolReturnDispatcher<PooledEvent> bus;

	@BeforeClass
	public static void host() {
		// One host serves the whole class, so every test's screens share its touch state.
		app = Headless.host(dir.getRoot());
	}

	/** A new screen's dispatcher; start flushes it once the screen is built, as the builder does. */
	PoolReturnDispatcher<PooledEvent> bus() {
		// Each call replaces the field, so start flushes the dispatcher of the screen built most
		// recently.
		bus = new PoolReturnDispatcher<PooledEvent>(this);
		bus.addListener(e -> {
			if (e instanceof ResetScoreEvent)
				scores.add(((ResetScoreEvent) e).score);
		});
		return bus;
	}

	<T extends GameScreen> T start(T screen) {
		bus.flush();
		return screen;
	}

	static void set(Object o, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on the runtime class itself, not those
		// declared in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Lays out the board: R red, G green, S stone, '.' empty. */
	static HexGrid<Bubble> board(GameScreen screen, String... rows) throws Exception {
		HexGrid<Bubble> grid = field(screen, "grid");
		grid.clear();
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < grid.columnCount(r); c++) {
				char k = rows[r].charAt(c);
				if (k != '.')
					grid.setCell(c, r, BubbleUtils.createBubbleAt(grid, k == 'S' ? STONE : k == 'R' ? RED : GREEN, c, r));
			}
		return grid;
	}

	/** Frames as the builder runs them: act, and the offset transform reading the progress. */
	static void frames(GameScreen screen, int count) {
		for (int i = 0; i < count; i++) {
			screen.act(1 / 60f);
			// The progress is read every frame, so the screen sees the same order of calls the
			// builder makes.
			screen.getProgress();
		}
	}

	static void shoot(GameScreen screen, float x, float y) {
		// The touch is held for two frames, then the shot is given 90 frames to fly and land.
		app.set((int) x, (int) y, true);
		frames(screen, 2);
		app.set((int) x, (int) y, false);
		frames(screen, 90);
	}

	// The first window lasts the level's primary size in shots; then the board comes one row
	// pitch closer to the launcher.
	@Test
	public void puzzleCeilingDropsOneRowAfterTheShotWindow() throws Exception {
		PuzzleMode puzzle = start(new PuzzleMode(bus(), GameMode.PUZZLE, 40));
		HexGrid<Bubble> grid = board(puzzle, "RSSSSSSSSSS");
		int start = GameMode.PUZZLE.startLevel;
		// The window comes from the same level data the screen reads for level 40.
		int window = new TileConfig(Assets.levelData.readLevel(start, PuzzleMath.regionIndex(start, 40))).getPrimarySize();
		float top = puzzle.getProgress();
		for (int shot = 1; shot <= window; shot++) {
			shoot(puzzle, 240, 300);
			// The board stays at top until the last shot of the window, then sits exactly one row
			// pitch lower.
			assertEquals(shot < window ? top : top - grid.cellSize * grid.rowRatio, puzzle.getProgress(), 0.01f);
		}
		assertEquals(GameScreen.GameState.PLAYING, puzzle.getState());
	}

	// A round that ends counts a loss for its mode and level; each five give a bonus shot.
	@Test
	public void puzzleLossesAddUpPerModeIntoBonusShots() throws Exception {
		PuzzleMode deluxe = start(new PuzzleMode(bus(), GameMode.DELUXE, 3));
		for (int loss = 0; loss < 5; loss++)
			deluxe.finishRound();
		// Five losses at level 3 give one bonus shot for that level.
		assertEquals(1, deluxe.getBonusShots(3));
	}

	// The ceiling only rises while nothing pops; a pop pushes it back.
	@Test
	public void arcadeCeilingIsPushedBackByPops() throws Exception {
		ArcadeLevel arcade = start(new ArcadeLevel(bus(), 1));
		board(arcade, "G...RRR....");
		set(arcade, "current", RED);
		set(arcade, "next", RED);
		// Before any pop, the progress must not rise in any of the 30 frames.
		assertFalse(movesBack(arcade, 30));
		float roof = field(arcade, "roof");
		// The touch lands 20 px above the roof line, just past the bubbles.
		app.set(240, (int) roof - 20, true);
		frames(arcade, 2);
		app.set(240, (int) roof - 20, false);
		assertTrue(movesBack(arcade, 60));
		assertEquals(GameScreen.GameState.PLAYING, arcade.getState());
	}

	static boolean movesBack(ArcadeLevel arcade, int frames) {
		boolean back = false;
		float progress = arcade.getProgress();
		for (int i = 0; i < frames; i++) {
			arcade.act(1 / 60f);
			// A rise in any single frame counts, even if a later frame falls back.
			back |= arcade.getProgress() > progress;
			progress = arcade.getProgress();
		}
		return back;
	}

	// After the shots of a row pass without a pop, 7 minus the colours in play rows are pushed in
	// from the top, filled with the board's colours.
	@Test
	public void classicPushesRowsInAfterShotsWithoutPops() throws Exception {
		GameParams params = GameParams.create(GameParams.Difficulty.EASY, GameParams.BubbleSize.LARGE, GameParams.Preset.DEFAULT);
		// With one shot per row drop, the first shot that pops nothing brings rows in.
		params.shotSequence = new int[] {1, 1, 1};
		ClassicGame classic = start(new ClassicGame(bus(), params, true));
		HexGrid<Bubble> grid = board(classic, "RSSSSSSS");
		set(classic, "currentColor", BubbleColor.RED);
		set(classic, "nextColor", BubbleColor.RED);
		shoot(classic, 240, 400);
		frames(classic, 60);
		// Red is the only colour in play, so 7 - 1 = 6 rows come in: the old top row moves to row
		// 6, and rows 0 to 5 are red.
		assertEquals(STONE, grid.cellAt(3, 6).type);
		for (int row = 0; row < 6; row++)
			assertEquals(RED, grid.cellAt(3, row).type);
		assertEquals(GameScreen.GameState.PLAYING, classic.getState());
	}

	// A classic screen built without reset resumes the saved score (GameScreensTest resumes the
	// board); a reset discards the save.
	@Test
	public void classicResumesTheSavedScoreAndAResetDiscardsTheSave() throws Exception {
		GameParams params = GameParams.create(GameParams.Difficulty.NORMAL, GameParams.BubbleSize.MEDIUM, GameParams.Preset.DEFAULT);
		ClassicGame first = start(new ClassicGame(bus(), params, true));
		board(first, "GG..RR.GG.", "G.........");
		set(first, "currentColor", BubbleColor.RED);
		shoot(first, 240, 400);
		int score = ((ScoreTracker) field(first, "scoring")).getScore();
		assertTrue(score > 0);
		first.saveState();
		// Built without reset, the screen announces the saved score on the flush in start.
		start(new ClassicGame(bus(), params, false));
		assertEquals(score, (int) scores.get(scores.size() - 1));
		// Building with reset discards the save, so the next screen built without reset starts in
		// READY.
		new ClassicGame(bus(), params, true);
		assertEquals(GameScreen.GameState.READY, new ClassicGame(bus(), params, false).getState());
	}
}
