/*
 * Runs one level of a bubble shooter as an abstract screen. startTurn fills a hex grid from level
 * data and picks the first two launcher colors. update then drives a READY/PLAYING/WON/LOST state
 * machine, and each PLAYING frame of updateTurn launches bubbles on release, lets the ShotResolver
 * settle them and lowers the board once a shot window runs out. The grid and the falling and
 * popping arrays are shared with the resolver, the drop animator and the particle system. Results
 * leave through pooled events on the event bus. render draws the same state in layers each frame.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGate;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleParams;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.PuzzleMath;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.rules.TileConfig;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.events2.BubbleAnimator;
import com.galtara.bubbles.events2.ParticleSystem;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.events2.ShotResolver;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;
import com.galtara.events.BackEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.RestartEvent;

import static com.galtara.bubbles.classic.GameScreen.GameState.*;

/**
 * Core Bubble Shooter screen: handles aiming, shooting, physics, and state transitions.
 *
 * <ul>
 *   <li>Level layout loaded from a {@link TileConfig}.</li>
 *   <li>Player aims by touching and shoots on release.</li>
 *   <li>After a set number of shots the board moves down one row.</li>
 * </ul>
 *
 * <p>Subclasses provide detail in {@link #getBonusShots(int)},
 * {@link #canShoot()} and {@link #isDropping()}.</p>
 */
public abstract class PlayField extends PersistentScreen implements Resizable {

    /**
     * Static, so it is shared by every PlayField in the process and counts all startTurn calls,
     * not one screen's.
     */
    private static int turnCount; // Total turns this session
    private static int pauseCount = 0;



    /**
     * Static and public; startTurn reads it before clearing it, so only the first turn in the
     * process is forced to READY by it.
     */
    public static boolean firstTurn = true;
    // Number of finished levels (won or lost)
    private static int finishedLevels = 0;

    /**
     * Seconds since startTurn, advanced only while not paused; drives the sway in getAimX.
     */
    private float elapsedTime; // Elapsed time for the ready-state sway



    /**
     * Animated board top. Each PLAYING frame it moves down from boardTop, clamped to [landingY,
     * config.startY]; boardTop takes it only through syncY.
     */
    private float descentY;
    /**
     * Lowest value descentY may reach: boardTop at turn start, then one row height below boardTop
     * once a shot window runs out.
     */
    private float landingY;
    private BubbleUtils.BubbleType currentBubble;
    private BubbleUtils.BubbleType nextBubble;
    /**
     * Counts down once per launch; refilled from shotWindow when it is zero on a frame where the
     * resolver reports cleared.
     */
    private int shotsLeft;
    /**
     * Length of every shot window after the first: the level's secondary size plus getBonusShots.
     */
    private int shotWindow;
    /**
     * One of the AimState constants, advanced by BubbleLogic.nextAimState; render uses it to
     * choose the aim line's opacity.
     */
    private int aimState;
    /**
     * Seconds the pointer has been held; any frame without a press resets it to zero.
     */
    private float aimHoldTime;
    /**
     * Number of shot windows that ran out this level; sent in the end events' levelIndex field.
     */
    private int roundCount;
    /**
     * Rows the board is predicted to fall; written when a window runs out, reset by startTurn.
     */
    private int droppedCount;

    /**
     * Set by startTurn; only the constructor clears it.
     */
    private boolean rowSpawnPending;

    /**
     * Looked up from Assets.atlas while the instance is being built, so the atlas must be loaded
     * before any PlayField is constructed.
     */
    private TextureRegion roofSprite = Assets.atlas.findRegion("misc/roof");
    private TextureRegion handSprite = Assets.atlas.findRegion("misc/hand");
    private TextureRegion warningLineSprite = Assets.atlas.findRegion("misc/warning-line");
    private float launchOffset = 0f;
    /**
     * Incremented on each PLAYING frame whose resolution reports cleared. It is copied into the
     * start, restart and end events, and startTurn zeroes it after its RoundStatsEvent takes the
     * value.
     */
    private int pendingHits = 0;

    /**
     * Traced each frame from the launcher toward the aim point and drawn by render.
     */
    private BubbleTrail aimLine;
    private BubbleLogic matchFinder;
    /**
     * Seeds level loading; taken from the mode's start level and passed to readLevel and
     * regionIndex.
     */
    protected int levelSeed;

