/*
 * Runs one level of a bubble shooter on a hex Board, from setup and per-frame play to drawing and
 * the end of the round. onStart picks a layout from the level data, fills the grid and
 * fallingBubbles, builds a Turret whose bubble supply ends when shotsLeft reaches zero, and
 * chooses the SHOOTING intro or PLAYING. Each unpaused update handles touch aiming and firing,
 * keeps roofY near the lowest occupied row, traces the aim line, and moves the flying bubble until
 * handleCollision and attachBubble settle it. The update then steps every bubble in
 * fallingBubbles. GameBoard reports pops back through onPop and onScore, popup choices arrive in
 * onResize, and results go out as pooled events on eventBus.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleParams;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.LevelMap;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.events.ShootEvent;
import com.galtara.bubbles.events.SwapEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.classic.GameScreen.GameState;
import com.galtara.bubbles.shop.Popup;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.engine.AimLine;
import com.galtara.engine.Board;
import com.galtara.bubble.kinds.Bubble;
import com.galtara.engine.BubbleColor;
import com.galtara.engine.FlagSet;
import com.galtara.engine.GameObject;
import com.galtara.engine.Turret;
import com.galtara.engine.GameBoard;
import com.galtara.engine.HexGrid;
import com.galtara.engine.LinearMover;
import com.galtara.engine.FlagFilter;
import com.galtara.engine.Particle;
import com.galtara.engine.updates.Emitter;
import com.galtara.engine.updates.Pool;
import com.galtara.sound.BubbleSpec;
import com.galtara.sound.SoundManager;
import com.galtara.bubble.kinds.ColorBubble;
import com.galtara.bubble.kinds.Bubble.BubbleType;
import com.galtara.bubble.kinds.BubbleFactory;
import com.galtara.bubble.kinds.PlusBubble;
import com.galtara.bubble.kinds.FoamBubble;
import com.galtara.bubble.kinds.MoldBubble;
import com.galtara.effects.EffectPools;
import com.galtara.gameplay.effects.Highlight;
import com.galtara.ui2.MathUtil;
import com.galtara.ui2.TouchTracker;
import com.galtara.util.events.BubbleShotsChangedEvent;
import com.galtara.events.CounterEvent;
import com.galtara.events.ExitLevelEvent;
import com.galtara.events.MovesOverEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.UpdateScoreEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

public class PiggyBubbleLevel extends PersistentScreen implements Resizable, GameBoard.Listener {
	/**
	 * Slots in colorSprites for the six bubble colours; slot 6 holds the particle sprite that draw
	 * uses for aim dots when the current bubble has none of these colours.
	 */
	private static int redIndex = 0;
	private static int greenIndex = 1;
	private static int blueIndex = 2;
	private static int magentaIndex = 3;
	private static int cyanIndex = 4;
	private static int yellowIndex = 5;
	private static int aimLineIndex = 6;
	/**
	 * Public tunables shared by every instance; comboLimit is read by onPop, roofStartY gives the
	 * turret's first Y, hoverRadius sizes the tap zone in isNearCannon, and shuffleCount counts
	 * END_GAME choices.
	 */
	public static int comboLimit = 2;
	public static int dropDelay = 100;
	public static int slideDelay = 100;
	public static int spawnDelay = 100;
	public static float maxSpeedA = 2f;
	public static float maxSpeedB = 3f;
	public static float bounceFactor = 0.6f;
	public static float roofStartY = GameConfig.arcadeY;
	public static float snapDistance = 200f;
	public static float cameraOffset = 300f;
	public static float minStep = 0.03f;
	public static float hoverRadius = 80f;
	public static int shuffleCount = 0;
	/**
	 * Every bubble that is updated and drawn each frame: layout bubbles, landed shots and shots
	 * that left through the grid edge; dead entries are dropped during update, and in LOST state
	 * updateDropTimer pops entries from the front.
	 */
	private LinkedList<Bubble> fallingBubbles;
	/**
	 * Current Y of the roof and turret; the intro scroll raises it, and later it eases toward the
	 * lowest occupied row.
	 */
	private float roofY;
	/**
	 * Sum of pop counts reported by onPop and onScore during the current shot, reset on each
	 * launch and used as the base for scoreTier.
	 */
	private int shotCount;
	/**
	 * Wall bounces of the current shot, reset on each launch and used as the modifier for
	 * scoreTier.
	 */
	private int stuckCount;
	private float lastX;
	private float lastY;
	private boolean paused;
	private Board grid;
	private GameBoard matchResolver;
	private Turret shooter;
	private AimLine aimLine;
	private Bubble flyingBubble;
	/**
	 * Countdown that lets at most one popped bubble burst each time it goes below zero, then
	 * restarts at 0.03 s.
	 */
	private float dropTimer;
	/**
	 * Chooses how a flying bubble finds its landing cell: below 0.01 the bubble's own cell is
	 * checked directly, otherwise neighbours within a radius scaled by this value are searched.
	 */
	private float lockTimer;
	private boolean canShoot;
	private boolean tutorialMode;
	private float hintX;
	private float hintSpeed;
	private boolean wasAiming;
	private float holdTime;
	private TextureRegion roofSprite;
	private TextureRegion handSprite;
	/**
	 * One of the GameScreen.GameState values; update branches on it, and onResize sets it from
	 * popup choices.
	 */
	private int state;
	private Array<BubbleColor> presentColors;
	private int aimState;
	private int totalBubbles;
	private int startBubbles;
	/**
	 * Shots remaining; starts at the layout's bubble count, drops by one per launch, rises by one
	 * for each popped PlusBubble and by the extra amount on CONTINUE.
	 */
	private int shotsLeft;
	/**
	 * Number of shots fired, sent as the amount in the win and summary events.
	 */
	private int popCount;
	private int score;
	private int comboCount;
	/**
	 * shotsLeft at the previous onPop; the starting value of -1 can never equal shotsLeft minus
	 * one, so the first pop always sets the combo to 1.
	 */
	private int lastShots;
	/**
	 * Factor on the intro scroll speed; a tap during SHOOTING raises it to 4.5 so the intro
	 * finishes faster.
	 */
	private float speedMultiplier;
	/**
	 * Seconds spent in any non-paused state, compared with GameConfig.introDelay before the intro
	 * scroll starts.
	 */
	private float elapsed;
	/**
	 * True while the roof moves at least 0.5 per frame; the tutorial hand stops sweeping during
	 * that time.
	 */
	private boolean roofMoving;
	/**
	 * In LOST state updateDropTimer removes one bubble each time the accumulator reaches this
	 * interval (0.2 s).
	 */
	private float dropInterval;
	private float dropAccumulator;
	/**
	 * Launch speed: the unit aim vector is multiplied by this, so a straight-down shot starts at
	 * 1300 units per second plus turret lag.
	 */
	private final float velocityScale;
	private TouchTracker touch;
	public boolean canAim;
	public boolean locked;
	public boolean loading;
	private TextureRegion[] colorSprites;
	int levelIndex;

	/**
	 * Fills the sprite table before calling onStart, so a new level is ready to update and draw as
	 * soon as construction finishes.
	 */
	public PiggyBubbleLevel(final PoolReturnDispatcher<PooledEvent> parent, final int levelId) {
		super(parent);
		velocityScale = 1300f;
		touch = new TouchTracker(this);
		holdTime = 0f;
		locked = false;
		lastShots = -1;
		roofMoving = false;
		dropInterval = 0.2f;
		dropAccumulator = 0f;
		levelIndex = levelId;
		speedMultiplier = 1f;
		loading = false;
		elapsed = 0f;
		aimState = AimState.NONE;
		colorSprites = new TextureRegion[7];
		colorSprites[redIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.RED.ordinal()];
		colorSprites[greenIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.GREEN.ordinal()];
		colorSprites[blueIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.BLUE.ordinal()];
		colorSprites[magentaIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.MAGENTA.ordinal()];
		colorSprites[cyanIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.CYAN.ordinal()];
		colorSprites[yellowIndex] = Assets.bubbleRegions[BubbleUtils.BubbleColor.YELLOW.ordinal()];
		colorSprites[aimLineIndex] = Assets.atlas.findRegion("misc/aimline_particle");
		handSprite = Assets.atlas.findRegion("misc/hand");
		roofSprite = Assets.atlas.findRegion("misc/roof");
		onStart();
	}

	/**
	 * A null type gives a null bubble, which leaves that turret slot empty.
	 */
	private static Bubble createBubble(final BubbleType type) {
		return type != null ? BubbleFactory.create(type) : null;
	}

	/**
	 * Tile key 0 marks an empty cell; key k names the bubble as names[k - 1], so key 3 reads
	 * names[2]. Each parsed bubble is placed at its cell centre, pushed onto the front of
	 * fallingBubbles so it is updated and drawn, and stored in the grid; i walks rows and j walks
	 * columns.
	 */
	private void loadLayout(final BubbleSpec spec) {
		for(int i = 0; i < spec.level.height; i++) {
			for(int j = 0; j < spec.level.width; j++) {
				final LevelMap mapData = spec.level;
				final int key = mapData.tileAt(j, i);
				final String name = key > 0?mapData.names[key - 1]:null;
				final BubbleType type = BubbleSpec.parseType(name);
				if(type != null) {
					final Bubble bubble = BubbleFactory.create(type);
					bubble.setPosition(grid.getCenterX(j, i), grid.getRowY((float)i));
					fallingBubbles.addFirst(bubble);
					grid.setCell(j, i, bubble);
				}
			}
		}
	}

	/**
	 * Kills the bomb, pops its own cell and the six touching cells, then pushes bubbles in the box
	 * of offsets -3 to 2 around it. Each push is the offset divided by the squared distance times
	 * 100000, so its size is 100000 divided by the distance: a bubble 100 units to the right gains
	 * 1000 in velX.
	 */
	private void explodeBomb(final Bubble explosive, final int explodeCol, final int explodeRow) {
		explosive.kill();
		SoundManager.play("bomb_boom");
		if(grid.getCell(explodeCol, explodeRow) != null) {
			matchResolver.popCell(explodeCol, explodeRow);
		}

		// Directions 0 to 5 are the six hex neighbours, resolved by HexGrid for the row's parity.
		for(int direction = 0; direction < 6; direction++) {
			final int targetCol = HexGrid.neighborColumn(explodeCol, explodeRow, direction);
			final int targetRow = HexGrid.neighborRow(explodeRow, direction);
			if(grid.getCell(targetCol, targetRow) != null) {
				matchResolver.popCell(targetCol, targetRow);
			}
		}

		int strength = 3;

		for(int row = -strength; row < strength; row++) {
			for(int col = -strength; col < strength; col++) {
				final Bubble nearby = (Bubble)grid.getCell(col + explodeCol, row + explodeRow);
				if(nearby != null) {
					final float dx = nearby.x - explosive.x;
					final float dy = nearby.y - explosive.y;
					final float distance = (float)Math.sqrt(dx * dx + dy * dy);
					final float pushScale = 100000f;
					nearby.velX += dx / (distance * distance) * pushScale;
					nearby.velY += dy / (distance * distance) * pushScale;
				}
			}
		}
	}

	/**
	 * Resolves a flying bubble meeting the board and returns true once the bubble is used up or
	 * attached. A false result (an AIR hit) leaves it flying, so update keeps moving it. Mines are
	 * tested before the hit type, so a flying mine explodes whatever it touches except air. A null
	 * hit means the bubble reached the grid edge and simply attaches at the given cell. lastX and
	 * lastY keep the contact point.
	 */
	private boolean handleCollision(final Bubble flying, final Bubble hit, final int landCol, final int landRow) {
		boolean handled = false;
		lastX = flying.x;
		lastY = flying.y;

		if((flying != null?BubbleType.ofIndex(flying.getType()):null) == BubbleType.MINE) {
			// A mine hitting air only pops the air and keeps flying; any other hit explodes it at
			// the hit bubble's cell, or at the landing cell when there is no hit.
			if(hit != null) {
				if(hit.getType() == BubbleType.AIR.ordinal()) {
					matchResolver.popAt(hit.x, hit.y);
					return handled;
				}

				explodeBomb(flying, grid.getColumnAt(hit.x, hit.y), grid.getRowAt(hit.y));
			}
			else {
				explodeBomb(flying, landCol, landRow);
			}

			handled = true;
		}
		else if(hit != null) {
			switch(BubbleType.ofIndex(hit.getType())) {
				case MINE:
					explodeBomb(hit, grid.getColumnAt(hit.x, hit.y), grid.getRowAt(hit.y));
					break;
				case VENT:
					break;
				// Pops the magic bubble, then clears every cell holding the flying bubble's first
				// colour. Each cleared bubble is queued as a pending placement and marked popped,
				// so it bursts later through the fallingBubbles loop. dropLoose then drops
				// anything left unsupported.
				case MAGIC: {
					flying.getFlags().firstFlag();
					SoundManager.play("electric");
					matchResolver.popAt(hit.x, hit.y);
					final GameBoard resolver = matchResolver;
					final BubbleColor color = flying.getFlags().firstFlag();

					// pop every bubble on the board with the flying bubble's color
					for(int row = 0; row < resolver.level.cells.rows; row++) {
						for(int col = 0; col < resolver.level.cells.columns; col++) {
							final Bubble candidate = (Bubble)resolver.level.getCell(col, row);
							if(candidate != null && candidate.getFlags().have(color)) {
								resolver.level.setCell(col, row, null);
								resolver.level.queuePlacement(candidate, col, row);
								candidate.popped = true;
							}
						}
					}

					resolver.dropLoose();
					flying.kill();
					handled = true;
					return handled;
				}
				// Empties every cell in the hit bubble's row, queues each bubble as popped, then
				// drops whatever loses support.
				case ROW_CLEARING:
					final int clearedRow = grid.getRowAt(hit.y);

					for(int col = 0; col < grid.cells.columns; col++) {
						final Bubble removed = (Bubble)grid.getCell(col, clearedRow);
						if(removed != null) {
							grid.setCell(col, clearedRow, null);
							grid.queuePlacement(removed, col, clearedRow);
							removed.popped = true;
						}
					}

					flying.kill();
					matchResolver.dropLoose();
					handled = true;
					return handled;
				// Air is popped without stopping the shot; returning false keeps the bubble in
				// flight.
				case AIR:
					matchResolver.popAt(hit.x, hit.y);
					return handled;
				case MOLD:
					// A non-mine bubble sticks to mold and becomes a mold-wrapped bubble that
					// keeps its own type in the mold's type. The speed is cut to a tenth so it settles in
					// place.
					if(flying.getType() != BubbleType.MINE.ordinal()) {
						SoundManager.play("mold_stick");
						flying.velX = (float)((double)flying.velX * 0.1D);
						flying.velY = (float)((double)flying.velY * 0.1D);
						grid.setCell(landCol, landRow, flying);
						MoldBubble mold = new MoldBubble(BubbleType.MOLD);
						mold.type = BubbleType.ofIndex(flying.getType());
						flying.transformInto(mold);
					}
					else {
						flying.velX = (float)((double)flying.velX * 0.1D);
						flying.velY = (float)((double)flying.velY * 0.1D);
						attachBubble(flying, landCol, landRow);
					}

					handled = true;
					return handled;
				// Cutting the speed to a tenth lets the bubble settle at its cell instead of
				// bouncing off its neighbours.
				default:
					flying.velX = (float)((double)flying.velX * 0.1D);
					flying.velY = (float)((double)flying.velY * 0.1D);
					attachBubble(flying, landCol, landRow);
					handled = true;
					return handled;
			}

			// Only the MINE and VENT cases reach this point; the flying bubble is marked popping
			// with a shredding sound instead of attaching.
			if(flying.getType() != BubbleType.MINE.ordinal()) {
				((ColorBubble)flying).markPopping();
				SoundManager.play("vent_shred");
			}
			else {
				flying.velX = (float)((double)flying.velX * 0.1D);
				flying.velY = (float)((double)flying.velY * 0.1D);
				attachBubble(flying, landCol, landRow);
			}

			handled = true;
		}
		else {
			attachBubble(flying, landCol, landRow);
			handled = true;
		}

		return handled;
	}

	/**
	 * Walks up from the bottom row to the first row with bubbles and reports whether that row is
	 * past row 12. A lowest row of 15 gives true, which starts the SHOOTING intro. The loop stops
	 * at row 0, so an empty board gives false.
	 */
	private static boolean isOverflowing(final Board board) {
		int row = board.cells.rows - 1;

		while(row > 0 && board.rowCounts[row] <= 0) {
			--row;
		}

		return row > 12;
	}

	/**
	 * Combines the pops of one shot with its wall bounces: each bounce adds 50 percent of the
	 * base, up to 100 percent, and the result is truncated. The total is then mapped to tiers 0 to
	 * 4. For example, base 8 with one bounce gives 8 + 4 = 12, which is tier 3 and is worth 300
	 * points in update.
	 */
	private static int scoreTier(int base, int modifier) {
		float factor = Math.min(0.5F * modifier, 1.0F);
		int score = (int)(base + base * factor);
		return score >= 20?4:(score >= 12?3:(score >= 6?2:(score > 0?1:0)));
	}

	/**
	 * Stores the bubble in its cell, then flood-fills outward from it over cells with matching
	 * flags. Three or more connected cells, the landed one included, are emptied, queued as popped
	 * and reported through onPop before loose bubbles drop. The soap check runs after that, so it
	 * only acts when the landed cell is still occupied, meaning no match popped it.
	 */
	private void attachBubble(final Bubble flying, final int landCol, final int landRow) {
		final Board grid = matchResolver.level;
		final GameBoard resolver = matchResolver;
		grid.setCell(landCol, landRow, flying);
		flying.onAttached();
		if(resolver.level.getCell(landCol, landRow) != null) {
			final Bubble hit = (Bubble)resolver.level.getCell(landCol, landRow);
			final FlagSet match = hit.getFlags();
			final FlagFilter filter = new FlagFilter(resolver, match);
			// The fill marks the connected same-kind cells in cells.filled. The count includes
			// the landed bubble, so a single touch gives 2 and does not pop.
			int found = resolver.cells.fill(resolver.level.cells.cellView, landCol, landRow, true, filter);
			if(found >= 3) {
				final boolean[][] visited = resolver.cells.filled;

				// Every cell is visited: filled ones are popped, and each surviving bubble that
				// touches a filled cell receives onHit with the landed bubble.
				for(int y = 0; y < resolver.level.cells.rows; ++y) {
					for(int x = 0; x < resolver.level.cells.columns; ++x) {
						final Bubble bubble = (Bubble)resolver.level.getCell(x, y);
						if(visited[x][y]) {
							resolver.level.setCell(x, y, null);
							resolver.level.queuePlacement(bubble, x, y);
							bubble.popped = true;
						}
						else if(bubble != null) {
							boolean nearMatch;
							// Even rows take their diagonal neighbours at x-1 and x; odd rows take
							// them at x and x+1.
							if(y % 2 == 0) {
								nearMatch = resolver.cells.isFilled(x - 1, y - 1) || resolver.cells.isFilled(x, y - 1) || resolver.cells.isFilled(x - 1, y) || resolver.cells.isFilled(x + 1, y) || resolver.cells.isFilled(x - 1, y + 1) || resolver.cells.isFilled(x, y + 1);
							}
							else {
								nearMatch = resolver.cells.isFilled(x, y - 1) || resolver.cells.isFilled(x + 1, y - 1) || resolver.cells.isFilled(x - 1, y) || resolver.cells.isFilled(x + 1, y) || resolver.cells.isFilled(x, y + 1) || resolver.cells.isFilled(x + 1, y + 1);
							}

							if(nearMatch) {
								bubble.onHit(hit);
							}
						}
					}
				}

				if(resolver.listener != null) {
					resolver.listener.onPop(found);
				}

				resolver.dropLoose();
			}
		}

		// Each touching bubble gets onCollide with the landed one. A soap neighbour first turns
		// into foam and wraps the landed bubble, and the cell is read again because it may now
		// hold the changed bubble.
		if(grid.getCell(landCol, landRow) != null) {
			for(int direction = 0; direction < 6; direction++) {
				final Bubble neighbor = (Bubble)grid.getCellAt(landCol, landRow, direction);
				if(neighbor != null) {
					switch(BubbleType.ofIndex(neighbor.getType())) {
						// A soap neighbour becomes foam, and the landed bubble is wrapped in a
						// foam bubble that keeps its original type in its type.
						case SOAP: {
							final Bubble enhanced = BubbleFactory.create(BubbleType.FOAM);
							SoundManager.play("foam");
							neighbor.transformInto(enhanced);
							final FoamBubble ability = new FoamBubble(BubbleType.FOAM);
							ability.type = BubbleType.ofIndex(flying.getType());
							flying.transformInto(ability);
							break;
						}
						default:
							break;
					}

					grid.getCellAt(landCol, landRow, direction).onCollide(flying);
				}
			}
		}
	}

	/**
	 * Tests whether a touch lies within hoverRadius (80, so squared distance under 6400) of a
	 * point 70 to the right of the turret origin and 70 above roofY. That zone swaps bubbles on
	 * release and blocks aiming.
	 */
	private boolean isNearCannon(final float x, final float y) {
		final float dx = shooter.originX + 70f - x;
		final float dy = roofY + 70f - y;
		return dx * dx + dy * dy < hoverRadius * hoverRadius;
	}

	/**
	 * Runs only in LOST state and once per dropInterval. It pops entries from the front of
	 * fallingBubbles, removing those at or below getProgress() from the list without killing them,
	 * until it finds one above that line. It kills that one, so each tick bursts one bubble in the
	 * order set by the END_GAME shuffle. An empty list ends the tick.
	 */
	private void updateDropTimer(final float delta) {
		dropAccumulator += delta;
		if(state == GameState.LOST && dropAccumulator >= dropInterval) {
			dropAccumulator = 0f;
			Bubble bubble;

			do {
				if(fallingBubbles.size() <= 0) {
					return;
				}

				bubble = fallingBubbles.pop();
			} while(!(bubble.y > getProgress()));

			bubble.kill();
			bubble.update(delta);
		}
	}

	/**
	 * Covers the full grid width, from one screen height below roofY to 300 above it; update uses
	 * it to cull effects and grid physics, and draw uses it to cull bubbles.
	 */
	private Rectangle getVisibleBounds() {
		final Rectangle bounds = new Rectangle();
		bounds.set(0f, roofY - Dimensions.height, grid.getWidth(), Dimensions.height + 300f);
		return bounds;
	}

	private Bubble nextBubble() {
		final BubbleType type = pickColor();
		return type != null?BubbleFactory.create(type):null;
	}

	/**
	 * Collects the plain colours below SPECIAL1 that still have bubbles on the grid and picks one
	 * at random, so the turret only offers colours that can still match. It returns null when none
	 * remain.
	 */
	private BubbleType pickColor() {
		Array<BubbleColor> remaining = new Array<>(BubbleColor.count());
		int special = BubbleColor.SPECIAL1.ordinal();
		for(int i = 0; i < special; i++) {
			if(grid.countOf(BubbleColor.fromOrdinal(i)) > 0) {
				remaining.add(BubbleColor.fromOrdinal(i));
			}
		}

		System.out.println(remaining);

		return remaining.size > 0?ColorBubble.toType(remaining.get(MathUtil.randomInt(remaining.size - 1))):null;
	}

	private boolean hasFlyingBubble() {
		return flyingBubble != null;
	}

	/**
	 * Builds the level from scratch, and saveState calls it again for the next level.
	 */
	@Override public final void onStart() {
		// Layout choice: with 10 layouts per group and levelIndex 13, (12 / 10) * 50 + 12 = 62
		// under integer division, and 62 % 10 selects layout 2.
		final int layoutsPerGroup = Assets.levelData.getCellCount(0);
		final int groupOffset = (levelIndex - 1) / layoutsPerGroup * 50 + (levelIndex - 1);
		final int layoutIndex = groupOffset % layoutsPerGroup;
		final BubbleSpec spec = new BubbleSpec(Assets.levelData.readLevel(0, layoutIndex));
		flyingBubble = null;
		canAim = true;
		loading = true;
		fallingBubbles = new LinkedList<>();
		// The grid gets the layout rows plus one row per bubble plus 20 spare rows, so attached
		// shots have room; the cell size is the screen width divided by the column count.
		grid = new Board(spec.level.width, spec.level.height + spec.getCount() + 20, Dimensions.width / spec.level.width);
		matchResolver = new GameBoard(grid);
		matchResolver.listener = this;
		tutorialMode = levelIndex < 2;
		hintX = grid.getWidth() / 2f;
		hintSpeed = 90f;
		dropTimer = 0f;
		lockTimer = 0f;
		loading = false;
		locked = false;
		totalBubbles = spec.getCount();
		popCount = 0;
		shotsLeft = spec.getCount();
		startBubbles = shotsLeft;
		loadLayout(spec);
		score = 0;
		comboCount = 0;
		lastShots = -1;
		speedMultiplier = 1f;

		final LinearMover currentPath = new LinearMover(0f, 0f, 0f, 0f);
		final LinearMover nextPath = new LinearMover(70f, 70f, 70f, 70f);

		// The turret's supply stops once shotsLeft reaches zero, which leaves the next slot empty.
		shooter = new Turret(0.5f * Dimensions.width, roofStartY, currentPath, nextPath) {
			@Override
			public final Bubble findTarget() {
				return !(shotsLeft > 0)?null:nextBubble();
			}
		};
		roofY = shooter.originY;
		shooter.rolling = false;
		shooter.fov = 160f;
		// These random bubbles are replaced straight away: the layout's primary type becomes the
		// current bubble and its secondary type the next one, and a missing type falls back to a
		// random colour still on the board.
		shooter.setCurrent(nextBubble());
		shooter.setNext(nextBubble());
		shooter.pullSpeed = 0f;
		final BubbleType left = spec.getSecondaryType() != null?spec.getSecondaryType():pickColor();
		final BubbleType right = spec.getPrimaryType() != null?spec.getPrimaryType():pickColor();
		shooter.setCurrent(createBubble(right));
		shooter.setNext(createBubble(left));
		aimLine = new AimLine(GameConfig.aimLineLength, GameConfig.aimLineSpacing, GameConfig.aimLineBounces);
		aimLine.firstDot = GameConfig.aimLineFirstDot;
		// PAUSED is overwritten a few lines down, where a board reaching past row 12 starts the
		// SHOOTING intro and any other board starts PLAYING.
		state = GameState.PAUSED;
		elapsed = 0f;
		presentColors = new Array<>();

		for(int i = 0; i < BubbleColor.SPECIAL1.ordinal(); i++) {
			if(grid.countOf(BubbleColor.fromOrdinal(i)) > 0) {
				presentColors.add(BubbleColor.fromOrdinal(i));
			}
		}

		BubbleParams.minPieceSize = grid.cells.cellSize;
		BubbleParams.maxPieceSize = BubbleParams.minPieceSize;
		state = isOverflowing(grid)?GameState.SHOOTING:GameState.PLAYING;
		RoundStatsEvent event = PooledEvent.obtain(RoundStatsEvent.class);
		event.value = levelIndex;
		event.shots = shotsLeft;
		eventBus.post(event);
		aimState = AimState.NONE;
	}

	/**
	 * Effects advance even while paused; input, the roof, the shot and bubble physics only advance
	 * when not paused, and updateDropTimer runs every frame.
	 */
	@Override public final void update(final float delta) {

		final Rectangle bounds = getVisibleBounds();
		if(EffectPools.getInstance() != null) {
			final Emitter source = EffectPools.getInstance().dropEmitter;
			// Fractional spawns carry over between frames: rate 30 with delta 0.05 adds 1.5, so
			// one particle spawns now and 0.5 is kept.
			source.accumulator += source.rate * delta;
			final int toSpawn = (int)source.accumulator;

			for(int i = 0; i < toSpawn; ++i) {
				final float theta = MathUtil.randomBetween(source.minAngle, source.maxAngle);
				final float xJitter = MathUtil.randomBetween(-source.spreadX, source.spreadX);
				float originX = source.x + xJitter;
				final Pool ring = source.pool;
				// recycle the oldest particle once the pool is full
				if(ring.count >= ring.capacity) {
					ring.live.reset();
					ring.pool.free(ring.live.next());
					ring.live.remove();
					--ring.count;
				}

				++ring.count;
				final Particle particle = (Particle)ring.pool.obtain();
				ring.live.add(particle);
				if(particle != null) {
					particle.setPosition(originX, source.y).setDirection(-theta);
					source.add(particle);
				}
			}

			source.accumulator -= (float)toSpawn;
			EffectPools.getInstance().embers.update(delta, bounds);
			EffectPools.getInstance().effects.update(delta, bounds);
			EffectPools.getInstance().drops.update(delta, bounds);
			EffectPools.getInstance().bouncers.update(delta, bounds);
			EffectPools.getInstance().finishedActors.update(delta, bounds);
			EffectPools.getInstance().sparks.update(delta, bounds);
			EffectPools.getInstance().dust.update(delta, bounds);
			EffectPools.getInstance().shardPool.update(delta, null);
			EffectPools.getInstance().missiles.update(delta, null);
			EffectPools.getInstance().world.act(delta);
			if(EffectPools.getInstance().highlight != null) {
				EffectPools.getInstance().highlight.tick(delta);
			}
		}

		if(!paused) {
			touch.update();
			float mouseX;
			float mouseY;

			// The tutorial hand sweeps between x = 50 and the grid width minus 50, reversing at
			// each edge, and the turret follows it, aiming 200 below the roof.
			if(tutorialMode) {
				if(!roofMoving) {
					hintX += hintSpeed * delta;
					if(hintX < 50f) {
						hintX = 50f;
						hintSpeed *= -1f;
					}

					if(hintX > grid.getWidth() - 50f) {
						hintX = grid.getWidth() - 50f;
						hintSpeed *= -1f;
					}

					shooter.aimAt(hintX, roofY + -200f);
				}
			}

			// A press below the roof starts aiming, or marks it blocked if the turret is blocked;
			// a press elsewhere and any release clear the aim state.
			if(touch.isJustPressed()) {
				if(touch.touchPos.y < roofY) {
					aimState = shooter.isBlocked()?AimState.BLOCKED:AimState.AIMING;
				}
				else {
					aimState = AimState.NONE;
				}
			}

			if(touch.pressed && aimState != AimState.NONE) {
				aimState = shooter.isBlocked()?AimState.BLOCKED:AimState.AIMING;
			}

			if(touch.isJustReleased()) {
				aimState = AimState.NONE;
			}

			if(state != GameState.PAUSED) {
				float roofStep;
				if(state == GameState.PLAYING) {
					mouseX = touch.touchPos.x;
					mouseY = touch.touchPos.y;
					canAim = !isNearCannon(mouseX, mouseY);
					// With no touch and no lock, the tip rests straight above the origin (70 below
					// roofY), so the turret faces its default direction.
					if(!touch.pressed && !locked && !tutorialMode) {
						shooter.setTip(shooter.originX, roofY - 70f);
					}

					if(touch.pressed && state == GameState.PLAYING) {
						tutorialMode = false;
					}

					if(touch.pressed && !isNearCannon(mouseX, mouseY)) {
						shooter.setTip(mouseX, mouseY);
					}

					// On release, a tap on the cannon swaps the two bubbles; otherwise the drag is
					// checked as a shot.
					if(touch.isJustReleased()) {
						final float dx = shooter.getTipX() - mouseX;
						final float dy = shooter.getTipY() - mouseY;
						final float cellSize = grid.cells.cellSize;
						if(shooter.secondTarget != null && isNearCannon(mouseX, mouseY)) {
							// tapping the cannon swaps the current and next bubble
							final Bubble current = (Bubble)shooter.target;
							shooter.setCurrent(shooter.secondTarget);
							shooter.setNext(current);
							final CounterEvent swap = PooledEvent.obtain(SwapEvent.class);
							swap.level = levelIndex;
							eventBus.post(swap);
						}
						else {
							final Vector2 pull = new Vector2(mouseX - shooter.originX, mouseY - shooter.originY);
							// Allowed shot angles are centred on straight down at 270 degrees.
							// With fov 160 this gives 190 to 350 degrees, which rejects
							// near-horizontal shots.
							final float minAngle = 180f + (180f - shooter.fov) / 2f;
							final float maxAngle = 360f - (180f - shooter.fov) / 2f;
							final float angle = pull.angle();
							final float lengthSquared = pull.dot(pull);
							final float minPull = shooter.pullSpeed;
							// A shot needs a pull of at least pullSpeed (0 here), an angle inside
							// the fov window, and a tip more than one cell away from the release
							// point.
							if(!(lengthSquared < shooter.pullSpeed * minPull) && !(angle < minAngle) && !(angle > maxAngle) && dx * dx + dy * dy > cellSize * cellSize) {
								shooter.aimAt(mouseX, mouseY);
								// Fires only when the tap zone is clear, the turret is ready and
								// no other shot is in flight. The next bubble moves up, a new one
								// is requested, and the anchor animations restart.
								if(canAim && shooter.isReady() && flyingBubble == null) {
									popCount++;
									final Bubble shot = (Bubble)shooter.target;
									shooter.setCurrent(shooter.secondTarget);
									shooter.setNext(shooter.findTarget());
									if(shooter.anchorA != null) {
										shooter.anchorA.restart();
									}

									if(shooter.anchorB != null) {
										shooter.anchorB.restart();
									}

									if(shot != null) {
										shot.x = shooter.getTipX();
										shot.y = shooter.getTipY();
										// Adding the turret's lag velocity carries its own motion
										// into the launch.
										shot.velX = shooter.aim.x * velocityScale + shooter.lagX;
										shot.velY = shooter.lagY + shooter.aim.y * velocityScale;
									}

									flyingBubble = shot;
									shotsLeft--;
									final BubbleShotsChangedEvent changed = PooledEvent.obtain(BubbleShotsChangedEvent.class);
									changed.level = levelIndex;
									changed.setChange(-1);
									changed.amount = shotsLeft;
									eventBus.post(changed);
									final CounterEvent shotEvent = PooledEvent.obtain(ShootEvent.class);
									shotEvent.amount = shotsLeft;
									eventBus.post(shotEvent);
									// With one shot or none left, nothing remains to preview in
									// the next slot.
									if(shotsLeft < 2) {
										shooter.setNext(null);
									}

									shotCount = 0;
									stuckCount = 0;
								}
							}
						}
					}
				}
				else if(state == GameState.SHOOTING) {
					if(touch.isJustPressed() && speedMultiplier < 4.5F) {
						speedMultiplier = 4.5F;
					}
				}

				// Win and out-of-moves checks wait until no shot is flying. A cleared grid wins
				// and adds 500 per unused shot, so 3 shots left add 1500. No shots left while no
				// shot landed this frame switches to DROPPING and posts MovesOverEvent.
				if(state == GameState.PLAYING && flyingBubble == null) {
					if(grid.count == 0) {
						state = GameState.WON;
						shooter.setCurrent(null);
						shooter.setNext(null);
						score += shotsLeft * 500;
						UpdateScoreEvent event = PooledEvent.obtain(UpdateScoreEvent.class);
						event.level = levelIndex;
						event.score = score;
						eventBus.post(event);
						LevelEndEvent won = PooledEvent.obtain(LevelEndEvent.class);
						won.level = levelIndex;
						won.amount = popCount;
						eventBus.post(won);
					}
					else if(shotsLeft <= 0 && !wasAiming) {
						state = GameState.DROPPING;
						MovesOverEvent event = PooledEvent.obtain(MovesOverEvent.class);
						event.level = levelIndex;
						event.amount = shotsLeft;
						eventBus.post(event);
					}
				}

				if(state != GameState.LOST && state != GameState.WON) {
					final GameBoard resolver = matchResolver;

					float maxY;
					// Finds the Y of the lowest row that holds bubbles, or 0 when the grid is
					// empty.
					findLowestRow: {
						for(int row = resolver.level.cells.rows - 1; row >= 0; --row) {
							if(resolver.level.rowCounts[row] > 0) {
								maxY = resolver.level.getRowY((float)row);
								break findLowestRow;
							}
						}

						maxY = 0f;
					}

					// The roof target sits roofOffset past the lowest row and never goes below
					// minRoofY.
					maxY = Math.max(maxY + GameConfig.roofOffset, GameConfig.minRoofY);
					if(state == GameState.SHOOTING) {
						// The intro scroll starts after introDelay, or at once when the target is
						// below introMinY. It raises roofY until it reaches the target, then play
						// begins and loading is set.
						if(elapsed > GameConfig.introDelay || maxY < GameConfig.introMinY) {
							if(roofY < maxY) {
								roofY += GameConfig.introScrollSpeed * speedMultiplier * delta;
								shooter.setY(roofY);
							}
							else {
								state = GameState.PLAYING;
								loading = true;
							}
						}
					}
					else {
						// During play the roof moves a fixed fraction of the gap each frame,
						// capped at roofMaxSpeed times delta either way. A gap of 100 with rate
						// 0.1 asks for 10, which is cut to 6 when the cap works out to 6 this
						// frame.
						roofStep = (maxY - roofY) * GameConfig.roofFollowRate;
						if(roofStep > 0f) {
							roofStep = MathUtil.clampValue(roofStep, 0f, GameConfig.roofMaxSpeed * delta);
						}
						else {
							roofStep = MathUtil.clampValue(roofStep, -GameConfig.roofMaxSpeed * delta, 0f);
						}

						roofMoving = !(roofStep < 0.5f) || !(roofStep > -0.5f);
						roofY += roofStep;
					}
				}

				// A loaded bubble whose colour has left the board is swapped for a colour that is
				// still present.
				Bubble bubble = (Bubble)shooter.target;
				Bubble second = (Bubble)shooter.secondTarget;
				if(bubble != null && !bubble.getFlags().isEmpty() && grid.countOf(bubble.getFlags().firstFlag()) == 0) {
					shooter.setCurrent(nextBubble());
				}

				if(second != null && !second.getFlags().isEmpty() && grid.countOf(second.getFlags().firstFlag()) == 0) {
					shooter.setNext(nextBubble());
				}

				// A shot in flight last frame and none now means it just resolved, so its tier
				// score is added and posted.
				if(flyingBubble == null && wasAiming) {
					scoreTier(shotCount, stuckCount);
					score = scoreTier(shotCount, stuckCount) * 100 + score;
					UpdateScoreEvent event = PooledEvent.obtain(UpdateScoreEvent.class);
					event.level = levelIndex;
					event.score = score;
					eventBus.post(event);
				}

				elapsed += delta;
			}

			// Records whether a shot is still flying at the end of this step, for the checks in
			// the next frame.
			wasAiming = hasFlyingBubble();

			// Turret velocity is its origin's change since the previous frame divided by delta;
			// shots inherit it at launch.
			shooter.lagX = (shooter.originX - shooter.startX) / delta;
			shooter.lagY = (shooter.originY - shooter.startY) / delta;
			shooter.startX = shooter.originX;
			shooter.startY = shooter.originY;
			Vector2 rollDir;
			float dot;
			// A rolling turret turns with angular speed. When blocked, its spin decays by
			// Turret.bounce and is then steered toward straight down; otherwise it turns toward
			// the tip at speedLimit times the dot product of the tip direction and the aim normal.
			// A turret that does not roll snaps straight to the tip.
			if(shooter.rolling) {
				if(shooter.isBlocked()) {
					shooter.aim.rotate(shooter.angularSpeed * delta);
					shooter.angularSpeed *= Turret.bounce;
					shooter.updateDirection();
					float targetX = shooter.originX;
					float targetY = shooter.originY - 100f;
					float snapSpeed = shooter.speedLimit * 0.1F;
					rollDir = new Vector2(targetX - shooter.originX, targetY - shooter.originY);
					Vector2 normal = new Vector2(-shooter.aim.y, shooter.aim.x);
					rollDir.nor();
					normal.nor();
					dot = rollDir.dot(normal);
					shooter.angularSpeed = dot * snapSpeed;
					shooter.aim.rotate(shooter.angularSpeed * delta);
					shooter.updateDirection();
				}
				else {
					float followSpeed = shooter.speedLimit;
					rollDir = new Vector2(shooter.tip.x - shooter.originX, shooter.tip.y - shooter.originY);
					Vector2 normal = new Vector2(-shooter.aim.y, shooter.aim.x);
					rollDir.nor();
					normal.nor();
					shooter.angularSpeed = followSpeed * rollDir.dot(normal);
					shooter.aim.rotate(shooter.angularSpeed * delta);
					shooter.updateDirection();
				}
			}
			else {
				shooter.aimAt(shooter.tip.x, shooter.tip.y);
				shooter.updateDirection();
			}

			// While anchorA's animation runs, its position is offset by the turret origin; once it
			// finishes, the current bubble sits at the tip.
			if(shooter.anchorA != null && !shooter.anchorA.isDone()) {
				shooter.anchorA.update(delta);
				if(shooter.target != null) {
					shooter.target.x += shooter.originX;
					shooter.target.y += shooter.originY;
				}
			}
			else if(shooter.target != null) {
				shooter.target.x = shooter.getTipX();
				shooter.target.y = shooter.getTipY();
			}

			if(shooter.anchorB != null) {
				shooter.anchorB.update(delta);
				if(shooter.secondTarget != null) {
					shooter.secondTarget.x += shooter.originX;
					shooter.secondTarget.y += shooter.originY;
				}
			}

			if(touch.pressed) {
				holdTime += delta;
			}
			else {
				holdTime = 0f;
			}

			// The aim line fades in at 5 per second after a ready, unblocked hold longer than 0.2
			// s, and always in tutorial or when locked and ready. It fades out at about 33 per
			// second, which clears it within 0.03 s.
			canShoot = touch.pressed && (!hasFlyingBubble() && shooter.isReady() && canAim) && !shooter.isBlocked();
			if(canShoot && holdTime > 0.2D || tutorialMode || locked && shooter.isReady()) {
				aimLine.fadeSpeed = 5f;
			}
			else {
				aimLine.fadeSpeed = -33.333336F;
			}

			aimLine.alpha = MathUtil.clampValue(aimLine.alpha + aimLine.fadeSpeed * delta, 0f, 1f);
			aimLine.time += delta;
			// Simulates a test particle from the turret at 60 steps per second. A dot is recorded
			// every stepsPerPoint steps: spacing 40 at speed 1200 moves 20 per step, so a dot
			// appears every second step. Tracing stops at a collision, 300 dots, maxLength, or one
			// bounce past maxBounces. Once the bounce count equals maxBounces, four more dots are
			// recorded before it stops.
			if(aimLine.alpha > 0f) {
				// trace the shot path to place the aim line dots
				float shooterX = shooter.originX;
				float roof = roofY;
				float dirX = shooter.aim.x;
				float dirY = shooter.aim.y;
				float speed = GameConfig.aimLineSpeed;
				Vector2 dirVec = new Vector2(dirX, dirY);
				Particle trail = new Particle(shooterX, roof, (byte)0);
				dirVec.nor();
				dirVec.scl(speed);
				trail.velX = dirVec.x;
				trail.velY = dirVec.y;
				aimLine.count = 0;
				int pointIndex = 0;
				int stepCount = 0;
				float travelled = 0f;
				int stepsPerPoint = (int)Math.floor((double)(aimLine.spacing / (0.016666668F * speed)));
				stepsPerPoint = stepsPerPoint > 0?stepsPerPoint:1;

				for(int pointsRecorded = 0; trail.y > grid.cells.cellSize * 0.5F; ++stepCount) {
					float x = trail.x;
					float y = trail.y;
					float radiusScale = aimLine.radiusScale;
					float cellRadius = grid.cells.cellSize * 0.5F;
					boolean collides;
					// A near-zero radiusScale only tests whether the point's own cell is occupied.
					// Otherwise the six neighbours are tested against a radius enlarged by the
					// factor (1 + radiusScale) times half a cell.
					if(radiusScale < 0.001F) {
						HexGrid<GameObject> gameGrid = grid.cells;
						collides = gameGrid.getCell(gameGrid.columnAt(x, y), gameGrid.rowAt(y)) != null;
					}
					else {
						collides = false;

						for(int direction = 0; direction < 6; direction++) {
							final int col = HexGrid.neighborColumn(grid.getColumnAt(x, y), grid.getRowAt(y), direction);
							grid.getColumnAt(x, y);
							final int row = HexGrid.neighborRow(grid.getRowAt(y), direction);
							final Bubble neighbor = (Bubble)grid.cells.getCell(col, row);
							if(neighbor != null && !neighbor.popped && MathUtil.distanceSquared(x, y, neighbor.x, neighbor.y) <= (cellRadius * radiusScale + cellRadius) * (cellRadius * radiusScale + cellRadius)) {
								collides = true;
								break;
							}
						}
					}

					if(collides || aimLine.count >= 300 || !(travelled < aimLine.maxLength)) {
						break;
					}

					if(stepCount % stepsPerPoint == 0) {
						if(pointIndex == aimLine.maxBounces) {
							if(pointsRecorded++ > 3) {
								break;
							}
						}

						aimLine.points[aimLine.count].set(trail.x, trail.y);
						++aimLine.count;
					}

					trail.update(0.016666668F);
					travelled += 0.016666668F * speed;
					// The walls reflect the particle; the far bound of -10000 never stops it in
					// practice, so only the sides count as bounces.
					if(trail.bounceInside(1.0F, -10000f, grid.getWidth() - 1.0F, grid.getHeight() - 1.0F, grid.cells.cellSize * 0.5F)) {
						++pointIndex;
						if(pointIndex > aimLine.maxBounces) {
							break;
						}
					}
				}
			}

			// The cell is taken before moving, so attachment uses the cell the bubble was in at
			// the start of the step.
			if(flyingBubble != null) {
				final int col = grid.getColumnAt(this.flyingBubble.x, this.flyingBubble.y);
				final int row = grid.getRowAt(this.flyingBubble.y);
				flyingBubble.update(delta);
				if(flyingBubble.bounceInside(1.0F, -10000f, grid.getWidth() - 1.0F, grid.getHeight() - 1.0F, grid.cells.cellSize * 0.5F)) {
					++stuckCount;
				}

				// Crossing the grid edge (within 0.45 of a cell of y = 0) slows the shot, hands it
				// to fallingBubbles and attaches it at its last cell.
				if(flyingBubble.y < grid.cells.cellSize * 0.45F) {
					final Bubble flying = flyingBubble;
					flyingBubble = null;
					flying.velX = (float)((double)flying.velX * 0.1D);
					flying.velY = (float)((double)flying.velY * 0.1D);
					fallingBubbles.add(flying);
					handleCollision(flying, null, col, row);
					flying.onRemoved();
				}
				else {
					final Board.PendingPlacement attachResult;
					// Pushes the shot off live neighbours, then lands it if its own cell is
					// already occupied, using that bubble as the hit and the pre-move cell for
					// placement.
					if(lockTimer < 0.01F) {
						final Bubble flying = flyingBubble;
						final int cellCol = grid.getColumnAt(flying.x, flying.y);
						final int cellRow = grid.getRowAt(flying.y);

						for(int direction = 0; direction < 6; direction++) {
							final Bubble neighbor = (Bubble)grid.cells.neighborCell(cellCol, cellRow, direction);
							if(neighbor != null && !neighbor.popped) {
								Bubble.collide(flying, neighbor, grid.cells.cellSize / 2.0F, 0f);
							}
						}

						final Bubble chosen = (Bubble)grid.getCell(cellCol, cellRow);
						if(chosen != null) {
							attachResult = new Board.PendingPlacement(chosen, col, row);
						}
						else {
							attachResult = null;
						}
					}
					else {
						// Considers the shot's cell and every live neighbour within half a cell
						// times (1 + lockTimer). The closest of these becomes the hit bubble, and
						// considerCell keeps the best free cell for placement.
						final GameBoard resolver = matchResolver;
						final Bubble moving = flyingBubble;
						final float lockTime = lockTimer;
						final float searchRadius = resolver.level.cells.cellSize * 0.5F;
						final int startCol = resolver.level.getColumnAt(moving.x, moving.y);
						final int startRow = resolver.level.getRowAt(moving.y);
						final GameBoard.Nearest bestCell = new GameBoard.Nearest();
						float bestDistance = 1.0E9F;
						Bubble nearest = null;
						boolean found = false;
						final Bubble current = (Bubble)resolver.level.getCell(startCol, startRow);
						if(current != null && !current.popped) {
							resolver.considerCell(bestCell, startCol, startRow, moving.x, moving.y);
							bestDistance = MathUtil.distanceSquared(current.x, current.y, moving.x, moving.y);
							nearest = current;
							found = true;
						}

						for(int direction = 0; direction < 6; direction++) {
							final Bubble neighbor = (Bubble)resolver.level.getCellAt(startCol, startRow, direction);
							if(neighbor != null && !neighbor.popped) {
								Bubble.collide(moving, neighbor, searchRadius, 0f);
								final float distance = MathUtil.distanceSquared(moving.x, moving.y, neighbor.x, neighbor.y);
								if(distance <= (searchRadius * lockTime + searchRadius) * (searchRadius * lockTime + searchRadius)) {
									resolver.considerCell(bestCell, HexGrid.neighborColumn(startCol, startRow, direction), HexGrid.neighborRow(startRow, direction), moving.x, moving.y);
									if(distance < bestDistance) {
										nearest = neighbor;
										bestDistance = distance;
									}
									found = true;
								}
							}
						}

						if(found) {
							attachResult = new Board.PendingPlacement(nearest, bestCell.column, bestCell.row);
						}
						else {
							attachResult = null;
						}
					}

					if(attachResult != null) {
						flyingBubble.onRemoved();
						attachResult.tile.onRemoved();
						if(handleCollision(flyingBubble, (Bubble)attachResult.tile, attachResult.column, attachResult.row)) {
							// A landed shot inside the visible area stops and snaps to the centre
							// of its cell.
							if(!flyingBubble.isOutside(bounds, 0.0F)) {
								flyingBubble.setVerticalSpeed(0.0F);
								flyingBubble.setPosition(grid.getCenterX(attachResult.column, attachResult.row), grid.getRowY((float)attachResult.row));
							}

							final Bubble landed = flyingBubble;
							flyingBubble = null;
							fallingBubbles.addFirst(landed);
						}
					}
				}
			}

			// After a grid change, bubbles within one cell of the visible area are pulled toward
			// their cells and pushed apart from their neighbours with factor 0.5; bubbles outside
			// it jump straight to their cell centres.
			if(grid.changed) {
				final int minCol = grid.clampColumn(grid.getColumnAt(bounds.x, bounds.y) - 1);
				final int minRow = grid.clampRow(grid.getRowAt(bounds.y) - 1);
				final int maxCol = grid.clampColumn(grid.getColumnAt(bounds.x + bounds.width, bounds.y + bounds.height) + 1);
				final int maxRow = grid.clampRow(grid.getRowAt(bounds.y + bounds.height) + 1);

				for(int row = 0; row < grid.cells.rows; ++row) {
					for(int col = 0; col < grid.cells.columns; ++col) {
						final Bubble current = (Bubble)grid.cells.getCell(col, row);
						if(current != null) {
							if(col >= minCol && row >= minRow && col <= maxCol && row <= maxRow) {
								grid.applyPull(current, col, row);

								for(int direction = 0; direction < 6; ++direction) {
									final Bubble neighbor = (Bubble)grid.cells.neighborCell(col, row, direction);
									if(neighbor != null) {
										Bubble.collide(current, neighbor, grid.cells.cellSize / 2.0F, 0.5F);
									}
								}
							}
							else {
								current.setPosition(grid.getCenterX(col, row), grid.getRowY((float)row));
							}
						}
					}
				}

				// Finished removals are dropped from the queue, and any that was not air pushes
				// each surrounding bubble 150 units per second outward along the unit direction
				// from it. Placements still in progress keep pulling toward their target cell.
				final Iterator<Board.PendingPlacement> pendingIt = grid.pending.iterator();

				while(pendingIt.hasNext()) {
					final Board.PendingPlacement pending = pendingIt.next();
					if(pending.tile.dead) {
						pendingIt.remove();
						if(pending.tile.getType() != BubbleType.AIR.ordinal()) {
							final Bubble source = (Bubble)pending.tile;
							final int sourceCol = pending.column;
							final int sourceRow = pending.row;

							// push the surrounding bubbles away from the removed one
							for(int direction = 0; direction < 6; ++direction) {
								final int col = HexGrid.neighborColumn(sourceCol, sourceRow, direction);
								final int row = HexGrid.neighborRow(sourceRow, direction);
								final Bubble nearby = (Bubble)grid.getCell(col, row);
								if(nearby != null) {
									final float nx = grid.getCenterX(col, row);
									final float ny = grid.getRowY((float)row);
									final float dist = (float)Math.sqrt(((nx - source.x) * (nx - source.x) + (ny - source.y) * (ny - source.y)));
									final float force = 150f;
									nearby.velX += (nx - source.x) / dist * force;
									nearby.velY += (ny - source.y) / dist * force;
								}
							}
						}
					}
					else {
						grid.applyPull(pending.tile, pending.column, pending.row);
					}
				}
			}

			// Steps every tracked bubble except the one in flight, which moved earlier in the
			// frame.
			final ListIterator<Bubble> fallingIt = fallingBubbles.listIterator();
			dropTimer -= delta;
			int poppedCount = 0;

			while(fallingIt.hasNext()) {
				final Bubble current = fallingIt.next();
				if(current != flyingBubble) {
					current.update(delta);
				}

				// A fresh offset from -200 to 199 each time gives a ragged line: a detached bubble
				// is killed once it is above roofY plus that offset.
				int offsetY = new Random().nextInt(400) - 200;
				if(current.attached || !(current.y > offsetY + roofY)) {
					if(current.dead) {
						fallingIt.remove();
					}
					else {
						// A bubble that is changing kind hands its position, velocity and
						// visibility to its replacement. A visible replacement is destroyed, and a
						// hidden one takes its grid cell; the list entry is then replaced.
						if(current.transforming && !current.popped) {
							final Bubble replacement = current.replacement;
							replacement.x = current.x;
							replacement.y = current.y;
							replacement.velX = current.velX;
							replacement.velY = current.velY;
							replacement.visible = current.visible;
							if(replacement.visible) {
								replacement.destroy();
							}
							else {
								grid.replace(current, replacement);
							}

							fallingIt.set(replacement);
						}

						// Popped bubbles burst one per 0.03 s to stagger the effect. Each popped
						// plus bubble refunds one shot.
						if(current.popped && dropTimer < 0.0F) {
							if(current instanceof PlusBubble) {
								++shotsLeft;
								++poppedCount;
							}

							current.kill();
							current.popped = false;
							dropTimer = 0.03F;
						}
					}
				}
				else {
					current.kill();
				}
			}

			// Each PlusBubble burst this frame has already added a shot, and one event reports the
			// total change.
			if(poppedCount > 0) {
				BubbleShotsChangedEvent shotsChanged = PooledEvent.obtain(BubbleShotsChangedEvent.class);
				shotsChanged.setChange(poppedCount);
				shotsChanged.amount = shotsLeft;
				eventBus.post(shotsChanged);
			}
		}

		updateDropTimer(delta);
	}

	/**
	 * The combo grows when this pop comes exactly one shot after the previous pop; for example,
	 * lastShots 10 with shotsLeft 9 adds one. Any other gap resets it to 1. The pop count also
	 * feeds the shot's score base.
	 */
	@Override public final void onPop(final int count) {
		if(shotsLeft == lastShots - 1) {
			++comboCount;
			if(comboCount > comboLimit) {
			}
		}
		else {
			comboCount = 1;
		}

		lastShots = shotsLeft;
		shotCount += count;
	}

	/**
	 * CONTINUE adds the extra shots, reloads both turret slots from colours still present and
	 * resumes play. END_GAME sets LOST, shuffles fallingBubbles in place with a Fisher–Yates pass
	 * so updateDropTimer bursts them in random order, and posts the round summary.
	 */
	@Override
	public final void onResize(final int reason, final int extra) {
		if(reason == Popup.Choice.CONTINUE) {
			shotsLeft += extra;
			shooter.setCurrent(createBubble(pickColor()));
			shooter.setNext(createBubble(pickColor()));
			BubbleShotsChangedEvent event = PooledEvent.obtain(BubbleShotsChangedEvent.class);
			event.level = levelIndex;
			event.setChange(extra);
			event.amount = shotsLeft;
			eventBus.post(event);
			state = GameState.PLAYING;
		}
		else if(reason == Popup.Choice.END_GAME) {
			++shuffleCount;
			state = GameState.LOST;
			Random rng = new Random();

			for(int remaining = fallingBubbles.size(); remaining > 0; --remaining) {
				int swapIndex = rng.nextInt(remaining);
				Bubble swapped = fallingBubbles.get(swapIndex);
				fallingBubbles.set(swapIndex, fallingBubbles.get(remaining - 1));
				fallingBubbles.set(remaining - 1, swapped);
			}

			RoundSummaryEvent lost = PooledEvent.obtain(RoundSummaryEvent.class);
			lost.level = levelIndex;
			lost.amount = popCount;
			eventBus.post(lost);
		}
	}

	/**
	 * Draws the roof strip ending at y = 0, the bubbles inside the visible area plus a one-cell
	 * margin, the aim dots, both turret bubbles, the flying shot, the tutorial hand and a
	 * highlight flash.
	 */
	@Override public final void draw(final Batch batch, final float parentAlpha) {
		final SpriteBatch spriteBatch = (SpriteBatch)batch;
		shooter.aim.angle();
		spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		spriteBatch.draw(roofSprite, 0f, -roofSprite.getRegionHeight(), Dimensions.width, roofSprite.getRegionHeight());
		final Rectangle bounds = getVisibleBounds();
		spriteBatch.setColor(1f, 1f, 1f, 1f);
		final float culling = grid.cells.cellSize;

		for(final Bubble bubble: fallingBubbles) {
			if(bubble.x > bounds.x - culling && bubble.y > bounds.y - culling && bubble.x < bounds.x + bounds.width + culling && bubble.y < bounds.y + bounds.height + culling) {
				bubble.draw(spriteBatch, culling);
			}
		}

		// Aim dots use the sprite of the current bubble's first colour, and the particle sprite
		// when there is no bubble or the colour is not one of the six.
		Bubble current = (Bubble)shooter.target;
		TextureRegion mainSprite;

		int i;
		if(current != null) {
			BubbleColor color = current.getFlags().firstFlag();
			switch(color) {
				case RED:
					mainSprite = colorSprites[redIndex];
					break;
				case GREEN:
					mainSprite = colorSprites[greenIndex];
					break;
				case BLUE:
					mainSprite = colorSprites[blueIndex];
					break;
				case MAGENTA:
					mainSprite = colorSprites[magentaIndex];
					break;
				case CYAN:
					mainSprite = colorSprites[cyanIndex];
					break;
				case YELLOW:
					mainSprite = colorSprites[yellowIndex];
					break;
				case NONE:
				default:
					mainSprite = colorSprites[aimLineIndex];
			}
		}
		else {
			mainSprite = colorSprites[aimLineIndex];
		}

		if(!(aimLine.alpha < 0.0F)) {
			spriteBatch.setColor(1.0F, 1.0F, 1.0F, aimLine.alpha);
			Vector2 p;
			float size;
			for(i = aimLine.firstDot; i < aimLine.count; ++i) {
				p = aimLine.points[i];
				// Each dot's radius pulses between 0 and 8 with a sine of time, and dots in groups
				// of three are phase-shifted by 0.3 to ripple.
				size = 8.0F * (MathUtil.sine(aimLine.time * 0.5F + (float)(i % 3) * 0.3F) * 0.5F + 0.5F);
				spriteBatch.draw(mainSprite, p.x - size, p.y - size, 2.0F * size, size * 2.0F);
			}

			spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}

		if(shooter.secondTarget != null) {
			shooter.secondTarget.draw(spriteBatch, grid.cells.cellSize);
		}

		if(shooter.target != null) {
			shooter.target.draw(spriteBatch, grid.cells.cellSize);
		}

		if(flyingBubble != null) {
			flyingBubble.draw(spriteBatch, grid.cells.cellSize);
		}

		if(tutorialMode) {
			spriteBatch.draw(handSprite, hintX + GameConfig.handOffsetX, roofY + GameConfig.handOffsetY, handSprite.getRegionWidth(), handSprite.getRegionHeight());
		}

		EffectPools pools = EffectPools.getInstance();
		if(pools.highlight != null) {
			Highlight highlight = pools.highlight;
			float lightAlpha;
			// The highlight flashes only during its first 0.4 s, with alpha following a slightly
			// jittered sine scaled to 0.8, and a huge quad covers the whole view.
			if(highlight.elapsed < 0.4F) {
				lightAlpha = MathUtil.sine(highlight.elapsed * 3.0F + MathUtil.randomUnit() * 0.1F) * 0.8F;
			}
			else {
				lightAlpha = 0.0F;
			}

			spriteBatch.setColor(1.0F, 1.0F, 1.0F, lightAlpha);
			if(lightAlpha > 0.01F) {
				// full-screen quad with the highlight texture
				Texture boxTex = highlight.texture;
				spriteBatch.draw(boxTex, -1000.0F, -1000.0F, 2000.0F, 2000.0F);
			}

			spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}

		pools.world.draw(spriteBatch);
	}

	/**
	 * Adds to the same per-shot counter as onPop, so both sources raise the score tier.
	 */
	@Override public final void onScore(final int amount) {
		shotCount += amount;
	}

	@Override
	public final void pause() {
		paused = true;
	}

	@Override
	public final void resume() {
		paused = false;
	}

	/**
	 * Advances to the next level number and rebuilds the board through onStart.
	 */
	@Override
	public final void saveState() {
		++levelIndex;
		onStart();
	}

	/**
	 * Reports levelIndex.
	 */
	@Override
	public final int getShotCount() {
		return levelIndex;
	}

	@Override public final int getScore() {
		return GameConfig.piggyScore;
	}

	@Override public final Screen getTheme() {
		return ScreenFactory.createScreen(GameMode.PIGGY_FLOATING_CAM);
	}

	@Override public final GameMode getType() {
		return GameMode.PIGGY_FLOATING_CAM;
	}

	/**
	 * Moves the turret to roofY as a side effect, then returns its origin minus shooterMargin;
	 * updateDropTimer uses this as its cutoff line.
	 */
	@Override
	public final float getProgress() {
		shooter.setY(roofY);
		return shooter.originY - GameConfig.shooterMargin;
	}

	/**
	 * Asks listeners to leave the level, passing the current level number.
	 */
	@Override public final void onBack() {
		ExitLevelEvent event = PooledEvent.obtain(ExitLevelEvent.class);
		event.level = levelIndex;
		eventBus.post(event);
	}
}
