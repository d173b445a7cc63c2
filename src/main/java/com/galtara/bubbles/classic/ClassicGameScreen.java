/*
 * Runs the classic bubble-shooter round as a small state machine: update moves from WAITING to
 * AIMING on the first touch, then hands each frame to updateGame until it returns EXIT (board
 * emptied) or RESET (bubbles reached the lose line). updateGame fires the loaded bubble on release
 * and lets the shooter resolve flying bubbles against the hex grid. Shots that remove nothing
 * count toward a row drop, which updateGame animates before pulling every bubble toward its cell.
 * render reads the same grid, bubble lists and state to draw the board, the cannon and the queued
 * colors, with a swaying demo cannon and header while waiting. A static SavedState outlives the
 * screen: onBack fills it during play, and the end-of-round transitions in update clear it.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.physics.Vectors.Point;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.events2.BubbleAnimator;
import com.galtara.bubbles.events2.DropAnimation;
import com.galtara.bubbles.events2.ParticleSystem;
import com.galtara.bubbles.events2.ScoreTracker;
import com.galtara.bubbles.events2.ShotResolver;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.RateUsScreen;
import com.galtara.events.PooledEvent;
import com.galtara.ui2.Drawer;
import com.galtara.ui2.MathUtil;
import com.galtara.ui2.TouchTracker;

public class ClassicGameScreen extends GameScreen {
    private static boolean restored = false;
    /**
     * Static, so it is shared by every instance; onBack writes the board snapshot here while
     * aiming, and update sets it back to null when a round ends in EXIT or RESET.
     */
    private static SavedState savedState = null;
    final private static int[] shotCounts = new int[]{6, 4, 3};
    private TextureRegion headerImage;
    private int currentShotLimit;
    /**
     * Indexed by limitIndex, which stays in 0..2, so at least three entries are needed; after each
     * drop the chosen entry refills shotCountdown.
     */
    private int[] shotLimits;
    private int limitIndex;
    /**
     * Holds one of the GameState constants; update only changes it out of WAITING or AIMING, so
     * EXIT and RESET stay until the screen is left.
     */
    private int screenState;
    private float elapsedTime;
    private int dropRows;
    /**
     * Counts shots left before the next row drop; only shots that remove nothing decrement it, and
     * at zero it is refilled from shotLimits.
     */
    private int shotCountdown;
    private int hintMode;
    /**
     * Counts the seconds the pointer has been held; it is reset to zero on any frame the pointer
     * is not pressed.
     */
    private float idleTime;
    private HexGrid<Bubble> grid;
    private FloodFillGrid<Bubble> fillGrid;
    private BubbleAnimator mover;
    private ParticleSystem effects;
    private ScoreTracker scoreCounter;
    private Array<Bubble> reserveBubbles;
    private Array<Bubble> droppedBubbles;
    private BubbleColor currentBubble;
    private BubbleColor nextBubble;
    private DropAnimation dropAnimation;
    private ShotResolver shooter;
    TextureRegion ringImage;
    TextureRegion cannonImage;
    private TouchTracker touch;
    private BubbleLogic matcher;
    /**
     * Reused for every pointer offset and for the demo aim, so the next getPointerOffset call
     * overwrites any vector it returned, and the shot scales it in place.
     */
    private Vector2 aimPoint;
    private Vector2 aimOffset;

    protected ClassicGameScreen() {
        super(null);
    }

    @Override
    public final void onStart() {
    }

    /**
     * Draws the aiming ring and the cannon rotated toward the aim, tinted with the current bubble color.
     */
    private void drawCannon(Batch batch, Vector2 aim) {
        // The division is done in integers before widening, so a region 45 pixels wide gives 22,
        // not 22.5; the pivot sits three pixels below the region's top edge.
        float originX = cannonImage.getRegionWidth() / 2;
        float originY = cannonImage.getRegionHeight() - 3;

        // Tints everything drawn below at 0.8 intensity in the loaded bubble's hue; a null bubble
        // leaves the batch color unchanged.
        if (this.currentBubble != null) {
            switch (this.currentBubble) {
                case RED:
                    batch.setColor(0.8f, 0, 0, 1);
                    break;
                case GREEN:
                    batch.setColor(0, 0.8f,
                            0, 1);
                    break;
                case BLUE:
                    batch.setColor(0, 0,
                            0.8f, 1);
                    break;
                case CYAN:
                    batch.setColor(0,
                            0.8f, 0.8f, 1);
                    break;
                case MAGENTA:
                    batch.setColor(0.8f
                            , 0, 0.8f, 1);
                    break;
                case YELLOW:
                    batch.setColor(0.8f
                            , 0.8f, 0, 1);
                    break;
            }
        }
        if (isAimValid()) {
            // The 93-pixel ring is centred on the aim point, since half of 93 is 46.5.
            batch.draw(ringImage, getGridX() + aim.x - 46.5f,
                    (getGridY() + aim.y) - 46.5f,
                    93, 93);
        }
        // The barrel direction goes through MathUtil.clampAngle with aimOffset and maxAimAngle,
        // and the result's angle plus 90 degrees becomes the rotation.
        Vector2 clampedAim = MathUtil.clampAngle(aim, aimOffset, GameConfig.maxAimAngle);
        // Subtracting the origin from the cannon point places the rotation pivot exactly on the
        // cannon.
        batch.draw(cannonImage, getGridX() - originX, (getGridY() - originY), originX, originY, cannonImage.getRegionWidth(), cannonImage.getRegionHeight(), 1f, 1f, clampedAim.angleDeg() + 90);

        // Restores the tint so later draws in the same batch are not colored.
        batch.setColor(Color.WHITE);
    }

    /**
     * Draws every bubble of the list.
     */
    private void drawBubbleList(Batch batch, Array<Bubble> bubbles) {
        for (Bubble bubble : bubbles) {
            drawBubble(batch, bubble);
        }
    }

    /**
     * Draws the bubble at its position.
     *
     * @param bubble
     * @param batch
     */
    private void drawBubble(Batch batch, Bubble bubble) {
        Point p = bubble.position;
        BubbleColor color = bubble.color;
        // Centres each bubble on its pixel position, one cellSize across, using the region indexed
        // by its color's ordinal.
        Drawer.drawCentered(batch, p.x, p.y, grid.cellSize, Assets.bubbleRegions[color.ordinal()]);
    }

    /**
     * Runs one frame of play and returns the state to enter next: AIMING unless the board emptied
     * or reached the lose line.
     */
    private int updateGame(float dt) {
        if (touch.pressed) {
            idleTime += dt;
        } else {
            idleTime = 0;
        }
        int newState = GameState.AIMING;

        {
            Vector2 aim = getPointerOffset();
            // Firing needs a valid aim, a release this frame, no row drop under way and no bubble
            // in flight, so at most one shot is airborne.
            if (isAimValid() && touch.isJustReleased()
                    && !dropAnimation.isMoving() && shooter.flying.size == 0) {

                // Shoot the current bubble.
                aim.nor().scl(GameConfig.cannonShotSpeed);
                // Spawns the shot at the cannon with a velocity of length cannonShotSpeed along
                // the aim; the preview color then becomes the loaded one.
                shooter.add(BubbleUtils.createBubble(BubbleUtils.toBubbleType(currentBubble), getGridX(), getGridY(), aim.x, aim.y));
                currentBubble = nextBubble;

                // Pick the next color among bubbles that have a free neighbor.
                Array<BubbleColor> colors = new Array<BubbleColor>();
                // Every cell is looked at; neighbours outside the grid are walls, not free cells.
                for (int row = 0; row < grid.height; row++) {
                    for (int col = 0; col < grid.width; col++) {
                        // Each occupied cell with an in-grid empty neighbour adds its color once,
                        // so three exposed red cells and one exposed blue cell put red in three of
                        // the four entries.
                        if (grid.cellAt(col, row) != null) {
                            for (int i = 0; i < 6; i++) {
                                if (grid.contains(HexGrid.neighborX(col, row, i), HexGrid.neighborY(row, i))
                                        && grid.neighborCell(col, row, i) == null) {
                                    colors.add(grid.cellAt(col, row).color);
                                    break;
                                }
                            }
                        }
                    }
                }
                nextBubble = BubbleLogic.pickRandomColor(colors);
            }
        }

        matcher.colorsOnBoardWith(grid, currentBubble, nextBubble);
        // Resolves flying shots against grid and fillGrid, with the pending and dropped lists
        // passed along; its cleared, removedCount and counter fields are read below and in update.
        shooter.resolve(mover.pending, droppedBubbles, grid, fillGrid,
                GameConfig.cannonShotSpeed, GameConfig.deluxeFade, GameConfig.shakeDuration, dt);
        if (shooter.cleared) {
            Array<BubbleColor> colors = matcher.colorsOnBoardWith(grid, currentBubble, null);

            /**
             * If there are colors on the board they should contain the next new bubble too.
             */
            if (colors.size > 0 && !colors.contains(nextBubble, false)) {
                nextBubble = BubbleLogic.pickRandomColor(colors);
            }
            if (shooter.removedCount <= 0) {
                // A shot that removed nothing counts toward the next drop.
                shotCountdown--;
            }
            if (shotCountdown == 0) {
                // For example, with 4 colors left, 6 - 4 + 1 gives a 3-row drop; progress restarts
                // at 0 and is advanced below in this same frame.
                dropRows = 6 - colors.size + 1;
                dropAnimation.rows = dropRows;
                dropAnimation.progress = 0;
                SoundFx.playSound("sounds/down.mp3");
                // limitIndex cycles 0, 1, 2, 0, so the shots allowed before each drop follow
                // shotLimits in turn and repeat.
                if (limitIndex < 2) {
                    limitIndex++;
                } else {
                    limitIndex = 0;
                }
                currentShotLimit = shotLimits[limitIndex];
                shotCountdown = currentShotLimit;
            }
            // An empty board wins before the lose line is checked.
            if (BubbleLogic.countOccupied(grid) == 0) {
                newState = GameState.EXIT;
            } else if (BubbleLogic.reachesDangerLine(grid, GameConfig.cannonLoseLineY)) {
                newState = GameState.RESET;
            }
        }

        // Advance the row drop; on completion move the bubbles down and collect the detached ones.
        dropAnimation.previousProgress = dropAnimation.progress;
        // Cleared every frame so the check further down only sees bubbles detached by a drop that
        // finished in this frame.
        dropAnimation.detachedCount = 0;
        if (dropAnimation.progress < 1.0f) {
            // The step per frame is capped at 1, and progress may overshoot: 0.9 plus a 0.3 step
            // gives 1.2.
            dropAnimation.progress = (float) (dropAnimation.progress + Math.min(GameConfig.cannonDropSpeed * dt, 1.0));
            // Progress crosses from below 1 to at least 1 on one frame only, so the shift and
            // refill run once per drop.
            if (dropAnimation.previousProgress < 1.0f && dropAnimation.progress >= 1.0f) {
                grid.shiftRows(dropAnimation.rows);
                int rows = dropAnimation.rows;
                // After grid.shiftRows, each bubble's own cell.row is advanced by the same row
                // count.
                for (int row = 0; row < grid.height; row++) {
                    for (int col = 0; col < grid.width; col++) {
                        Bubble bubble = grid.cellAt(col, row);
                        if (bubble != null) {
                            bubble.cell.row += rows;
                        }
                    }
                }
                int pendingRows = dropAnimation.rows;
                // Bubbles still moving to a cell live in mover.pending, not in the grid, so their
                // target rows are moved separately.
                for (Bubble bubble : mover.pending) {
                    bubble.cell.row += pendingRows;
                }
                Array<BubbleColor> boardColors = matcher.colorsOnBoard(grid);
                // The vacated top rows are refilled with the board's colors only when some colors
                // remain.
                if (boardColors.size > 0) {
                    BubbleLogic.fillTopRows(grid, dropAnimation.rows, boardColors.toArray());
                }
                dropAnimation.detached.clear();
                // Bubbles that BubbleLogic reports as detached after the shift are gathered here
                // and then appended to droppedBubbles.
                BubbleLogic.dropDetachedBubbles(dropAnimation.detached, fillGrid, grid);
                dropAnimation.detachedCount = dropAnimation.detached.size;
                droppedBubbles.addAll(dropAnimation.detached);
            }
        }
        // True on every frame the drop was below 1 when the frame began, including the finishing
        // frame, so the lose line is rechecked while rows come down.
        if (dropAnimation.previousProgress < 1.0f && dropAnimation.progress >= 0.0f) {
            if (BubbleLogic.reachesDangerLine(grid, GameConfig.cannonLoseLineY)) {
                newState = GameState.RESET;
            }
            if (dropAnimation.detachedCount > 0) {
                // Recomputes the drop depth from the colors left after the detached bubbles fell,
                // with the loaded and preview colors counted.
                dropRows = 6 - matcher.colorsOnBoardWith(grid, currentBubble, nextBubble).size + 1;
            }
        }

        // Move bubbles toward their cells.
        for (int row = 0; row < grid.height; row++) {
            for (int col = 0; col < grid.width; col++) {
                Bubble bubble = grid.cellAt(col, row);
                if (bubble != null) {
                    // At rest each bubble is pulled toward its cell with spring strength and
                    // damping; during a drop it is placed along a span of dropAnimation.rows rows
                    // according to progress.
                    if (!dropAnimation.isMoving()) {
                        BubbleUtils.pullTowardCell(bubble, grid, GameConfig.cellPullStrength, GameConfig.cellPullDamping, dt);
                    } else {
                        BubbleUtils.snapToCellSpan(bubble, grid, dropAnimation.rows, dropAnimation.progress);
                    }
                }
            }
        }
        for (Bubble bubble : mover.pending) {
            if (!dropAnimation.isMoving()) {
                BubbleUtils.pullTowardCell(bubble, grid, GameConfig.cellPullStrength, GameConfig.cellPullDamping, dt);
            } else {
                BubbleUtils.snapToCellSpan(bubble, grid, dropAnimation.rows, dropAnimation.progress);
            }
        }
        if (!dropAnimation.isMoving()) {
            matcher.relaxBoard(grid);
        }
        return newState;
    }

    /**
     * @return Current cannon X
     */
    private float getGridX() {
        return grid.pixelWidth() / 2.0f;
    }

    /**
     * The cannon sits 0.9 cell above the lose line, and getGridX centres it across the grid's
     * pixel width.
     */
    private float getGridY() {
        return GameConfig.cannonLoseLineY + grid.cellSize * 0.9f;
    }

    /**
     * Resolves pointer position as aim relative to the bubble cannon.
     */
    private Vector2 getPointerOffset() {
        float px = touch.touchPos.x;
        float py = touch.touchPos.y;
        float x = px - (getGridX());
        // The extra 80 measures the aim from a point 80 pixels above the cannon rather than from
        // the cannon itself.
        float y = py - (getGridY()) - 80;
        aimPoint.set(x, y);
        return aimPoint;
    }

    private boolean isAimValid() {
        Vector2 aim = getPointerOffset();
        float px = getGridX() + aim.x;
        float py = getGridY() + aim.y;
        // The cannon position is added and then subtracted, so the angle comes from the raw
        // offset; any aim whose absolute angle reaches maxAimAngle is rejected.
        float angle = MathUtil.angleDifference(px - getGridX(), py - getGridY());
        return (Math.abs(angle) < GameConfig.maxAimAngle);
    }

    @Override
    public final void update(float dt) {
        // Touch is sampled first so pressed and isJustReleased stay current for the whole frame.
        touch.update();
        // prev lets the end-of-round work below run only on the frame that leaves AIMING.
        int prev = screenState;
        switch (screenState) {
            case GameState.WAITING:
                screenState = touch.pressed ? GameState.AIMING : GameState.WAITING;
                break;
            case GameState.AIMING:
                int newState = updateGame(dt);
                if (newState != GameState.AIMING) {
                    screenState = newState;
                }
                break;
            case GameState.EXIT:
                screenState = GameState.EXIT;
                break;
            case GameState.RESET:
                screenState = GameState.RESET;
                break;
        }

        if (screenState == GameState.EXIT && prev == GameState.AIMING) {
            LevelEndEvent won = PooledEvent.obtain(LevelEndEvent.class);
            // Copies the shooter's counters into the pooled event before it is posted to eventBus.
            won.comboCount = shooter.dropCount;
            won.droppedCount = shooter.matchCount;
            won.poppedCount = shooter.missCount;
            eventBus.post(won);
            savedState = null;
        }

        if (screenState == GameState.RESET && prev == GameState.AIMING) {
            shooter.reset();
            // Takes every grid bubble out of its cell and hands it to mover.pending, which empties
            // the grid.
            for (int row = 0; row < grid.height; row++) {
                for (int col = 0; col < grid.width; col++) {
                    Bubble bubble = grid.cellAt(col, row);
                    if (bubble != null) {
                        grid.setCell(col, row, null);
                        mover.pending.add(bubble);
                    }
                }
            }

            // A partial shuffle: each index in the first half is swapped with a random index, so
            // with 10 reserve bubbles indices 0 to 4 are swapped.
            for (int i = 0; i < reserveBubbles.size / 2; i++) {
                int j = MathUtil.randomInt(reserveBubbles.size - 1);
                Bubble tmp = reserveBubbles.get(i);
                reserveBubbles.set(i, reserveBubbles.get(j));
                reserveBubbles.set(j, tmp);
            }
            RoundSummaryEvent lost = PooledEvent.obtain(RoundSummaryEvent.class);
            lost.comboCount = shooter.dropCount;
            lost.droppedCount = shooter.matchCount;
            lost.poppedCount = shooter.missCount;
            eventBus.post(lost);
            savedState = null;
        }
        // Effects, the animator and elapsed time advance in every state, so the demo sway keeps
        // moving while waiting.
        effects.update(dt);
        mover.update(dt);
        elapsedTime += dt;
    }

    @Override
    public final void onResize(int width, int height) {
    }

    @Override
    public final void render(Batch batch, float parentAlpha) {
        // Draws the grid, then flying shots, reserve and dropped bubbles, then the cannon and
        // queued bubbles, so later layers appear on top.
        for (int row = 0; row < grid.height; row++) {
            for (int col = 0; col < grid.width; col++) {
                Bubble bubble = grid.cellAt(col, row);
                if (bubble != null) {
                    drawBubble(batch, bubble);
                }
            }
        }
        drawBubbleList(batch, shooter.flying);
        drawBubbleList(batch, reserveBubbles);
        drawBubbleList(batch, droppedBubbles);

        if (screenState == GameState.WAITING) {
            // Builds the demo aim as 1.3 times the header's offset from the cannon: with the
            // header 50 pixels right, the offset is 65 in x and -260 in y.
            aimPoint.set((getHeaderX() - getGridX()) * 1.3f, ((getGridY() - 200) - getGridY()) * 1.3f);
            drawCannon(batch, aimPoint);
        } else if (screenState == GameState.AIMING) {
            // While aiming, the cannon is drawn only while the pointer is held.
            if (touch.pressed) {
                drawCannon(batch, getPointerOffset());
            }
            if (currentBubble != null && hintMode != AimState.NONE) {
                float alpha;

                if (hintMode == AimState.AIMING) {
                    alpha = 1f;
                } else {
                    alpha = 0.4f;
                }
                batch.setColor(1, 1, 1, alpha);
                batch.setColor(1, 1, 1, 1);
            }
        }
        if (screenState == GameState.AIMING || screenState == GameState.WAITING) {
            if (currentBubble != null) {
                Drawer.drawCentered(batch, getGridX(), getGridY(), grid.cellSize, Assets.bubbleRegions[currentBubble.ordinal()]);
            }
            if (nextBubble != null) {
                // Draws the preview bubble at two-thirds of a cell, one cell left of the cannon
                // and one cell plus 7 pixels higher.
                Drawer.drawCentered(batch, getGridX() - grid.cellSize,
                        getGridY() + grid.cellSize + 7, grid.cellSize * 2f / 3f, Assets.bubbleRegions[nextBubble.ordinal()]);
            }
        }
        if (screenState == GameState.WAITING) {
            // Draws the header 137 pixels left of the swaying x and 218 pixels below the cannon's
            // y, so it moves with the demo aim.
            batch.draw(headerImage, getHeaderX() - 137, getGridY() - 200 - 18);
        }
    }

    private float getHeaderX() {
        // Offsets the cannon x by 100 times the sine of elapsed time scaled by demoSwaySpeed.
        return getGridX() + MathUtil.sine(elapsedTime * GameConfig.demoSwaySpeed) * 100f;
    }

    @Override
    public final void resume() {
    }

    @Override
    public final GameMode getType() {
        return GameMode.CLASSIC;
    }

    @Override
    public final float getProgress() {
        return 0;
    }

    @Override
    public final void onBack() {
        // Leaving a won round sends players who have not rated to the rating screen, which is
        // given the main menu to show next.
        if (screenState == GameState.EXIT && !GameSettings.isRated()) {
            BubblesGame.instance.setScreen(new RateUsScreen(new MainMenuScreen()));
        } else {
            if (screenState == GameState.AIMING) {
                // Only a round in AIMING is snapshotted; the grid is copied as colors alone into a
                // new HexGrid of the same shape, with empty cells kept as null.
                savedState = new SavedState();
                savedState.grid = new HexGrid<BubbleColor>(grid.oddRowShifted, grid.width,
                        grid.height, grid.cellSize, 1f);
                for (int row = 0; row < grid.height; row++) {
                    for (int col = 0; col < grid.width; col++) {
                        Bubble bubble = grid.cellAt(col, row);
                        savedState.grid.setCell(col, row, (bubble != null) ? bubble.color : null);
                    }
                }

                savedState.current = currentBubble;
                savedState.next = nextBubble;
                savedState.shotsLeft = shotCountdown;
                savedState.levelProgress = scoreCounter.getScore();
            }


            BubblesGame.instance.setScreen(new MainMenuScreen());
        }
    }

    @Override
    public final void pause() {
    }

    /**
     * Holds the colors, shot countdown and score of a round left through onBack; it stores no
     * bubble positions.
     */
    private static final class SavedState {
        public HexGrid<BubbleColor> grid;
        public BubbleColor current;
        public BubbleColor next;
        public int shotsLeft;
        public int levelProgress;

        private SavedState() {
        }

    }

    /**
     * Uses int constants rather than an enum; the switch in update handles WAITING, AIMING, EXIT
     * and RESET.
     */
    public static final class GameState {
        public final static int WAITING = 1;
        public final static int AIMING = 2;
        public static final int EXIT = 3;
        public static final int RESET = 4;
        public static final int LOADING = 5;
        private static final int[] VALUES = new int[]{WAITING, AIMING, EXIT, RESET, LOADING};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared VALUES array.
            return VALUES.clone();
        }

        protected GameState() {
        }
    }
}