    private boolean enabled = true;

    /**
     * Y of the launcher and reference for the warning line and fall distance. Reset to
     * config.startY by startTurn; changed otherwise only by syncY.
     */
    float boardTop;

    /**
     * startTurn runs at the end of this constructor and calls canShoot and getBonusShots. Under
     * Java rules those subclass overrides run before the subclass's own field initializers and
     * constructor body.
     */
    public PlayField(
            PoolReturnDispatcher<PooledEvent> bus, GameMode mode, Config config, int index) {
        super(bus);
        // Stored before anything else because the grid size, cell width and scales below come from
        // it.
        this.config = config;
        this.mode = mode;
        this.levelSeed = this.mode.startLevel;

        // Height is the visible rows plus 20. Each cell is the screen width divided by the column
        // count, e.g. width 480 over 8 columns gives 60.
        grid = new HexGrid<BubbleUtils.Bubble>(config.columns,
                config.rows + 20, Dimensions.width / config.columns,
                config.startDelay,
                config.bubbleRadius);

        // Sized from the grid so both share cell coordinates.
        neighborGrid = new FloodFillGrid<BubbleUtils.Bubble>(grid.width, grid.height);
        fallingBubbles = new Array<BubbleUtils.Bubble>();
        poppingBubbles = new Array<BubbleUtils.Bubble>();
        physics = new ShotResolver(eventBus);

        // The animator and particle system get the same arrays that updateTurn passes to
        // physics.resolve and that startTurn and finishRound fill or clear.
        dropAnimator = new BubbleAnimator(eventBus, grid, fallingBubbles,
                GameConfig.dropRate);

        effects = new ParticleSystem(
                eventBus, poppingBubbles, GameConfig.maxDistance);

        // Registered as a listener so the score follows the events this screen dispatches.
        this.scorer = ScoreTracker.Factory.create(mode, eventBus);
        eventBus.addListener(scorer);

        aimLine = new BubbleGate(GameConfig.puzzleAimLineSpacing, GameConfig.aimMaxDist);

        rowSpawnPending = false;

        // Widened to the screen width so one draw call covers the full row.
        roofSprite.setRegionWidth((int) Dimensions.width);
        warningLineSprite.setRegionWidth((int) Dimensions.width);

        // Must exist before startTurn below, which asks it for the colors on the board.
        matchFinder = new BubbleLogic(); // allocate the matcher

        startTurn(index);
    }

    private ParticleSystem effects;
    private BubbleAnimator dropAnimator;
    private HexGrid<BubbleUtils.Bubble> grid;

    private FloodFillGrid<BubbleUtils.Bubble> neighborGrid;
    private Array<BubbleUtils.Bubble> fallingBubbles;
    private Array<BubbleUtils.Bubble> poppingBubbles;
    private ShotResolver physics;
    private ScoreTracker scorer;
    protected GameMode mode;


    /**
     * Draw one bubble.
     */
    private void drawBubble(Batch batch, float x, float y, BubbleUtils.BubbleType t) {
        // Ghost mode draws at 25% alpha and then restores opaque white, so later draws in the
        // batch are not tinted.
        if (GameConfig.drawGhostBubbles) {
            batch.setColor(1, 1, 1, 0.25f);
            TextureRegion bubbleSprite = Assets.getBubbleSprite(t);
            // While GameConfig.drawGhostBubbles is set, bubbles are drawn enlarged and translucent. For
            // example, scaledCellSize 40 with dropScale 0.5 gives size 60.
            float size = grid.scaledCellSize() + grid.scaledCellSize() * (config.dropScale);
            Drawer.drawCentered(batch, x, y, size, bubbleSprite);
            batch.setColor(1, 1, 1, 1);
        } else {
            TextureRegion bubbleSprite = Assets.getBubbleSprite(t);
            // Normal mode draws at exactly one scaled cell.
            Drawer.drawCentered(batch, x, y, grid.scaledCellSize(), bubbleSprite);
        }
    }

    /**
     * Draw many bubbles.
     */
    private void drawBubbles(Batch batch, Array<BubbleUtils.Bubble> bs) {
        // Each bubble is drawn at its current animated position, not at its grid cell.
        for (BubbleUtils.Bubble b : bs) {
            drawBubble(batch, b.position.x, b.position.y, b.type);
        }
    }

