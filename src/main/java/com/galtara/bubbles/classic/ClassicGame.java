/*
 * Runs one classic bubble-shooter round on a hex grid. The constructor either rebuilds the board
 * from the static color snapshot or fills fresh top rows. Then act steps a small state machine
 * (READY, PLAYING, WON, LOST) each frame unless suspended. In PLAYING, updateTurn reads the touch
 * tracker, fires a bubble on release inside the aim cone, and lets ShotResolver settle shots. It
 * also counts down each row's shot allowance and runs a penalty that shifts the board down and
 * refills its top row. Leaving PLAYING for WON or LOST dispatches pooled summary events and clears
 * the snapshot, while saveState writes one for the next constructor to restore.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGate;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleParams;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.events2.BubbleAnimator;
import com.galtara.bubbles.events2.ParticleSystem;
import com.galtara.bubbles.events2.Penalty;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.events2.ShotResolver;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.physics.Vectors.Point;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;
import com.galtara.events.BackEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClassicGame extends GameScreen implements Resizable {

	/**
	 * A color-only snapshot of a round. Its grid holds BubbleColor rather than Bubble, so it keeps
	 * no positions or velocities, and the constructor rebuilds live bubbles from it cell by cell.
	 */
	private static final class SavedState {
		HexGrid<BubbleColor> grid;
		BubbleColor currentColor, nextColor;
		int shotsInRow;
		GameParams params;
		int state, score;
	}
	
	private static boolean debugMode = false;
	/**
	 * If there is any saved state, we can look first in this pointer.
	 */
	private static SavedState savedState = null;
	
	/**
	 * Set by pause and cleared by resume; while it is true, act skips input and turn logic but
	 * still advances effects, mover and elapsed.
	 */
	private boolean suspended = false;
	private TextureRegion handSprite;
	
	private HexGrid<Bubble> grid;
	/**
	 * The same instances go to mover, effects, shooter.resolve and
	 * BubbleLogic.dropDetachedBubbles, so they are cleared in place rather than reassigned.
	 */
	private Array<Bubble> lostBubbles, poppedBubbles;
	/**
	 * A scratch grid with the same width and height as grid, used by shot resolution and by the
	 * dropping of detached bubbles.
	 */
	private FloodFillGrid<Bubble> fillGrid;
	private ShotResolver shooter;
	private BubbleAnimator mover;
	private BubbleLogic gridLogic;
	private ParticleSystem effects;
	private ScoreTracker scoring;

	/**
	 * Cells to guide aim.
	 */
	private BubbleTrail guide;

	/**
	 * Caches the _most recent_ aim vector. 
	 */
	private Vector2 aimVector;
	
	/**
	 * The reference direction that aimAt results are clamped around, within maxAimAngle.
	 */
	private Vector2 down = new Vector2(0.0f, -1.0f);
	
	/**
	 * A fractional countdown: remaining is set to shotsLeft when a row's allowance runs out, and
	 * it shrinks each frame; each integer boundary it crosses shifts the board one row.
	 */
	private Penalty penalty;

	/**
	 * rowIndex cycles 0, 1, 2 through shotSequence, and shotsPerRow caches the entry read last.
	 */
	private int shotsPerRow, rowIndex;
	private GameParams gameParams;
	private BubbleColor currentColor, nextColor;
	TextureRegion crosshair = Assets.atlas.findRegion("crosshair");
	/**
	 * The shot allowance per row, indexed by rowIndex; it needs at least three entries because
	 * rowIndex reaches 2.
	 */
	private int[] shotSequence;
	/**
	 * Shots left before the next penalty; only shots that remove nothing count against it.
	 */
	private int shotsInRow;
	/**
	 * Computed as 1 + 6 minus the color count from colorsOnBoardWith, and used as the penalty
	 * length; for example, 4 colors give 3.
	 */
	private int shotsLeft = 1;
	/**
	 * An AimState from BubbleLogic.nextAimState. NONE hides the guide during play, and any state
	 * other than AIMING draws it at 0.4 alpha.
	 */
	private int cursorMode;
	/**
	 * Seconds the touch has stayed pressed; it drops back to 0 on any frame without a press.
	 */
	private float idleTime;
	/**
	 * The total of all deltas passed to act; it drives the sway of the demo hand in handX.
	 */
	private float elapsed;

	/**
	 * Create new level, from parameters, or based on saved state (if any).
	 */
	public ClassicGame(PoolReturnDispatcher<PooledEvent> eventBus, GameParams params, boolean reset) {
		super(eventBus);
		this.handSprite = Assets.atlas.findRegion("misc/hand");
		
		// Without params, defaults are built from the current difficulty and bubble size settings.
		if (params == null) {
			params = GameParams.create(GameSettings.getDifficulty(), GameSettings.getBubbleSize(),
					GameParams.Preset.DEFAULT);
		}
		
		int gridWidth = params.columns;
		// A restored board must keep the saved width so that the cell-by-cell copy below lines up;
		// otherwise params.columns decides it.
		if (!reset && savedState != null) {
			gridWidth = savedState.grid.width;
		}
		
		gridLogic = new BubbleLogic();
		// The grid has 60 rows. Cell size divides the screen width by columns plus half a cell,
		// leaving room for the shifted rows; for example, 480 / 8.5 ≈ 56.5 for 8 columns.
		grid = new HexGrid<Bubble>(false, gridWidth, 60, 
				Dimensions.width / (gridWidth + 0.5f), 1.0f);
		
		fillGrid = new FloodFillGrid<Bubble>(grid.width, grid.height);
		lostBubbles = new Array<Bubble>();
		poppedBubbles = new Array<Bubble>();
		
		shooter = new ShotResolver(eventBus);
		mover = new BubbleAnimator(eventBus, grid, lostBubbles, GameConfig.dropRate);
		effects = new ParticleSystem(eventBus, poppedBubbles, GameConfig.maxDistance);
		scoring = ScoreTracker.Factory.create(GameMode.CLASSIC, eventBus);
		// The tracker listens on the same bus that carries this screen's round events.
		eventBus.addListener(scoring);
		// The guide trail exists only when the crosshair setting is off. Aiming, shooterY and draw
		// all branch on whether guide is null.
		if (!GameSettings.isClassicCrosshairOn()) {
			guide = new BubbleGate(GameConfig.classicAimLineSpacing,
					GameConfig.aimMaxDist);
		}
		aimVector = new Vector2();
		
		{
			CrashLog.log("Classic Start: " + params + ", " + reset);
			// A reset discards any snapshot, so no later screen can restore it.
			if (reset) {
				savedState = null;
			}
			shooter.reset();
			poppedBubbles.clear();
			lostBubbles.clear();
			
			mover.timer = 0;
			penalty = new Penalty();
			shotsPerRow = 0;
			rowIndex = 0;
			
			System.out.println("SAVED STATE = " + savedState);
			StartGameEvent startEvent = PooledEvent.obtain(RoundStatsEvent.class);
			// Each saved color becomes a live Bubble at its cell, and a null color leaves the cell
			// empty.
			if (!reset && savedState != null) {
				// restore from saved game
				for (int y = 0; y < grid.height; y++) {
					for (int x = 0; x < grid.width; x++) {
						BubbleColor color = savedState.grid.cellAt(x, y);
						Bubble cell = color != null ? BubbleUtils.createBubbleAt(grid, BubbleUtils.toBubbleType(color), x, y) : null;
						grid.setCell(x, y, cell);
					}
				}
				gameParams = savedState.params;
				currentColor = savedState.currentColor;
				nextColor = savedState.nextColor;
				shotSequence = savedState.params.shotSequence;
				shotsInRow = savedState.shotsInRow;
				// For example, with 5 colors in play this gives 1 + 6 - 5 = 2 rows of penalty.
				shotsLeft = 1+6-gridLogic.colorsOnBoardWith(grid, currentColor, nextColor).size;
				// State comes from the snapshot, so a round saved mid-play resumes in PLAYING and
				// skips the READY demo.
				state = savedState.state;
				startEvent.level = savedState.score;
			}
			else {
				Analytics.logEvent("Classic Begin", 
						GameSettings.getDifficulty().toString(), 
						GameSettings.getBubbleSize().toString(), 
						0L);
				
				// start new level
				BubbleLogic.fillTopRows(grid, params.rows, params.colors);
				
				// Current and next are drawn from colors actually on the fresh board, so the first
				// shots always have something to match.
				Array<BubbleColor> colors = gridLogic.colorsOnBoard(grid);

				gameParams = params;
				currentColor = BubbleLogic.pickRandomColor(colors);
				nextColor = BubbleLogic.pickRandomColor(colors);
				shotSequence = params.shotSequence;
				// rowIndex was just reset, so the first allowance is shotSequence[0].
				shotsInRow = pickShotsPerRow();
				shotsLeft = 1+6-gridLogic.colorsOnBoardWith(grid, currentColor, nextColor).size;
				state = GameState.READY;
			}
			cursorMode = AimState.NONE;
			idleTime = 0;
			elapsed = 0;
			
			// Dispatched only after every field above is set.
			eventBus.dispatch(startEvent);
			
			// minPieceSize is set to the cell area and maxPieceSize to the same value, so both sizes
			// are equal.
			BubbleParams.maxPieceSize = BubbleParams.minPieceSize = grid.scaledCellSize();
		}
	}
	
	/**
	 * Tints by the current color, draws the crosshair only inside the allowed aim cone, then
	 * resets the tint to Color.WHITE.
	 */
	private void drawCursor(final Batch batch, final float x, final float y) {
		// A color outside the six cases leaves the batch's existing tint in place.
		if (currentColor != null) {
			switch (currentColor) {
			case RED: batch.setColor(.8f, 0, 0, 1); break;
			case GREEN: batch.setColor(0, .8f, 0, 1); break;
			case BLUE: batch.setColor(0, 0, .8f, 1); break;
			case CYAN: batch.setColor(0, .8f, .8f, 1); break;
			case MAGENTA: batch.setColor(.8f, 0, .8f, 1); break;
			case YELLOW: batch.setColor(.8f, .8f, 0, 1); break;
			}
		}
		if (isNearCursor(x, y)) {
			// Offsetting by half of the 93-pixel size centers the sprite on the point.
			batch.draw(crosshair, x - 46.5f, y - 46.5f, 93, 93);
		}
		// Restores white so that later draws in the same batch are not tinted.
		batch.setColor(Color.WHITE);
	}

	private void drawBubbleList(final Batch batch, Array<Bubble> list) {
		for (Bubble b : list) {
			drawBubble(batch, b);
		}
	}
	
	private void drawBubble(final Batch batch, Bubble b) {
		final Point p = b.position;
		Drawer.drawCentered(batch, p.x, p.y, grid.cellSize, Assets.bubbleRegions[b.color.ordinal()]);
	}

	/**
	 * Returns the shared aimVector, set to the unit direction from the launcher (grid center,
	 * classicLauncherY) to the point. Callers get that field itself, not a new vector.
	 */
	private Vector2 aimAt(final float x, final float y) {
		// A point exactly at the launcher yields a zero vector, because libGDX's nor leaves zero
		// length unchanged.
		aimVector.set(x - gridCenterX(), y - GameConfig.classicLauncherY).nor();
		return aimVector;
	}

	/**
	 * @return Index of new game state
	 */
	private int updateTurn(final float delta) {
		// Stays PLAYING unless this frame finds the board empty or past the lose line.
		int newState = GameState.PLAYING;
		
		if (input.pressed) {
			idleTime += delta;
		}
		else {
			idleTime = 0;
		}

		// The aim mode advances from the hold time and from whether the touch lies inside the
		// cone.
		cursorMode = BubbleLogic.nextAimState(cursorMode, idleTime, 
				GameConfig.classicAimHoldTime, 
				isNearCursor(input.touchPos.x, input.touchPos.y));

		// 1. process input
		if (isNearCursor(shooterX(), shooterY())) {
			// check if mouse button released
			if (input.isJustReleased()) {
				// A shot is also blocked while a penalty is shifting rows.
				if (!penalty.isActive() && shooter.flying.size == 0) { // can only shoot when no bubbles are on flight
					// Because aimAt returns aimVector itself, scl scales that field and aim
					// aliases it.
					final Vector2 aim = aimAt(shooterX(), shooterY())
							.scl(GameConfig.classicShotSpeed);
					final Bubble bubble = BubbleUtils.createBubble(
							BubbleUtils.toBubbleType(currentColor), 
							gridCenterX(), GameConfig.classicLauncherY, 
							aim.x, aim.y);
					shooter.add(bubble);
					// The next color moves into the launcher, and its replacement is drawn only
					// from colors on the board (both carried colors are passed as null).
					currentColor = nextColor;
					nextColor = BubbleLogic.pickRandomColor(gridLogic.colorsOnBoardWith(grid, null, null));
				}
			}
		}

		{
			// Each frame, the aim is recomputed from the touch, clamped to maxAimAngle around
			// down, and the guide is traced one unit along it from the launcher.
			final float maxAngle = GameConfig.maxAimAngle;
			aimVector = aimAt(shooterX(), shooterY());
			aimVector = MathUtil.clampAngle(aimVector, down, maxAngle);
			if (guide != null) {
				guide.trace(grid, 
						gridCenterX(), GameConfig.classicLauncherY, 
						gridCenterX() + aimVector.x, GameConfig.classicLauncherY + aimVector.y);
			}
		}
		
		gridLogic.colorsOnBoardWith(grid, currentColor, nextColor);

		// Advances flying shots by delta; its cleared flag and its counters are read right after.
		shooter.resolve(
				mover.pending, poppedBubbles, grid, fillGrid, 
				GameConfig.classicShotSpeed, GameConfig.floatingSpeed, 
				GameConfig.shakeDuration, delta);
		
		// This runs only on frames where the shooter reports cleared.
		if (shooter.cleared) {
			// Pick a new color.
			final Array<BubbleColor> colorsLeft = gridLogic.colorsOnBoardWith(
					grid, currentColor, null);
			final int colorCount = colorsLeft.size;
			// The preview is replaced only if its color left the board, and it is kept when no
			// colors remain.
			if (colorsLeft.size > 0 && !colorsLeft.contains(nextColor, false)) {
				nextColor = BubbleLogic.pickRandomColor(colorsLeft);
			}
			
			// Only shots that remove no bubbles use up the row allowance.
			if (shooter.removedCount == 0) {
				shotsInRow--;
			}
			// When the allowance reaches 0, a penalty of shotsLeft rows starts; for example, 3
			// colors give 1 + 6 - 3 = 4.
			if (shotsInRow == 0) {
				shotsLeft = 1+6-colorCount;
				penalty.remaining = shotsLeft;
				SoundFx.playSound("sounds/down.mp3");

				// Cycles rowIndex 0 → 1 → 2 → 0 to match the three-entry use of shotSequence.
				if (rowIndex < 2) {
					++rowIndex;
				}
				else {
					rowIndex = 0;
				}
				shotsInRow = pickShotsPerRow();
			}
			
			// An empty board wins; otherwise, bubbles reaching classicLoseLineY lose.
			final int occupied = BubbleLogic.countOccupied(grid);
			if (occupied == 0) {
				newState = GameState.WON;
			}
			else if (BubbleLogic.reachesDangerLine(grid,
					GameConfig.classicLoseLineY)) {
				newState = GameState.LOST;
			}
		}

		// Count the penalty down; each whole step pushes the board down one row.
		penalty.previous = penalty.remaining;
		// Reset every frame; only the frame on which the countdown ends may set it.
		penalty.dropped = 0;
		if (penalty.remaining > 0.0f) {
			// It drops by floatingDuration per second; for example, from 4.0 at rate 2 with delta
			// 0.6 it reaches 2.8, ceil goes from 4 to 3, and one row shifts. A frame shifts at
			// most one row.
			penalty.remaining -= GameConfig.floatingDuration * delta;
			if (Math.ceil(penalty.previous) != Math.ceil(penalty.remaining)) {
				// After the shift, each bubble's cell.row is raised to match, and it gets a
				// vertical kick of sin(row * 0.2) * 500 (row 0 gets none, row 5 about 421).
				grid.shiftRows(1);
				for (int y = 0; y < grid.height; y++) {
					for (int x = 0; x < grid.width; x++) {
						final Bubble b = grid.cellAt(x, y);
						if (b != null) {
							b.velocity.y = (float) (b.velocity.y + Math.sin(y * 0.2f) * 500.0);
							b.cell.row++;
						}
					}
				}
				// Pending bubbles also target cells, so their rows follow the board.
				Iterator<Bubble> iterator = mover.pending.iterator();
				while (iterator.hasNext()) {
					iterator.next().cell.row++;
				}
				// The new top row is refilled from colors still on the board, and an empty board
				// gets none.
				final Array<BubbleColor> rowColors = gridLogic.colorsOnBoard(grid);
				if (rowColors.size > 0) {
					BubbleLogic.fillTopRows(grid, 1, rowColors.toArray());
				}
			}
			// On the frame the countdown crosses zero, bubbles left hanging are dropped and their
			// count is stored.
			if (penalty.previous > 0.0f && penalty.remaining <= 0.0f) {
				penalty.dropped = BubbleLogic.dropDetachedBubbles(poppedBubbles, fillGrid, grid);
			}
		}
		
		// After the final shift, the lose line is checked again, and if anything fell, shotsLeft
		// is recomputed for the next penalty.
		if (penalty.previous > 0.0f && penalty.remaining <= 0.0f) {
			if (BubbleLogic.reachesDangerLine(grid,
					GameConfig.classicLoseLineY)) {
				newState = GameState.LOST;
			}
			
			if (penalty.dropped > 0) {
				shotsLeft = 6-gridLogic.colorsOnBoardWith(
						grid, currentColor, nextColor).size + 1;
			}
		}
		
		// Outside a penalty, bubbles spring toward their cells; during one, they are placed by
		// penalty.progress(). Pending bubbles get the same treatment below.
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				final Bubble b = grid.cellAt(x, y);
				if (b != null) {
					if (!penalty.isActive()) {
						BubbleUtils.pullTowardCell(b, grid, 
								GameConfig.cellPullStrength, 
								GameConfig.cellPullDamping, 
								delta);
					}
					else {
						BubbleUtils.snapToCell(b, grid, penalty.progress());
					}
				}
			}
		}
		for (Bubble b : mover.pending) {
			if (!penalty.isActive()) {
				BubbleUtils.pullTowardCell(b, grid, 
						GameConfig.cellPullStrength, 
						GameConfig.cellPullDamping, 
						delta);
			}
			else {
				BubbleUtils.snapToCell(b, grid, penalty.progress());
			}
		}
		
		// relaxBoard runs only when no penalty is moving the rows.
		if (!penalty.isActive()) {
			gridLogic.relaxBoard(grid);
		}

		return newState;
	}

	/**
	 * Serves two purposes: it gates firing on release, and it feeds nextAimState and the crosshair
	 * drawing.
	 */
	private boolean isNearCursor(final float x, final float y) {
		final float angle = MathUtil.angleDifference(
				x - gridCenterX(),
				y - GameConfig.classicLauncherY);
		// True when the direction from the launcher lies within maxAimAngle of the reference
		// angle.
		return Math.abs(angle) < GameConfig.maxAimAngle;
	}

	private int pickShotsPerRow() {
		// Caches the entry in shotsPerRow as well as returning it, and it throws if rowIndex is
		// past the array's end.
		shotsPerRow = shotSequence[rowIndex];
		return shotsPerRow;
	}
	
	private float gridCenterX() {
		// The launcher's x position, half of the grid's pixel width.
		return grid.pixelWidth() / 2.0f;
	}
	
	private float shooterX() {
		return input.touchPos.x;
	}
	
	/**
	 * With the guide, the aim point is the touch itself.
	 */
	private float shooterY() {
		// Without the guide, the aim point sits above the finger by crosshairOffsetY so the finger
		// does not hide the crosshair.
		return (guide == null) ? input.touchPos.y 
				+ GameConfig.crosshairOffsetY
				: input.touchPos.y;
	}
	
	private float handX() {
		// Offset from the launcher by 100 times MathUtil.sine of elapsed * demoSwaySpeed.
		return gridCenterX() + 
				MathUtil.sine(this.elapsed * GameConfig.demoSwaySpeed) * 100;
	}
	
	private void onLost() {
		// Clearing the snapshot means a lost round cannot be resumed.
		savedState = null;
		
		CrashLog.log("Classic Lost");
		Analytics.logEvent("Classic Lost", 
				GameSettings.getDifficulty().toString(), 
				GameSettings.getBubbleSize().toString(), 
				0L);
		
		// Release every bubble from the grid, then shuffle the lost ones
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				final Bubble b = grid.cellAt(x, y);
				if (b != null) {
					grid.setCell(x, y, null);
					mover.pending.add(b);
				}
			}
		}

		// Swaps each item in the first half with a random index. A list of 0 or 1 items runs no
		// iterations, so randomInt is never given -1.
		for (int i = 0; i < lostBubbles.size/2; i++) {
			final int j = MathUtil.randomInt(lostBubbles.size-1);
			final Bubble temp = lostBubbles.get(i);
			lostBubbles.set(i, lostBubbles.get(j));
			lostBubbles.set(j, temp);
		}

		RoundSummaryEvent lost = PooledEvent.obtain(RoundSummaryEvent.class);
		lost.poppedCount = shooter.missCount;
		lost.droppedCount = shooter.matchCount;
		lost.comboCount = shooter.dropCount;
		// The level id packs difficulty and bubble size as tens and units; for example, ordinals 1
		// and 2 give 2 * 10 + 3 = 23.
		lost.level = (1+GameSettings.getDifficulty().ordinal()) * 10 + (1+GameSettings.getBubbleSize().ordinal());
		lost.score = scoring.getScore();
		lost.shotCount = shooter.placedCount;
		eventBus.dispatch(lost);

		// The reset comes only after the event has copied the shooter's counters.
		shooter.reset();
	}
	
	@Override
	public final void onStart() {
	}

	@Override
	public final void act(float delta) {
		if (!suspended) {
			this.input.update();
			// Kept so that end-of-round events fire only on the frame that leaves PLAYING.
			final int lastState = this.state;
			
			switch (state) {
			case GameState.READY: {
				// Any press leaves READY; until then, the guide traces toward the swaying handX at
				// classicLauncherY - 100.
				final int nextState = input.pressed ? GameState.PLAYING : GameState.READY;
				
				if (guide != null) {
					guide.trace(grid, 
							gridCenterX(), GameConfig.classicLauncherY, 
							handX(), GameConfig.classicLauncherY-100);
				}
				
				
				this.state = nextState;
				break;
			}
			// WON and LOST are terminal: once entered, act keeps them.
			case GameState.WON:
				this.state = GameState.WON;
				break;
			case GameState.LOST:
				this.state = GameState.LOST;
				break;
			case GameState.PLAYING:
				this.state = updateTurn(delta);
				break;
			}
			
			// Fire any after-match events.
			if (this.state == GameState.WON && lastState == GameState.PLAYING) {
				System.out.println("Shot count:" + shooter.placedCount);

				CrashLog.log("Classic Won");
				// The bonus comes from the shot count, and it is added into the event's score as
				// well as reported separately.
				int extra = scoring.baseScore(shooter.placedCount);
				LevelEndEvent won = PooledEvent.obtain(LevelEndEvent.class);
				won.poppedCount = shooter.missCount;
				won.droppedCount = shooter.matchCount;
				won.comboCount = shooter.dropCount;
				won.level = (1+GameSettings.getDifficulty().ordinal()) * 10 + (1+GameSettings.getBubbleSize().ordinal());
				won.shotCount = shooter.placedCount;
				won.score = scoring.getScore() + extra;
				won.bonus = extra;
				eventBus.dispatch(won);
				Analytics.logEvent("Classic Won", 
						GameSettings.getDifficulty().toString(), 
						GameSettings.getBubbleSize().toString(), 0L);
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("Difficulty", GameSettings.getDifficulty().toString());
				params.put("BubSize", GameSettings.getBubbleSize().toString());
				params.put("Session", Integer.toString(GameSettings.getSessionCount()));
				Analytics.logEventWithParams(
						"Classic Won", params);
				savedState = null;
			}
			if (this.state == GameState.LOST && lastState == GameState.PLAYING) {
				onLost();
			}
		}
		
		this.effects.update(delta);
		this.mover.update(delta);
		
		elapsed += delta;
	}

	@Override
	public final void onResize(int width, int height) {
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Draw order sets the layering: grid cells, then flying, lost and popped bubbles, then the
		// guide, launcher, preview and cursor aids.
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble b = grid.cellAt(x, y);
				if (b != null) {
					drawBubble(batch, b);
				}
			}
		}
		
		drawBubbleList(batch, shooter.flying);
		drawBubbleList(batch, lostBubbles);
		drawBubbleList(batch, poppedBubbles);
		
		// The guide shows in READY, or in PLAYING once aiming has left NONE. It is drawn at 0.4
		// alpha unless aiming or in READY.
		if (guide != null && (
				state == GameState.READY 
				|| (state == GameState.PLAYING 
				&& currentColor != null
				&& cursorMode != AimState.NONE))) {
			batch.setColor(1, 1, 1, cursorMode != AimState.AIMING && 
					state != GameState.READY ? 0.4f : 1.0f);
			guide.draw(batch, 15, Assets.guideRegions[currentColor.ordinal()]);
			batch.setColor(1, 1, 1, 1);
		}
		
		if (state == GameState.PLAYING || state == GameState.READY) {
			if (currentColor != null) {
				Drawer.drawCentered(batch, 
						gridCenterX(), GameConfig.classicLauncherY, 
						grid.cellSize, Assets.bubbleRegions[currentColor.ordinal()]);
			}
			if (nextColor != null) {
				Drawer.drawCentered(batch, 
						GameConfig.classicNextBubbleX, 
						GameConfig.classicLauncherY + GameConfig.classicNextBubbleOffsetY, 
						grid.cellSize * GameConfig.classicNextBubbleScale, 
						Assets.bubbleRegions[nextColor.ordinal()]);
			}
			// In crosshair mode, the cursor shows only while touching.
			if (guide == null) {
				if (input.pressed) {
					drawCursor(batch, shooterX(), shooterY());
				}
			}
		}
		
		if (state == GameState.READY) {
			if (guide == null || GameConfig.renderEnabled) {
				final float posx = handX() - GameConfig.classicHandOffsetX;
				final float posy = GameConfig.classicHandY;
				batch.draw(handSprite, posx, posy);
			}
			if (guide == null) {
				// The demo crosshair sits at the hand's sway position, raised by the same
				// crosshairOffsetY as a real touch.
				drawCursor(batch, 
						handX(), 
						GameConfig.classicLauncherY-100+GameConfig.crosshairOffsetY);
			}
		}
	}

	@Override
	public final void resume() {
		// Replaces GameScreen.resume, so previousState is not restored; only the suspended flag
		// changes.
		suspended = false;
	}

	/**
	 * Cache state for the next round.
	 */
	public final void saveState() {
		// Keeps colors in a new HexGrid of the same shape, plus the two colors, the row allowance,
		// params, state and score. Positions, flying shots and the penalty countdown are not kept.
		savedState = new SavedState();
		savedState.grid = new HexGrid<BubbleColor>(grid.oddRowShifted, 
				grid.width, grid.height, grid.cellSize, 1);
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				final Bubble cell = grid.cellAt(x, y);
				final BubbleColor color = cell != null ? cell.color : null;
				savedState.grid.setCell(x, y, color);
			}
		}
		savedState.currentColor = currentColor;
		savedState.nextColor = nextColor;
		savedState.shotsInRow = shotsInRow;
		savedState.params = gameParams;
		savedState.state = state;
		savedState.score = scoring.getScore();
	}

	@Override
	public final GameMode getType() {
		return GameMode.CLASSIC;
	}

	@Override
	public final float getProgress() {
		// Classic mode always reports zero progress.
		return 0;
	}
	
	@Override
	public final void onBack() {
		CrashLog.log("Classic Back");
		BackEvent back = PooledEvent.obtain(BackEvent.class);
		// Uses the same tens-and-units level id as the round events.
		back.levelId = (1+GameSettings.getDifficulty().ordinal()) * 10 + (1+GameSettings.getBubbleSize().ordinal());
		eventBus.dispatch(back);
	}
	
	@Override
	public final void pause() {
		// Replaces GameScreen.pause: state is not switched to PAUSED, and act just stops stepping.
		suspended = true;
	}

}
