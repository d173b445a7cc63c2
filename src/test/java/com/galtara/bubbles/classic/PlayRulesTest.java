package com.galtara.bubbles.classic;

import static com.galtara.bubbles.BubbleUtils.BubbleType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.PuzzleMath;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.menu.SplashScreen;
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
	static HeadlessApplication app;
	final List<String> names = new ArrayList<String>();
	final List<Integer> scores = new ArrayList<Integer>();
	PoolReturnDispatcher<PooledEvent> bus;

	@BeforeClass
	public static void host() {
		app = new HeadlessApplication(new Game() {
			public void create() {
				Assets.load();
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir.getRoot());
		app.frame(0.016f);
	}

	/** A new screen's dispatcher; start flushes it once the screen is built, as the builder does. */
	PoolReturnDispatcher<PooledEvent> bus() {
		bus = new PoolReturnDispatcher<PooledEvent>(this);
		bus.addListener(e -> {
			names.add(e.getClass().getSimpleName());
			if (e instanceof ResetScoreEvent)
				scores.add(((ResetScoreEvent) e).score);
		});
		return bus;
	}

	<T extends GameScreen> T start(T screen) {
		bus.flush();
		return screen;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
	}

	static void set(Object o, String name, Object value) throws Exception {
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
			screen.a(1 / 60f);
			screen.getProgress();
		}
	}

	static void shoot(GameScreen screen, float x, float y) {
		app.input.x = (int) x;
		app.input.y = (int) y;
		app.input.touched = true;
		frames(screen, 2);
		app.input.touched = false;
		frames(screen, 90);
	}

	// The first window lasts the level's primary size in shots; then the board comes one row
	// pitch closer to the launcher.
	@Test
	public void puzzleCeilingDropsOneRowAfterTheShotWindow() throws Exception {
		PuzzleMode puzzle = start(new PuzzleMode(bus(), GameMode.PUZZLE, 40));
		HexGrid<Bubble> grid = board(puzzle, "RSSSSSSSSSS");
		int start = GameMode.PUZZLE.startLevel;
		int window = new TileConfig(Assets.levelData.readLevel(start, PuzzleMath.regionIndex(start, 40))).getPrimarySize();
		float top = puzzle.getProgress();
		for (int shot = 1; shot <= window; shot++) {
			shoot(puzzle, 240, 300);
			assertEquals(shot < window ? top : top - grid.cellSize * grid.rowRatio, puzzle.getProgress(), 0.01f);
		}
		assertEquals(GameScreen.GameState.PLAYING, puzzle.getState());
	}

	// A shot that brings the lowest row past the warning line loses, and the whole board falls.
	@Test
	public void puzzleIsLostWhenARowReachesTheWarningLine() throws Exception {
		PuzzleMode puzzle = start(new PuzzleMode(bus(), GameMode.PUZZLE, 40));
		String stones = "RSSSSSSSSSS";
		HexGrid<Bubble> grid = board(puzzle, stones, stones, stones, stones, stones, stones, stones, stones, stones);
		shoot(puzzle, 240, 450);
		assertEquals(GameScreen.GameState.LOST, puzzle.getState());
		assertTrue(names.contains("RoundSummaryEvent"));
		assertEquals(-1, com.galtara.bubbles.BubbleLogic.findLastRow(grid));
	}

	// The ceiling only rises while nothing pops; a pop pushes it back.
	@Test
	public void arcadeCeilingIsPushedBackByPops() throws Exception {
		ArcadeLevel arcade = start(new ArcadeLevel(bus(), 1));
		board(arcade, "G...RRR....");
		set(arcade, "current", RED);
		set(arcade, "next", RED);
		assertFalse(movesBack(arcade, 30));
		float roof = field(arcade, "roof");
		app.input.x = 240;
		app.input.y = (int) roof - 20;
		app.input.touched = true;
		frames(arcade, 2);
		app.input.touched = false;
		assertTrue(movesBack(arcade, 60));
		assertEquals(GameScreen.GameState.PLAYING, arcade.getState());
	}

	static boolean movesBack(ArcadeLevel arcade, int frames) {
		boolean back = false;
		float progress = arcade.getProgress();
		for (int i = 0; i < frames; i++) {
			arcade.a(1 / 60f);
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
		params.shotSequence = new int[] {1, 1, 1};
		ClassicGame classic = start(new ClassicGame(bus(), params, true));
		HexGrid<Bubble> grid = board(classic, "RSSSSSSS");
		set(classic, "currentColor", BubbleColor.RED);
		set(classic, "nextColor", BubbleColor.RED);
		shoot(classic, 240, 400);
		frames(classic, 60);
		assertEquals(STONE, grid.cellAt(3, 6).type);
		for (int row = 0; row < 6; row++)
			assertEquals(RED, grid.cellAt(3, row).type);
		assertEquals(GameScreen.GameState.PLAYING, classic.getState());
	}

	// ResultScreen saves a game in play; the next classic screen built without reset resumes that
	// board, score and state, and a reset discards the save.
	@Test
	public void classicBoardIsSavedAndResumed() throws Exception {
		GameParams params = GameParams.create(GameParams.Difficulty.NORMAL, GameParams.BubbleSize.MEDIUM, GameParams.Preset.DEFAULT);
		ClassicGame first = start(new ClassicGame(bus(), params, true));
		board(first, "GG..RR.GG.", "G.........");
		set(first, "currentColor", BubbleColor.RED);
		shoot(first, 240, 400);
		int score = ((ScoreTracker) field(first, "scoring")).getScore();
		assertTrue(score > 0);
		first.saveState();
		ClassicGame resumed = start(new ClassicGame(bus(), params, false));
		assertEquals(colours(first), colours(resumed));
		assertEquals(GameScreen.GameState.PLAYING, resumed.getState());
		assertEquals(score, (int) scores.get(scores.size() - 1));
		new ClassicGame(bus(), params, true);
		assertEquals(GameScreen.GameState.READY, new ClassicGame(bus(), params, false).getState());
	}

	static String colours(ClassicGame game) throws Exception {
		HexGrid<Bubble> grid = field(game, "grid");
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < grid.height; r++)
			for (int c = 0; c < grid.width; c++)
				s.append(grid.cellAt(c, r) == null ? "." : grid.cellAt(c, r).color.label);
		return s.toString();
	}
}