    private Config config;

    /**
     * Per-screen settings defaulting to GameConfig values; read by use, not by name. dropSpeed
     * sets the descent rate, aimDistance the launch speed and resolve range, and dropScale both
     * the resolve call and the ghost size.
     */
    public static final class Config {
        /**
         * Number of columns in the hex grid.
         */
        public int columns = GameConfig.puzzleColumns;

        /**
         * Visible rows of the grid.
         */
        public int rows = GameConfig.puzzleRows;

        /**
         * Value boardTop is reset to each turn, and the upper clamp of descentY.
         */
        public float startY = GameConfig.maxY;

        /**
         * Distance from boardTop down to the warning line, also used by getFallDistance.
         */
        public float bottomOffset = GameConfig.bottomMargin;


        /**
         * Units per second that descentY moves toward landingY.
         */
        public float dropSpeed = GameConfig.topMargin;

        /**
         * Passed as the HexGrid's last constructor argument.
         */
        public float bubbleRadius = GameConfig.zoomFactor;

        public float dropScale = GameConfig.fadeSpeed;

        public float aimDistance = GameConfig.worldWidth;

        /**
         * Passed as the HexGrid's fourth constructor argument.
         */
        public float startDelay = GameConfig.puzzleCellScale;

        /**
         * Set by ClassicVariant only; the play field does not read them.
         */
        public float scale, height, width;

    }


    /**
     * Set up the next turn.
     */
    private void startTurn(int index) {
        // levelIndex must be set before getBonusShots(levelIndex) below reads it.
        turnCount++;
        levelIndex = index;

        // The layout depends on both the seed and the region index derived from it and the level
        // index.
        TileConfig tileConfig = new TileConfig(Assets.levelData.readLevel(levelSeed,
                PuzzleMath.regionIndex(this.levelSeed, index)));

        // This triggers on every index divisible by 40, including 0, but only while
        // GameSettings.isRated() is false.
        if (index % 40 == 0 && !GameSettings.isRated()) {
            rowSpawnPending = true;
        }
        // Skip the ready state after the first turn past the intro levels, or when shooting is disabled
        this.state = (index > GameConfig.introLevels && !firstTurn || !canShoot()) ?
                GameState.PLAYING : GameState.READY;

        // Cleared only after the state test has read it. With canShoot true, the first turn is
        // READY; later, with introLevels 3, index 5 starts PLAYING while index 2 still starts
        // READY.
        firstTurn = false;

        // Clearing the resolver, the moving arrays and the grid before the fill keeps no bubble
        // from the previous level.
        physics.reset();
        fallingBubbles.clear();
        poppingBubbles.clear();
        grid.clear();

        // Rows and columns come from the tile config; a null type leaves the cell empty.
        for (int y = 0; y < tileConfig.getRows(); y++) {
            for (int x = 0; x < tileConfig.getColumns(); x++) {
                BubbleUtils.BubbleType type = tileConfig.getBlockTypeForLevel(x, y);
                grid.setCell(x, y, type != null ? BubbleUtils.createBubbleAt(grid, type, x, y) : null);
            }
        }

        // Read after the fill, so launcher colors are limited to colors present on the new board.
        Array<BubbleUtils.BubbleColor> available = matchFinder.colorsOnBoard(grid);

        // landingY equal to descentY means no descent until the first shot window ends.
        boardTop = config.startY;
        landingY = boardTop;
        descentY = boardTop;

        // A preset type is kept only if its color is on the board, else a random board color is
        // used. Array.contains with true compares by ==, while updateTurn compares with equals.
        BubbleUtils.BubbleType firstType = tileConfig.getPrimaryType();
        currentBubble = (firstType != null && available.contains(BubbleUtils.toBubbleColor(firstType), true))
                ? firstType :
                BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(available));

