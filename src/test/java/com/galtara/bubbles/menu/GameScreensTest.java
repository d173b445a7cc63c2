package com.galtara.bubbles.menu;

import static com.galtara.bubble.kinds.Bubble.BubbleType.CYAN;
import static com.galtara.bubble.kinds.Bubble.BubbleType.MAGENTA;
import static com.galtara.bubbles.Headless.field;
import static com.galtara.bubbles.Headless.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubble.kinds.BubbleFactory;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.classic.GameScreen.GameState;
import com.galtara.bubbles.hud.LevelOverlay;
import com.galtara.bubbles.hud.ResultScreen;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.shop.MovesPopup;
import com.galtara.bubbles.shop.PausePopup;
import com.galtara.bubbles.shop.ShopScreen;
import com.galtara.effects.AnimationEndCondition;
import com.galtara.effects.EffectPools;
import com.galtara.engine.Turret;
import com.galtara.engine.updates.Pool;
import com.galtara.events.EventType;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.UpdateMovesEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The play screens as GameScreens builds them, driven like the engine: frames and touches on the window. */
public class GameScreensTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	HeadlessHost app;
	com.galtara.bubbles.classic.GameScreen game;
	PoolReturnDispatcher<PooledEvent> bus;
	final List<Object> events = new ArrayList<Object>();

	@Before
	public void startToTheMainMenu() {
		app = new HeadlessHost(new BubblesGame(), 480, 800, dir.getRoot());
		// Prefs are cleared after the splash, so whatever it stored is gone before each test.
		Headless.pastSplash(app);
		GameSettings.getPrefs().clear();
	}

	void open(GameMode mode, int level) throws Exception {
		BubblesGame.instance.setScreen(GameScreens.createScreen(mode, level));
		// The screen that is set is a builder that wraps the play screen and its dispatcher.
		ScreenBuilder screen = (ScreenBuilder) BubblesGame.instance.getScreen();
		game = field(screen, "gameScreen");
		bus = field(screen, "eventDispatcher");
		// Every dispatched event's type is recorded in events.
		bus.addListener(e -> events.add(e.getType()));
		// One frame runs the builder before the test acts.
		frames(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			app.frame(1 / 60f);
	}

	/**
	 * Presses and releases the window point where the actor's point (x, y) is drawn: up through
	 * the parents' positions and scales (the matrices the screen draws with), then the stage's
	 * window-to-stage mapping undone.
	 */
	void touch(Actor actor, float x, float y) {
		Stage stage = actor.getStage();
		// The loop stops at the root, so the root's own position and scale are never applied;
		// rotation is ignored throughout.
		for (Actor a = actor; a.getParent() != null; a = a.getParent()) {
			// Local x 5 in an actor at x 10 with origin 0 and scale 2 maps to 10 + (5 - 0) * 2 =
			// 20 in its parent.
			x = a.getX() + a.getOriginX() + (x - a.getOriginX()) * a.getScaleX();
			y = a.getY() + a.getOriginY() + (y - a.getOriginY()) * a.getScaleY();
		}
		// Two window points are mapped to the stage to find the offset and the size of one pixel;
		// this holds only for a linear mapping.
		Vector2 o = stage.screenToStageCoordinates(new Vector2(0, 0)), u = stage.screenToStageCoordinates(new Vector2(1, 1));
		// When the stage's y axis runs up, u.y - o.y is negative, so the division also flips y
		// back to window rows.
		int wx = Math.round((x - o.x) / (u.x - o.x)), wy = Math.round((y - o.y) / (u.y - o.y));
		app.touchDown(wx, wy);
		// The touch is held for two frames before release.
		frames(2);
		app.touchUp(wx, wy);
		frames(1);
	}

	void tap(Actor actor) {
		touch(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		// The wait lets delayed button actions run, and the ten frames let their transitions
		// finish.
		Headless.waitForTimers(0.05f);
		frames(10);
	}

	LevelOverlay overlay() {
		return (LevelOverlay) find(game.getStage().getRoot(), a -> a instanceof LevelOverlay);
	}

	/**
	 * Aims at the middle of the lowest bubbles of the launcher's colour and releases `reach` px
	 * from the arcade launcher toward it, or (reach 0) at the target itself, then lets the shot
	 * land.
	 */
	void shootAtColour(String current, String launcherY, float reach) throws Exception {
		HexGrid<Bubble> grid = field(game, "grid");
		BubbleType type = field(game, current);
		float x = grid.pixelWidth() / 2, y = field(game, launcherY), tx = 0, ty = 0;
		// Each row that holds the colour overwrites the target, so the last such row wins; if no
		// cell has that type, the target stays at (0, 0).
		for (int r = 0, n; r < grid.height; r++) {
			n = 0;
			float sx = 0;
			for (int c = 0; c < grid.width; c++)
				if (grid.cellAt(c, r) != null && grid.cellAt(c, r).type == type) {
					sx += grid.cellAt(c, r).position.x;
					n++;
				}
			if (n > 0) {
				tx = sx / n;
				ty = grid.rowCenter(r);
			}
		}
		// d scales the launcher-to-target vector to length reach: with the launcher at (240, 100),
		// the target at (240, 400) and reach 20, the touch lands at (240, 120).
		float dx = tx - x, dy = ty - y, d = reach == 0 ? 1 : reach / (float) Math.hypot(dx, dy);
		touch(game, x + dx * d, y + dy * d);
		frames(120);
	}

	String colours() throws Exception {
		HexGrid<Bubble> grid = field(game, "grid");
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < grid.height; r++)
			for (int c = 0; c < grid.width; c++)
				s.append(grid.cellAt(c, r) == null ? "." : grid.cellAt(c, r).color.label);
		return s.toString();
	}

	/** Lays stone rows from the top, leaving the first cell of each row empty. */
	void stones(int rows) throws Exception {
		HexGrid<Bubble> grid = field(game, "grid");
		grid.clear();
		for (int r = 0; r < rows; r++)
			for (int c = 1; c < grid.columnCount(r); c++)
				grid.setCell(c, r, BubbleUtils.createBubbleAt(grid, BubbleType.STONE, c, r));
	}

	/** Win, reported as level 1, next level unlocked and saved, and the overlay's Next plays it. */
	void winUnlocksAndNextPlaysTheFollowingLevel(GameMode mode, String current, String launcherY, float reach) throws Exception {
		List<String> analytics = Headless.analytics();
		open(mode, 1);
		// Shooting stops at the win or after 12 shots, whichever comes first.
		for (int shot = 0; shot < 12 && game.getState() != GameState.WON; shot++)
			shootAtColour(current, launcherY, reach);
		assertEquals(GameState.WON, game.getState());
		assertTrue(events.contains(EventType.WIN_GAME));
		assertTrue(analytics.contains("logLevelUp[" + mode.getPrefixedKey() + ", 1]"));
		assertTrue(ProgressStore.getLevelEntry(mode.getPrefixedKey(), 1).unlocked);
		assertEquals(1, BubblesGame.instance.settings.getUnlockedLevel(mode.getPrefixedKey()));
		tap(field(overlay(), "nextButton"));
		// After Next, getShotCount reports 2, the number of the level now playing.
		assertEquals(2, ((com.galtara.bubbles.classic.PersistentScreen) game).getShotCount());
		assertNotEquals(GameState.WON, game.getState());
	}

	@Test
	public void puzzleLevelWonByTouchUnlocksTheNextLevel() throws Exception {
		winUnlocksAndNextPlaysTheFollowingLevel(GameMode.PUZZLE, "currentBubble", "boardTop", 0);
	}

	@Test
	public void arcadeLevelWonByTouchUnlocksTheNextLevel() throws Exception {
		winUnlocksAndNextPlaysTheFollowingLevel(GameMode.ARCADE, "current", "roof", 20);
	}

	/** A loss keeps the level locked; the overlay's Replay starts the same level again. */
	void lossOffersReplay(GameMode mode) throws Exception {
		assertEquals(GameState.LOST, game.getState());
		assertTrue(events.contains(EventType.LOSE_GAME));
		// After a loss, no level of the mode is unlocked.
		assertEquals(0, BubblesGame.instance.settings.getUnlockedLevel(mode.getPrefixedKey()));
		events.clear();
		tap(field(overlay(), "replayButton"));
		assertTrue(events.contains(EventType.RESTART));
		assertEquals(1, ((com.galtara.bubbles.classic.PersistentScreen) game).getShotCount());
		assertNotEquals(GameState.LOST, game.getState());
	}

	@Test
	public void puzzleLevelLostWhenTheRowsReachTheLine() throws Exception {
		open(GameMode.PUZZLE, 1);
		stones(9);
		touch(game, Dimensions.width / 2, 300);
		frames(120);
		// the whole board falls
		assertEquals(-1, BubbleLogic.findLastRow(field(game, "grid")));
		lossOffersReplay(GameMode.PUZZLE);
	}

	@Test
	public void arcadeLevelLostWhenTheCeilingReachesTheLauncher() throws Exception {
		open(GameMode.ARCADE, 1);
		// Frames run for up to 300 seconds, stopping at the loss.
		for (int second = 0; second < 300 && game.getState() != GameState.LOST; second++)
			frames(60);
		lossOffersReplay(GameMode.ARCADE);
	}

	@Test
	public void backKeyLeavesTheLevelForItsLevelGrid() throws Exception {
		open(GameMode.PUZZLE, 1);
		app.keyDown(Input.Keys.BACK);
		assertEquals("LevelSelectScreen", BubblesGame.instance.getScreen().getClass().getSimpleName());
	}

	@Test
	public void pausePopupResumesOrRestartsTheLevel() throws Exception {
		open(GameMode.PUZZLE, 1);
		// a restart lays out the level again (its colours are shuffled anew)
		String level = colours().replaceAll("[a-z]+", "o");
		tap(field(overlay(), "pauseButton"));
		PausePopup pause = (PausePopup) find(game.getStage().getRoot(), a -> a instanceof PausePopup);
		assertTrue(pause.isShown());
		assertEquals(GameState.PAUSED, game.getState());
		Group content = field(pause, "content");
		// Child 1 of the popup's content resumes the level, and child 2 below restarts it.
		tap(content.getChildren().get(1));
		assertFalse(pause.isShown());
		// the press on the pause button has already started play
		assertEquals(GameState.PLAYING, game.getState());

		// Changing the board here makes the restart's fresh layout show up in the comparison.
		stones(2);
		tap(field(overlay(), "pauseButton"));
		tap(content.getChildren().get(2));
		assertFalse(pause.isShown());
		assertTrue(events.contains(EventType.RESTART));
		// The layout after the restart matches the level as it was first opened.
		assertEquals(level, colours().replaceAll("[a-z]+", "o"));
		assertNotEquals(GameState.PAUSED, game.getState());
	}

	// The new-game button saves a classic game in play; the next classic screen resumes it.
	@Test
	public void classicResumesTheBoardSavedByNewGame() throws Exception {
		open(GameMode.CLASSIC, 0);
		touch(game, Dimensions.width / 2, 300);
		frames(120);
		assertEquals(GameState.PLAYING, game.getState());
		String board = colours();
		// New game saves the classic board and returns to the main menu.
		tap(field(find(game.getStage().getRoot(), a -> a instanceof ResultScreen), "newGameButton"));
		assertTrue(BubblesGame.instance.getScreen() instanceof MainMenuScreen);
		open(GameMode.CLASSIC, 0);
		assertEquals(board, colours());
		assertEquals(GameState.PLAYING, game.getState());
	}

	// Passed levels and the next one are open; a click on one starts that level, a locked one
	// does nothing.
	@Test
	public void levelSelectClickStartsAnUnlockedLevel() throws Exception {
		ProgressStore.LevelEntry won = new ProgressStore.LevelEntry();
		won.unlocked = true;
		// With level 1 won, levels 1 and 2 are open and level 3 stays locked.
		BubblesGame.instance.settings.saveLevelEntry(GameMode.ARCADE.getPrefixedKey(), 1, won);
		// a release build: locked levels take no touches (the placeholder device is an emulator,
		// and debug builds open every level)
		DeviceService.DeviceInfo device = DeviceService.getInstance();
		// Only isEmulator is overridden; every other call goes to the real device info.
		DeviceService.instance = (DeviceService.DeviceInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DeviceService.DeviceInfo.class},
				(proxy, method, args) -> method.getName().equals("isEmulator") ? false : method.invoke(device, args));
		BubblesGame.instance.setScreen(ScreenFactory.createScreen(GameMode.ARCADE));
		frames(1);
		// The real instance is restored once the screen is built and has run a frame.
		DeviceService.instance = device;
		BaseScreen select = (BaseScreen) BubblesGame.instance.getScreen();
		Group cells = field(select, "levelGrid");
		// A tap on locked level 3 leaves the select screen in place.
		tap(cell(cells, 3));
		assertSame(select, BubblesGame.instance.getScreen());
		tap(cell(cells, 2));
		ScreenBuilder screen = (ScreenBuilder) BubblesGame.instance.getScreen();
		assertEquals(2, ((com.galtara.bubbles.classic.PersistentScreen) field(screen, "gameScreen")).getShotCount());
	}

	// The next arrow shows only where the levels run past the first page.
	@Test
	public void levelSelectOffersTheNextPageOnlyWhenThereIsOne() throws Exception {
		int levels = GameMode.ARCADE.scoreGoal;
		for (int count : new int[] {levels, 10}) {
			// scoreGoal is read as the mode's level count when the select screen is built.
			GameMode.ARCADE.scoreGoal = count;
			BubblesGame.instance.setScreen(ScreenFactory.createScreen(GameMode.ARCADE));
			frames(1);
			// It is restored before the assert, so a failure still leaves the shared enum value as
			// it was.
			GameMode.ARCADE.scoreGoal = levels;
			// With only 10 levels, the next arrow is hidden.
			assertEquals(count == levels, ((Actor) field(BubblesGame.instance.getScreen(), "nextButton")).isVisible());
		}
	}

	/** The button of a level: the cell before the label that shows its number. */
	static Actor cell(Group cells, int level) {
		int label = cells.getChildren().indexOf(find(cells, a -> a instanceof Label
				&& String.valueOf(level).equals(((Label) a).getText().toString())), true);
		// indexOf compares by identity; a missing label gives -1, and get(-2) then throws.
		return ((Group) cells.getChildren().get(label - 1)).getChildren().get(0);
	}

	/** A shot at a point of the piggy level, given two seconds to land. */
	void shoot(float x, float y) {
		touch(game, x, y);
		frames(120);
	}

	/** Piggy level 1: three rows of red, green and blue; red loaded, green next. */
	@Test
	public void piggyLevelWonByPoppingEachColour() throws Exception {
		List<String> analytics = Headless.analytics();
		open(GameMode.PIGGY_FLOATING_CAM, 1);
		// The start of a level is logged with the mode's name and level 1.
		assertTrue(analytics.contains("logEvent[Classic_PiggyFloatingCam Start, 1, , 0]"));
		shoot(90, 110);
		shoot(262, 110);
		assertFalse(events.contains(EventType.WIN_GAME));
		// Only the third shot, once each colour has been popped, wins the level.
		shoot(400, 110);
		assertTrue(events.contains(EventType.WIN_GAME));
		assertTrue(analytics.contains("logLevelUp[Classic_PiggyFloatingCam, 1]"));
	}

	/** Spends piggy level 1's eight shots; the moves popup then offers to buy more. */
	MovesPopup runOutOfMoves(int coins) throws Exception {
		open(GameMode.PIGGY_FLOATING_CAM, 1);
		CoinWallet.getInstance().setCoins(coins);
		for (int shot = 0; shot < 8; shot++) {
			assertFalse(events.contains(EventType.MOVES_OVER));
			// Each of the eight shots goes to the same point, and none of them may end the moves
			// early.
			shoot(440, 110);
		}
		assertTrue(events.contains(EventType.MOVES_OVER));
		MovesPopup popup = (MovesPopup) find(game.getStage().getRoot(), a -> a instanceof MovesPopup);
		assertTrue(popup.isShown());
		events.clear();
		return popup;
	}

	static Actor button(Group popup, String listener) {
		return find(popup, a -> {
			for (EventListener l : a.getListeners())
				if (l.getClass().getSimpleName().equals(listener))
					return true;
			return false;
		});
	}

	@Test
	public void piggyMovesBoughtWithFourteenCoinsAndPlayGoesOn() throws Exception {
		MovesPopup popup = runOutOfMoves(20);
		List<Integer> moves = new ArrayList<Integer>();
		bus.addListener(e -> {
			if (e instanceof UpdateMovesEvent)
				moves.add(((UpdateMovesEvent) e).amount);
		});
		tap(button(popup, "BuyMovesListener"));
		// Buying moves spends 14 coins, taking 20 down to 6.
		assertEquals(6, CoinWallet.getInstance().coins);
		assertFalse(popup.isShown());
		// The purchase first announces 8 moves, and the next shot brings the count to 7.
		assertEquals(Integer.valueOf(8), moves.get(0));
		shoot(440, 110);
		assertEquals(Integer.valueOf(7), moves.get(moves.size() - 1));
	}

	@Test
	public void piggyMovesRefusedWithTooFewCoinsOpensTheCoinShop() throws Exception {
		MovesPopup popup = runOutOfMoves(13);
		tap(button(popup, "BuyMovesListener"));
		// With 13 coins, which is fewer than 14, nothing is spent and the coin shop opens instead.
		assertEquals(13, CoinWallet.getInstance().coins);
		assertTrue(popup.isShown() && ((ShopScreen) field(popup, "subPopup")).isShown());
		assertFalse(events.contains(EventType.UPDATE_MOVES));
	}

	@Test
	public void piggyEndGameAfterTheMovesLosesTheLevel() throws Exception {
		tap(button(runOutOfMoves(0), "EndGameListener"));
		assertTrue(events.contains(EventType.LOSE_GAME));
	}

	// While the player holds an aim, the loaded bubble and the aim line's dots show its colour
	// (the level's sprites are indexed magenta 3, cyan 4).
	@Test
	public void piggyAimLineAndLoadedBubbleShowItsColour() throws Exception {
		open(GameMode.PIGGY_FLOATING_CAM, 1);
		TextureRegion[] colours = field(game, "colorSprites");
		List<TextureRegion> drawn = new ArrayList<TextureRegion>();
		SpriteBatch batch = new SpriteBatch() {
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.add(region);
			}
		};
		// The held touch keeps an aim on screen while the colours are swapped.
		app.touchDown(240, 300);
		frames(30);
		for (int own = 3; own <= 4; own++) {
			((Turret) field(game, "shooter")).setCurrent(BubbleFactory.create(own == 3 ? MAGENTA : CYAN));
			drawn.clear();
			game.draw(batch, 1);
			assertTrue(drawn.contains(colours[own]));
			// 7 - own picks the other sprite: 3 when own is 4, and 4 when own is 3.
			assertFalse(drawn.contains(colours[7 - own]));
		}
	}

	// The piggy frame runs the shared effect pools: a pooled animation end with no animation is
	// done and goes back to its pool.
	@Test
	public void piggyFramesReturnAFinishedAnimationEndToItsPool() throws Exception {
		open(GameMode.PIGGY_FLOATING_CAM, 1);
		Pool<AnimationEndCondition> ends = EffectPools.getInstance().effects;
		// One entry is marked live with no animation; a single frame must bring the count back to
		// 0.
		ends.count++;
		ends.live.add(ends.pool.obtain());
		frames(1);
		assertEquals(0, ends.count);
	}
}