        BubbleUtils.BubbleType secondType = tileConfig.getSecondaryType();
        nextBubble = (secondType != null && available.contains(BubbleUtils.toBubbleColor(secondType), true))
                ? secondType :
                BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(available));


        // The first window comes from the primary size, later ones from shotWindow; e.g. primary
        // 6, secondary 3 and bonus 1 give 6 shots, then 4 per window.
        shotWindow = tileConfig.getSecondarySize() + getBonusShots(levelIndex);
        shotsLeft = tileConfig.getPrimarySize();

        aimState = AimState.NONE;
        elapsedTime = 0;

        roundCount = 0;
        droppedCount = 0;

        // The event gets the hit count before it is zeroed, so each count is reported at one turn
        // start.
        RoundStatsEvent levelStart = PooledEvent.obtain(
                RoundStatsEvent.class);
        levelStart.value = index;
        levelStart.combo = pendingHits;
        pendingHits = 0;
        this.eventBus.dispatch(levelStart);

        // Static values shared by everything that reads BubbleParams, set here to this grid's
        // scaled cell size.
        BubbleParams.minPieceSize = grid.scaledCellSize();
        BubbleParams.maxPieceSize = BubbleParams.minPieceSize;
    }


    /**
     * Return true if this level allows shooting.
     */
    public abstract boolean canShoot();

    /**
     * Whether the launcher colors are limited to the colors left on the board
     * once bubbles have been removed.
     */
    public abstract boolean isDropping();

    /**
     * Extra shots before drop cycle.
     */
    public abstract int getBonusShots(int level);


    /**
     * Unit vector from the launcher at (width/2, boardTop) to the touch, e.g. width 480 and a
     * touch at (340, boardTop - 100) gives (0.707, -0.707). A touch on the launcher leaves the
     * zero vector, as Vector2.nor skips zero length.
     */
    private Vector2 getAimVector(float tx, float ty) {
        return new Vector2(tx - Dimensions.width * 0.5f, ty - boardTop).nor();
    }

    /**
     * Strict test: with boardTop 700, y 679 is below the limit and 680 is not.
     */
    private boolean isBelowLimit(float y) {
        return y < boardTop - 20;
    }


    ///////////
    // LEVEL //
    ///////////

    protected int levelIndex;


    /**
     * One PLAYING frame in this order: input, launch, aim line, resolve, color refresh, shot
     * window and win/loss, descent, reflow. Returns PLAYING unless a check moves the state to WON
     * or LOST.
     */
    private int updateTurn(float dt) {
        int newState = GameState.PLAYING;

        // accumulate aim time only while touched
        aimHoldTime = input.pressed ? aimHoldTime + dt : 0f;

        aimState =
                BubbleLogic.nextAimState(
                        aimState,
                        aimHoldTime,
                        GameConfig.puzzleAimHoldTime,
                        isBelowLimit(input.touchPos.y));

        // A new bubble is launched only when three things hold at once: the pointer is below the
        // limit, the input reports a release, and physics.flying.size is zero.
        final boolean shotCompleted =
                isBelowLimit(input.touchPos.y) && input.isJustReleased() && physics.flying.size == 0;

        // The launch velocity is the unclamped aim vector times aimDistance; only the drawn line
        // below is limited to maxAimAngle. The preview becomes the current bubble, and a new
        // preview is drawn from colors now on the board.
        if (shotCompleted) {
            Vector2 spawn = getAimVector(input.touchPos.x, input.touchPos.y).scl(config.aimDistance);
            physics.add(BubbleUtils.createBubble(currentBubble, Dimensions.width / 2, boardTop, spawn.x,
                    spawn.y));
            currentBubble = nextBubble;
            nextBubble =
                    BubbleUtils.toBubbleType(
                            BubbleLogic.pickRandomColor(matchFinder.colorsOnBoard(grid)));
            shotsLeft--;
        }

        // Update the aim line
        Vector2 aimVector =
                MathUtil.clampAngle(
                        getAimVector(input.touchPos.x, input.touchPos.y),
                        new Vector2(0, -1),
                        GameConfig.maxAimAngle);
        // The clamp is taken against straight down (0, -1), and the trace's second point lies one
        // unit from the launcher in that direction.
        aimLine.trace(
                grid,
                Dimensions.width / 2,
                boardTop,
                Dimensions.width / 2 + aimVector.x,
                boardTop + aimVector.y);

        // Its counters removedCount and cleared are read right after, in this same frame.
        physics.resolve(
                fallingBubbles, poppingBubbles, grid, neighborGrid, config.aimDistance,
                config.dropScale, GameConfig.shakeDuration, dt);

        // After removals, a launcher or preview color no longer on the board is swapped for a
        // remaining one; contains with false compares by equals.
        if (physics.removedCount > 0 && isDropping()) {
            Array<BubbleUtils.BubbleColor> availableColors = matchFinder.colorsOnBoard(grid);
            if (!availableColors.contains(BubbleUtils.toBubbleColor(currentBubble), false))
                currentBubble = BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(availableColors));

            if (!availableColors.contains(BubbleUtils.toBubbleColor(nextBubble), false))
                nextBubble = BubbleUtils.toBubbleType(BubbleLogic.pickRandomColor(availableColors));
        }

        // shotsLeft is only checked here, so a window ends on a frame where cleared is true. With
        // cellSize 60 and rowRatio 0.866, landingY is set 51.96 below boardTop; a fall distance of
        // 260 predicts round(260 / 51.96 - 1) = 4 dropped rows.
        if (physics.cleared) {
            pendingHits++;
            if (shotsLeft == 0) {
                // Round counting
                roundCount++;

                landingY =
                        boardTop - grid.cellSize * grid.rowRatio;

                // Next round
                shotsLeft = shotWindow;

                // Predict drops
                droppedCount = Math.round(getFallDistance() / (grid.cellSize * grid.rowRatio) - 1);
            }

            // Player cleared board?
            if (BubbleLogic.countOccupied(grid) == 0) {
                newState = GameState.WON;
            } else if (isOverflowing()) {
                newState = GameState.LOST;
            }
        }

        // Animate dropping
        descentY = boardTop;
        // descentY restarts from boardTop every frame, so until syncY copies it back it sits at
        // most dropSpeed * dt below boardTop. E.g. boardTop 700, speed 40 and dt 0.5 give 680,
        // unless landingY is higher.
        final float lastDescent = descentY;

        descentY =
                MathUtil.clampValue(
                        descentY - config.dropSpeed * dt,
                        landingY,
                        config.startY);

        // Loss here needs the descent to have reached landingY this frame from above while the
        // board overflows.
        if (descentY == landingY && lastDescent > landingY && isOverflowing()) {
            newState = GameState.LOST;
        }
        // Animate grid reflows
        for (int r = 0; r < grid.height; r++) {
            for (int c = 0; c < grid.width; c++) {
                BubbleUtils.Bubble b = grid.cellAt(c, r);
                // Pulls each placed bubble toward its cell with the configured strength and
                // damping; falling bubbles get the same pull below, before the board is relaxed.
                if (b != null) BubbleUtils.pullTowardCell(b, grid, GameConfig.cellPullStrength, GameConfig.cellPullDamping, dt);
            }
        }

        for (BubbleUtils.Bubble b : fallingBubbles)
            BubbleUtils.pullTowardCell(b, grid, GameConfig.cellPullStrength, GameConfig.cellPullDamping, dt);

        matchFinder.relaxBoard(grid);

        return newState;
    }


    /**
     * Pixels need to fall to hit bottom.
     */
    private float getFallDistance() {
        // Warning line height minus the bottom edge of the lowest occupied row. E.g. boardTop 700,
        // bottomOffset 600, row center 80 and cellSize 60 give 100 - 110 = -10.
        return boardTop - config.bottomOffset - (
                grid.rowCenter(BubbleLogic.findLastRow(grid)) +
                        grid.cellSize / 2);
    }

    /**
     * True when bubbles hit bottom margin.
     */
    private boolean isOverflowing() {
        // Zero already counts as overflow.
        return getFallDistance() <= 0;
    }

    /**
     * Side-to-side sway for ready state.
     */
    private float getAimX() {
        // Sways around the screen center by 100 times MathUtil.sine(...); with width 480 and a
        // value of 0.5 that gives 290.
        return Dimensions.width / 2 + (MathUtil.sine(elapsedTime * GameConfig.demoSwaySpeed) * 100);
    }


    ///////////
    // SCREEN //
    ///////////

    @Override
    public final void onStart() {
        // Dispatched before startTurn, because startTurn zeroes pendingHits and the event must
        // carry the old count.
        RestartEvent startEvent = PooledEvent.obtain(
                RestartEvent.class);
        startEvent.level = levelIndex;
        startEvent.pendingHits = pendingHits;
        eventBus.dispatch(startEvent);
        startTurn(levelIndex);
    }

    @Override
    public final void update(float dt) {
        // Refreshed first so pressed, touchPos and isJustReleased describe this frame.
        input.update(); // Update input mapping

        int nextState;
        // Kept so the win and loss handlers below run only on the frame the state leaves PLAYING,
        // not on every later frame.
        int prev = this.state;
        if (!paused) {
            switch (state) {
                case READY: {
                    // The first press leaves READY; until then the aim line follows the sway 100
                    // units below the launcher.
                    nextState = input.pressed ? GameState.PLAYING : GameState.READY;
                    aimLine.trace(
                            grid,
                            Dimensions.width / 2,
                            boardTop,
                            getAimX(),
                            boardTop - 100);
                }

                break;
                case LOST: {
                    nextState = GameState.LOST;
                }

                break;
                case PLAYING: {
                    nextState = updateTurn(dt);
                }
                break;
                case WON: {
                    nextState = GameState.WON;
                }
                break;
                case PAUSED:
                default:
                    // keep the current state
                    nextState = state;
                    break;
            }

            this.state = nextState;

            // Handle win
            if (state == GameState.WON && prev == GameState.PLAYING) {
                // Event fields are filled crosswise: level gets levelIndex, levelIndex gets
                // roundCount, comboCount gets dropCount, droppedCount gets matchCount, poppedCount
                // gets missCount. The score adds the base, e.g. 1200 + 300 = 1500.
                grid.clear();
                int base = this.scorer.baseScore(this.pendingHits);
                LevelEndEvent won = PooledEvent.obtain(
                        LevelEndEvent.class);
                won.level = levelIndex;
                won.levelIndex = roundCount;
                won.pendingHits = this.pendingHits;
                won.comboCount = physics.dropCount;
                won.droppedCount = physics.matchCount;
                won.poppedCount = physics.missCount;
                won.score = this.scorer.getScore() + base;
                won.bonus = base;
                this.eventBus.dispatch(won);

                finishedLevels++;
            }
            // Handle loss
            if (state == GameState.LOST && prev == GameState.PLAYING) {
                finishRound();
            }

            // Effects, drops and the sway clock advance only while not paused, so pausing freezes
            // them too.
            effects.update(dt); // Update particle animations
            dropAnimator.update(dt); // Animate falling dropped bubbles

            elapsedTime += dt;
        }
    }

    @Override
    public final void onResize(int width, int height) {
    }

    /**
     * Layers draw in call order, each over the last: warning line, board, roof, moving bubbles,
     * aim line, launcher and preview, hand, debug text. The roof is skipped in WON and in PAUSED
     * when previousState is WON.
     */
    @Override
    public final void render(Batch batch, float delta) {
        // 1. Draw warning line (shows how far bubbles fall before death)
        batch.draw(warningLineSprite, 0, boardTop - config.bottomOffset);


        // 4. Draw static bubbles
        for (int r = 0; r < grid.height; r++) {
            for (int c = 0; c < grid.width; c++) {
                BubbleUtils.Bubble b = grid.cellAt(c, r);
                if (b != null) {
                    drawBubble(batch, b.position.x, b.position.y, b.type);
                }
            }
        }

        // 2. Draw ceiling
        if (!(state == GameState.WON || state == GameState.PAUSED) || ((state == GameState.PAUSED) && (this.previousState != GameState.WON)))
            batch.draw(roofSprite, 0, GameConfig.worldOffsetX - roofSprite.getRegionHeight() - 1);


        // 5. Draw flying, falling and popping bubbles
        drawBubbles(batch, physics.flying);
        // These arrays are the ones the drop animator and particle system update.
        drawBubbles(batch, fallingBubbles);
        drawBubbles(batch, poppingBubbles);

        // In READY the line is drawn at full opacity; in PLAYING it is opaque while AIMING and 40%
        // otherwise, then the color is restored.
        if (state == GameState.READY && canShoot()) {
            aimLine.draw(
                    batch,
                    15,
                    Assets.getAimSprite(currentBubble));
        } else if (state == GameState.PLAYING && currentBubble != null && aimState != AimState.NONE) {
            batch.setColor(
                    1,
                    1,
                    1,
                    aimState == AimState.AIMING
                            ? 1
                            : 0.4f);
            if (canShoot()) {
                aimLine.draw(
                        batch,
                        15,
                        Assets.getAimSprite(currentBubble));
            }
            batch.setColor(1, 1, 1, 1);
        }

        // Only PLAYING and READY draw the launcher and preview; that block runs on into default's
        // break.
        switch (state) {
            case PLAYING:
            case READY: {
                drawBubble(batch, Dimensions.width / 2, boardTop, currentBubble);
                float nextX = GameConfig.puzzleNextBubbleX;
                float nextY = boardTop + GameConfig.puzzleNextBubbleOffsetY;
                // Sized from the unscaled cellSize, while launcher bubbles use scaledCellSize.
                float bubbleSize = grid.cellSize * GameConfig.nextBubbleScale;
                if (nextBubble != null) Drawer.drawCentered(batch, nextX, nextY, bubbleSize, Assets.getBubbleSprite(nextBubble));
            }
            default:
                // pass
                break;
        }
        // 7. Draw hand (tutorial)
        if (state == GameState.READY && GameConfig.renderEnabled) {
            // Follows the same sway x as the READY aim line.
            batch.draw(handSprite, getAimX() - GameConfig.puzzleHandOffsetX, GameConfig.puzzleHandY);
        }

        if (DeviceService.isDebug() && GameConfig.testMode) {
            // Debug: remaining shots before the board moves down
            BitmapFont font = Assets.font;
            CharSequence text = Integer.toString(shotsLeft);
            float textY = boardTop + 20;
            // The shared cache is emptied first, so only this number is drawn from it.
            font.getCache().clear();
            BitmapFontCache cache = font.getCache();
            int length = text.length();
            GlyphLayout layout = Pools.obtain(GlyphLayout.class);
            cache.getLayouts().add(layout);
            // Target width 0, halign 8 (Align.left) and no wrapping lay the text out on one line
            // starting at x 300.
            layout.setText(cache.getFont(), text, 0, length, cache.getColor(), 0.0F, 8, false, null);
            cache.addText(layout, 300.0F, textY);
            font.getCache().draw(batch);
        }
    }


    @Override
    public final void saveState() {
        // Immediately start next level
        startTurn(levelIndex + 1);
    }

    @Override
    public final int getShotCount() {
        return levelIndex;
    }

    @Override
    public float getProgress() {
        // Copies the animated descent into boardTop before measuring, e.g. boardTop 700 and
        // worldHeight 800 return -100.
        syncY();

        return boardTop - GameConfig.worldHeight;
    }


    @Override
    public final void onBack() {
        final BackEvent event = PooledEvent.obtain(
                BackEvent.class);
        // Carries the current level so listeners know where the player backed out.
        event.levelIndex = this.levelIndex;
        eventBus.dispatch(event);
    }


    protected final void syncY() {
        // boardTop changes here and in startTurn only; getProgress is the caller shown.
        boardTop = descentY;
    }

    /**
     * Reports the level end with the plain score and no base bonus, resets the resolver, then
     * moves every grid bubble into fallingBubbles for the drop animator.
     */
    public void finishRound() {
        RoundSummaryEvent levelEnd = PooledEvent.obtain(
                RoundSummaryEvent.class);
        levelEnd.levelIndex = roundCount;
        levelEnd.pendingHits = this.pendingHits;
        levelEnd.level = levelIndex;
        levelEnd.comboCount = physics.dropCount;
        levelEnd.droppedCount = physics.matchCount;
        levelEnd.poppedCount = physics.missCount;
        levelEnd.score = this.scorer.getScore();
        this.eventBus.dispatch(levelEnd);

        finishedLevels++;
        physics.reset();

        // Each cell is emptied as its bubble is moved, so the grid is empty afterwards.
        for (int row = 0; row < grid.height; row++) {
            for (int col = 0; col < grid.width; col++) {
                final BubbleUtils.Bubble bubble = grid.cellAt(col, row);
                if (bubble == null)
                    continue;

                grid.setCell(col, row, null);
                this.fallingBubbles.add(bubble);
            }
        }

        // Swaps each of the first size/2 entries with the one at MathUtil.randomInt(size - 1); 7
        // bubbles give 3 swaps, and an empty array gives none.
        for (int i = 0; i < this.fallingBubbles.size / 2; i++) {
            final int toRandomize = MathUtil.randomInt(this.fallingBubbles.size - 1);
            final BubbleUtils.Bubble temp = this.fallingBubbles.get(i);

            this.fallingBubbles.set(i, this.fallingBubbles.get(toRandomize));
            this.fallingBubbles.set(toRandomize, temp);
        }
    }

}
