/*
 * Runs one level of a 10×10 tap-to-pop board. A tap flood-fills the touched bubble's same-colour
 * group, and a group of two or more is scored and its bubbles go to a pool. The surviving bubbles
 * are then packed in the logical grid. cells holds that logical grid, and columns holds the same
 * bubbles as per-column stacks that update animates every frame with a Verlet-style spring
 * simulation. After each move the board is checked for remaining pairs, and target, dead-end or
 * game-over events go out on the event bus. Undo restores a snapshot and hands the changed columns
 * to the settler, which eases them back before normal physics takes over again.
 */
package com.galtara.bubbles.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleParams;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.classic.PersistentScreen;
import com.galtara.bubbles.events.BatchDeathEnd;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.ExitLevelEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.RestartEvent;
import com.galtara.events.ResetScoreEvent;
import com.galtara.events.UpdateScoreEvent;
import com.galtara.state.ReachCounter;
import com.galtara.state.ReachDeadEndStep;
import com.galtara.state.ReachTargetStep;
import com.galtara.state.ReappearStep;
import com.galtara.state.ScoreStep;
import com.galtara.state.UndoStep;
import com.galtara.ui2.MathUtil;
import com.galtara.ui2.TouchTracker;

import java.util.Iterator;

public class PopperBoard extends PersistentScreen {
    /**
     * Rows and columns per side; every grid and per-column array here is sized by it.
     */
    private static final int BOARD_SIZE = 10;

    /**
     * Scratch marks for floodFill, indexed [column][row]. Every entry must be false again before
     * the next tap: the pop branch clears them cell by cell and the single-bubble branch clears
     * them with a full sweep.
     */
    private boolean[][] matched = new boolean[BOARD_SIZE][BOARD_SIZE];

    /**
     * Holds one of the PopperState constants; taps are handled only while it is PLAYING.
     */
    private int popperState;
    private int moves;
    /**
     * Moves made since the last undo. The first undo after one or more moves adds one to undoCount
     * and zeroes this, so further undos in a row are not counted again.
     */
    private int comboMoves;
    private int undoCount;
    private int score;
    private int highScore;

    public int level;
    public int target;

    private TouchTracker touch = new TouchTracker(this);

    private Grid grid;

    private TextureRegion borderVertical = Assets.atlas.findRegion("misc/popper-vborder");
    private TextureRegion borderHorizontal = Assets.atlas.findRegion("misc/popper-hborder");
    private TextureRegion shadow = Assets.atlas.findRegion("misc/shadow");

    /**
     * Half of one cell's width: the board is Dimensions.width - 40 wide and split into 10 cells,
     * so a width of 480 gives 440 / 10 / 2 = 22.
     */
    private float bubbleRadius;

    /**
     * Logical board indexed [column][row]; row 0 is the top, because the touch mapping in update
     * measures rows down from the grid's top edge.
     */
    private Bubble[][] cells;
    private TextureRegion[] colorTextures;

    /**
     * One Snapshot for each successful pop, pushed before the board changes and popped by undo;
     * loadLevel clears it.
     */
    private Array<Snapshot> history;

    private static final class PopperState {
        public static final int PLAYING = 1;
        public static final int RESTART = 2;
        public static final int GAME_OVER = 3;
    }

    /**
     * Releases removed bubbles: update pops from its bubbles list at a rate built up in its time
     * field, and uses its offset to tell how long that list has been empty.
     */
    ShakeEffect spawner;
    /**
     * Receives every bubble removed by a pop; undo takes restored bubbles back out by identity.
     */
    private Array<Bubble> bubblePool = new Array<>(20);
    /**
     * Per-column physical stacks that the frame simulation and draw walk; list order, not the
     * logical row, decides which neighbours push on each other.
     */
    private Array<Bubble>[] columns;
    /**
     * Per-column value from 0 to 1. It is set to 0 when the column loses a bubble and rises by
     * half a unit per second, so a column takes two seconds to get back to 1; it feeds the
     * friction and the gap push.
     */
    private float[] columnFlash;

    /**
     * Tracks bubble movement status
     */
    private BoardState settler;

    /**
     * Seconds since the last impact sound; a new sound plays only once this reaches 0.5.
     */
    float impactCooldown = 0;
    /**
     * Set to 5 on each tap that hits a bubble and lowered by the clamped frame time on every
     * update.
     */
    float shakeTime = 0;
    private float comboTimer = 0;
    /**
     * Overwritten on every update with the accelerometer's X reading.
     */
    float frameTime = 0;

    public PopperBoard(PoolReturnDispatcher<PooledEvent> dispatcher, int level) {
        super(dispatcher);

        // The board is a square w units wide, centred horizontally, with its top edge 200 units
        // under the screen top, so its bottom-left corner sits at y - w.
        float y = Dimensions.height - 200;
        float w = Dimensions.width - 40;
        bubbleRadius = w / 10 / 2;
        grid = new Grid(Dimensions.width / 2f - w / 2, y - w, w, w, bubbleRadius * 2);

        colorTextures = new TextureRegion[6];
        colorTextures[0] = Assets.atlas.findRegion("new_red");
        colorTextures[1] = Assets.atlas.findRegion("new_green");
        colorTextures[2] = Assets.atlas.findRegion("new_blue");
        colorTextures[3] = Assets.atlas.findRegion("new_cyan");
        colorTextures[4] = Assets.atlas.findRegion("new_magenta");
        colorTextures[5] = Assets.atlas.findRegion("new_yellow");

        history = new Array<Snapshot>();

        // The cast is unchecked because Java cannot create a generic array directly; the raw
        // Array[] is filled with typed lists just below.
        columns = (Array<Bubble>[]) new Array[BOARD_SIZE];
        cells = new Bubble[BOARD_SIZE][BOARD_SIZE];
        columnFlash = new float[BOARD_SIZE];

        // do not reallocate them
        for (int i = 0; i < BOARD_SIZE; i++) {
            // loadLevel clears these lists instead of replacing them, and the columns array itself
            // is handed to BoardState below.
            columns[i] = new Array<Bubble>(BOARD_SIZE);
        }

        spawner = new ShakeEffect(dispatcher, bubblePool, GameConfig.dropRate);

        settler = new BoardState(dispatcher, grid, cells, columns);
        // loadLevel, called at the end of the constructor, writes these two values again, so its
        // factors are the ones in effect.
        BubbleParams.minPieceSize = bubbleRadius * 2;
        BubbleParams.maxPieceSize = bubbleRadius * 2 * 1;

        loadLevel(level);
    }

    /**
     * Undo record holding moves, score and the cell references as they were before a pop. The
     * Bubble objects are shared with the live board, so undo has to reset their falling, scale,
     * range and column fields itself.
     */
    static final class Snapshot {
        Snapshot(PopperBoard b) {
            moves = b.moves;
            score = b.score;
            cells = new Bubble[BOARD_SIZE][BOARD_SIZE];
            for (int i = 0; i < BOARD_SIZE; i++) {
                for (int j = 0; j < BOARD_SIZE; j++) {
                    // copies references only
                    cells[i][j] = b.cells[i][j];
                }
            }
        }

        int moves;
        int score;
        Bubble[][] cells;
    }

    /**
     * Counts the 4-connected group of the given colour that contains (x, y), marking each counted
     * cell in matched. Off-board cells come back null from cellAt and end that branch, and matched
     * stops a cell from being counted twice. Recursion depth can reach the group size, at most
     * 100. Example: tapping one of three reds in an L shape returns 1 + 1 + 1 = 3.
     */
    private int floodFill(int x, int y, int color) {
        Bubble b = cellAt(x, y);
        if (b == null || b.colorIndex != color || matched[x][y]) {
            return 0;
        }

        matched[x][y] = true;
        int count = 1;
        count += floodFill(x + 1, y, color);
        count += floodFill(x - 1, y, color);
        count += floodFill(x, y + 1, color);
        count += floodFill(x, y - 1, color);
        return count;
    }

    /**
     * Resets the board for a level. It reads the stored high score, loads the puzzle, announces
     * the level and its target, and zeroes the score. It then rebuilds cells and columns from the
     * layout and clears the undo history.
     */
    private void loadLevel(int level) {
        ProgressStore.LevelEntry levelEntry = ProgressStore.getLevelEntry(GameMode.POPPER.getPrefixedKey(), level);

        popperState = PopperState.PLAYING;
        // A level with no stored entry starts with a high score of 0.
        highScore = null != levelEntry ? levelEntry.score : 0;
        moves = 0;
        undoCount = 0;

        Puzzle puzzle = LevelLoader.loadLevel(level);

        target = puzzle.target;
        // Tells listeners which level is running and how many points it needs.
        ReachCounter counter = PooledEvent.obtain(ReachCounter.class);
        counter.value = level;
        counter.count = target;
        eventBus.dispatch(counter);

        this.level = level;
        this.score = 0;
        eventBus.dispatch(PooledEvent.obtain(ResetScoreEvent.class));

        final int[][] layout = puzzle.cells;

        for (int i = 0; i < BOARD_SIZE; i++) {
            // Columns start fully settled, with flash 1, so their friction starts at 0.94.
            columnFlash[i] = 1;
            columns[i].clear();
            for (int j = 0; j < BOARD_SIZE; j++) {
                // Layout values are shifted down by one: 0 leaves the cell empty, and 1 to 6
                // select colours 0 to 5, which index colorTextures.
                int colorIndex = layout[i][j] - 1;
                if (colorIndex >= 0) {
                    Bubble b = new Bubble(colorIndex, i, grid.columnX(i), grid.rowY(j), bubbleRadius);
                    cells[i][j] = b;
                    // Rows are added top row first, so index 0 of each column list is the top
                    // row's bubble.
                    columns[i].add(b);
                } else {
                    cells[i][j] = null;
                }
            }
        }

        // Drops any release count left over from the previous level.
        spawner.time = 0;

        // Undo cannot reach back into an earlier level or a previous attempt.
        history.clear();

        BubbleParams.minPieceSize = bubbleRadius * 2;
        BubbleParams.maxPieceSize = bubbleRadius * 2 * 1.02f;
    }

    /**
     * Bounds-checked lookup. Any coordinate off the 10×10 board reads as an empty cell, which is
     * what lets floodFill probe neighbours past the edges.
     */
    private Bubble cellAt(int x, int y) {
        if (x < 0 || x >= BOARD_SIZE) {
            return null;
        }
        if (y < 0 || y >= BOARD_SIZE) {
            return null;
        }

        return cells[x][y];
    }

    /**
     * Returns -1 for off-board or empty cells. That value never equals a real colour from 0 to 5,
     * so the pair check needs no bounds tests of its own.
     */
    private int colorAt(int x, int y) {
        if (x < 0 || y < 0 || x >= BOARD_SIZE || y >= BOARD_SIZE) {
            return -1;
        }

        Bubble b = cells[x][y];
        return b != null ? b.colorIndex : -1;
    }

    @Override
    public final void onStart() {
        // The event carries the move count of the attempt being abandoned, so it must be sent
        // before loadLevel zeroes moves.
        RestartEvent restartEvent = PooledEvent.obtain(RestartEvent.class);
        restartEvent.level = this.level;
        restartEvent.moves = this.moves;
        eventBus.dispatch(restartEvent);

        loadLevel(level);
    }

    @Override
    public final void resume() {

    }

    /**
     * Each frame this handles a tap, then releases pooled bubbles, then eases any undo restore
     * through the settler, and finally steps the column physics for every column not being
     * settled.
     */
    @Override
    public final void update(float delta) {
        touch.update();

        if (popperState == PopperState.PLAYING && touch.isJustPressed()) {

            float touchX = touch.touchPos.x;
            float touchY = touch.touchPos.y;

            // Math.floor is used rather than a cast so that a touch left of or above the board
            // gives -1 instead of 0, and cellAt treats it as a miss. Example with grid.x 20 and
            // cellSize 44: touchX 130 gives floor(110 / 44) = 2.
            int gridX = (int) Math.floor((touchX - grid.x) / grid.cellSize);
            // Rows are counted down from the grid's top edge, so a touch just under the top lands
            // in row 0.
            int gridY = (int) Math.floor(((grid.y + grid.height) - touchY) / grid.cellSize);

            Bubble b = cellAt(gridX, gridY);
            // Kept so that the target event below fires only on the move that first crosses the
            // target.
            int lastScore = score;
            if (b != null) {
                int color = b.colorIndex;
                // group is at least 1 whenever a bubble was hit.
                int group = floodFill(gridX, gridY, color);
                if (group >= 2) {
                    // The snapshot is taken first, so undo brings back the board and score from
                    // before this pop.
                    history.add(new Snapshot(this));
                    // Score grows with the square of the group: 2 bubbles give 20, 3 give 45 and
                    // 10 give 500.
                    score += group * group * 5;

                    UpdateScoreEvent updateScoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                    updateScoreEvent.score = score;
                    eventBus.dispatch(updateScoreEvent);

                    // clear matched and move non-matched to the top
                    {
                        BatchDeathStart batchDeathStart = PooledEvent.obtain(BatchDeathStart.class);
                        batchDeathStart.index = group;
                        batchDeathStart.size = 0;
                        eventBus.dispatch(batchDeathStart);
                    }
                    int keptColumns = 0;
                    // Columns are scanned from right to left, and keptColumns counts the non-empty
                    // columns already kept, so surviving columns are packed toward the right edge.
                    for (int i = BOARD_SIZE - 1; i >= 0; i--) {

                        // move non-matched to the top
                        int index = 0;
                        // Within one column the survivors are shifted to the lowest row indices,
                        // in order. Matched bubbles go to the pool, their mark is cleared, and the
                        // column's flash drops to 0.
                        for (int j = 0; j < BOARD_SIZE; j++) {
                            if (matched[i][j]) {
                                matched[i][j] = false;

                                bubblePool.add(cells[i][j]);

                                cells[i][j] = null;

                                columnFlash[i] = 0;
                            } else if (cells[i][j] != null) {
                                // index never passes j, so this write never overwrites a bubble
                                // that is still to be read.
                                cells[i][index] = cells[i][j];
                                index++;
                            }
                        }
                        // set rest value to null
                        for (int j = index; j < BOARD_SIZE; j++) {
                            cells[i][j] = null;
                        }

                        boolean movedColumn = false;

                        // if column is empty, do nothing, otherwise, move to the current point
                        if (index != 0) {
                            // Example: if column 9 emptied and column 8 kept bubbles, column 8 is
                            // copied into column 9 and keptColumns becomes 1, so the next
                            // non-empty column to the left goes to column 8.
                            if (i != BOARD_SIZE - 1 - keptColumns) {
                                movedColumn = true;
                                for (int k = 0; k < BOARD_SIZE; k++) {
                                    // Every row is copied, nulls included, so the target column
                                    // ends up exactly like the source.
                                    cells[BOARD_SIZE - 1 - keptColumns][k] = cells[i][k];

                                    if (cells[i][k] != null) {
                                        // The bubble's column is given its new column index. The
                                        // settling step later reads this column to steer the bubble
                                        // horizontally toward that column.
                                        cells[i][k].column = BOARD_SIZE - 1 - keptColumns;
                                        cells[i][k] = null;
                                    }
                                }
                            }
                            keptColumns++;
                        }

                        if (movedColumn) {
                            // Played once for each column that shifted sideways.
                            SoundFx.playSound("sounds/down.mp3");
                        }
                    }

                } else {
                    // A lone bubble marked nothing but its own cell, yet the whole grid is swept
                    // back to false.
                    for (int i = 0; i < BOARD_SIZE; i++) {
                        for (int j = 0; j < BOARD_SIZE; j++) {
                            matched[i][j] = false;
                        }
                    }
                }

                shakeTime = 5;

                // This holds for any tap on a bubble, so a tap on a lone bubble also counts as a
                // move and adds to comboMoves.
                if (group > 0) {
                    this.moves++;
                    comboMoves++;

                    // Looks for any two same-coloured neighbours. Checking only right and down
                    // covers every pair once, and colorAt returns -1 for off-board cells.
                    boolean anyMovesLeft = false;
                    for (int x = 0; x < BOARD_SIZE; x++) {
                        for (int y = 0; y < BOARD_SIZE; y++) {
                            int c = colorAt(x, y);
                            if (c != -1) {
                                if (colorAt(x + 1, y) == c || colorAt(x, y + 1) == c) {
                                    anyMovesLeft = true;
                                    break;
                                }
                            }
                        }

                        if (anyMovesLeft) {
                            break;
                        }
                    }

                    if (anyMovesLeft) {
                        // Sent only on the move that takes the score from below the target to at
                        // or above it, never on later moves.
                        if (lastScore < target && score >= target) {
                            ReachTargetStep step = PooledEvent.obtain(ReachTargetStep.class);
                            step.score = score;
                            step.target = target;
                            eventBus.dispatch(step);
                        }
                    } else {
                        // With no pairs left the level ends. Reaching the target stops input
                        // through GAME_OVER and sends the final stats. Falling short sends a
                        // dead-end step and leaves the state at PLAYING.
                        if (score >= target) {
                            ScoreStep scoreStep = PooledEvent.obtain(ScoreStep.class);
                            scoreStep.level = this.level;
                            scoreStep.hintCount = target;
                            scoreStep.score2 = score;
                            scoreStep.errorCount = this.moves;
                            scoreStep.moves = undoCount;
                            popperState = PopperState.GAME_OVER;
                            eventBus.dispatch(scoreStep);
                        } else {
                            ReachDeadEndStep step = PooledEvent.obtain(ReachDeadEndStep.class);
                            step.score = score;
                            step.target = target;
                            step.level = level;
                            step.moves = this.moves;
                            step.undoSprees = undoCount;
                            eventBus.dispatch(step);
                        }
                    }
                }
            }
        }

        // Caps the step at one sixtieth of a second, so a long frame slows the animation instead
        // of making one large jump.
        float dt = delta;
        if (dt > 0.016666668f) {
            dt = 0.016666668f;
        }      // in seconds

        final Array<Bubble> active = spawner.bubbles;

        int was = active.size;

        // nothing left to pop: reset the accumulated count
        if (active.size == 0) {
            // Keeps a new batch from starting with a burst built up while nothing was waiting.
            spawner.time = 0;
        }

        // The whole part of spawner.time gives how many bubbles leave this frame, and the fraction
        // is carried over below. Example: with strength 30 and dt 1/60, time gains 0.5 per frame,
        // so one bubble leaves every second frame.
        for (int i = 0, n = Math.min((int) spawner.time, active.size); i < n; i++) {
            Bubble o = active.pop();
            o.falling = true;

            if (spawner.eventBus != null) {
                IndividualDieEvent event = PooledEvent.obtain(IndividualDieEvent.class);
                // Colour indices are used directly as BubbleType ordinals, and the event is placed
                // at the midpoint of the bubble's vertical range.
                event.bubble = BubbleUtils.BubbleType.values()[o.colorIndex];
                event.x = o.x;
                event.y = (o.maxPos + o.minPos) / 2;
                spawner.eventBus.dispatch(event);
            }
        }

        // Sent only in the frame in which the list goes from non-empty to empty.
        if (was != 0 && spawner.bubbles.size == 0) {
            if (spawner.eventBus != null) {
                BatchDeathEnd end = PooledEvent.obtain(BatchDeathEnd.class);
                spawner.eventBus.dispatch(end);
            }
        }
        // Keeps only the fractional part, then adds this frame's share.
        spawner.time -= (int) spawner.time;
        spawner.time += spawner.strength * dt;
        spawner.elapsed += dt;

        // offset counts seconds since the list emptied and is held at 0 while bubbles remain; the
        // column physics waits until it passes 0.1 before steering bubbles sideways.
        if (spawner.bubbles.size == 0) {
            spawner.offset += dt;
        } else {
            spawner.offset = 0;
        }

        // Undo restore: only columns flagged by undo are moved, straight toward their cell
        // centres, while the normal physics below skips them.
        if (settler.started) {

            float totalMovement = 0;
            for (int i = 0; i < BOARD_SIZE; i++) {
                float columnMovement = 0;

                if (settler.flags[i]) {
                    for (int j = 0; j < BOARD_SIZE; j++) {
                        Bubble b = settler.cells[i][j];
                        if (b != null) {
                            // Each frame, a restored bubble moves 10% of its remaining distance
                            // toward its cell centre. columnMovement adds up how far the bubbles in
                            // column i still have to go.
                            float stepX = (settler.grid.columnX(i) - b.x) * 0.1f;
                            // Example: a bubble 50 units off moves 5, then 4.5, then 4.05, so it
                            // closes in smoothly and never jumps.
                            float stepY = (settler.grid.rowY(j) - b.getCenter()) * 0.1f;

                            b.x += stepX;
                            // previousX is set to the new x so the Verlet step gets no leftover
                            // velocity when the column is handed back.
                            b.previousX = b.x;
                            // Shifts the centre by stepY while keeping the current half-height.
                            b.setRange(b.getCenter() + stepY, (b.maxPos - b.minPos) / 2);

                            columnMovement += Math.abs(stepX) + Math.abs(stepY);
                        }
                    }
                }

                // Once total motion drops under 0.3 units, the column is released back to normal
                // physics.
                if (columnMovement < 0.3f) {
                    settler.flags[i] = false;
                }

                if (columnMovement < 10) {
                    for (int j = 0; j < BOARD_SIZE; j++) {
                        Bubble b = settler.cells[i][j];
                        // Bubbles that were hidden by undo (scale near zero) get a nonzero
                        // growth once their column is nearly in place, and that makes draw grow
                        // them back.
                        if (b != null && b.scale < 0.001f) {
                            b.growth = 1;

                            // The step carries the cell centre and colour of the bubble coming
                            // back.
                            if (settler.eventQueue != null) {
                                ReappearStep step = PooledEvent.obtain(ReappearStep.class);
                                step.x = settler.grid.columnX(i);
                                step.y = settler.grid.rowY(j);
                                step.colorIndex = b.colorIndex;
                                settler.eventQueue.dispatch(step);
                            }
                        }
                    }
                }

                totalMovement += columnMovement;
            }
            System.out.println(totalMovement);
            // Settling ends once all columns together move less than 3 units in a frame.
            if (totalMovement < 3) {
                settler.started = false;
                System.out.println("ZOMG!2");
            }
        }

        for (int k = 0; k < columns.length; k++) {

            // Columns still under the settler keep their flash and skip the simulation this frame.
            if (settler.started && settler.flags[k]) {
                continue;
            }

            // Example: from 0 the flash reaches 0.5 after one second and 1 after two.
            columnFlash[k] = MathUtil.clampValue(columnFlash[k] + dt * 0.5f, 0f, 1f);

            float flash = columnFlash[k];
            float ceilingShift = grid.getTop();
            Array<Bubble> bubbles = columns[k];

            // Ranges from 0.99 right after a pop to 0.94 once the column's flash is back to 1.
            float friction = 0.99f - 0.05f * flash;

            // ========== update (non-colliding position) ==========
            {
                Iterator<Bubble> iterator = bubbles.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    Bubble b = iterator.next();
                    // Falling bubbles are removed here, so draw and the later passes see only
                    // bubbles still in the column.
                    if (b.falling) {
                        iterator.remove();
                        continue;
                    }

                    float previousX = b.x;
                    // This is Verlet-style integration. previousX holds the previous position,
                    // and the 0.85 factor damps the horizontal velocity.
                    b.x = (b.x - b.previousX) * 0.85f + b.x;
                    b.previousX = previousX;

                    // slow down only while touching the next bubble
                    float damping;
                    // Contact means this bubble's minPos is less than 1 unit past the next
                    // bubble's maxPos; otherwise the ends move undamped.
                    if (i < bubbles.size - 1 && bubbles.get(i).minPos - bubbles.get(i + 1).maxPos < 1.0f) {
                        damping = friction;
                    } else {
                        damping = 1f;
                    }

                    float previousMin = b.minPos;
                    float previousMax = b.maxPos;
                    float deltaMin = (b.minPos - b.previousMinPos) * damping;
                    float deltaMax = damping * (b.maxPos - b.previousMaxPos);
                    // Both ends also get a constant push of 1500 units per second squared toward
                    // larger values, about 0.42 per frame at dt 1/60. The ceiling clamp below
                    // stops them at the grid top.
                    b.minPos = deltaMin + 1500f * dt * dt + b.minPos;
                    b.maxPos = deltaMax + 1500f * dt * dt + b.maxPos;
                    b.previousMinPos = previousMin;
                    b.previousMaxPos = previousMax;
                    i++;
                }
            }

            // play a bounce sound when a bubble hits the one next to it
            {
                for (int i = 0; i < bubbles.size - 1; i++) {
                    Bubble c = bubbles.get(i + 1);
                    Bubble b = bubbles.get(i);
                    // Fires when the next bubble reaches more than 0.5 into this one and at least
                    // half a second has passed since the last sound.
                    if (c.maxPos - b.minPos > 0.5f && !(impactCooldown < 0.5f)) {
                        float relativeSpeedY = (c.maxPos - c.previousMaxPos);

                        // The speed is how far the next bubble's top moved this frame. Faster hits
                        // use the lower 0.8 to 1 range and slower ones use higher ranges; under 3
                        // units no sound plays.
                        if (relativeSpeedY > 7f) {
                            SoundFx.playWithVolume("sounds/bub_impact_3.mp3", MathUtil.randomBetween(0.8f, 1f));
                            impactCooldown = 0;
                        } else if (relativeSpeedY > 5f) {
                            SoundFx.playWithVolume("sounds/bub_impact_3.mp3", MathUtil.randomBetween(1.2f, 1.4f));
                            impactCooldown = 0;
                        } else if (relativeSpeedY > 3f) {
                            SoundFx.playWithVolume("sounds/bub_impact_3.mp3", MathUtil.randomBetween(1.4f, 1.7f));
                            impactCooldown = 0;
                        }
                    }
                }
            }

            float bubbleHeight = bubbleRadius * 2;
            // ========= update gap force push ==========
            for (int s = 0; s < 10; s++) {
                int i = 0;

                for (Bubble b : bubbles) {
                    // Pushes the bubble's height back toward a full diameter. The share grows with
                    // how many bubbles come after it in the list, clamped to 1, so bubbles early
                    // in the list recover faster.
                    float gap = (bubbleHeight - (b.maxPos - b.minPos))
                            * MathUtil.clampValue(0.2f * MathUtil.mapToRange(flash) * (bubbles.size - i), 0f, 1f);
                    // Half goes to each end, so the centre stays put.
                    float displacement = gap / 2;
                    b.maxPos += displacement;
                    b.minPos -= displacement;
                    // ceiling clamp
                    b.minPos = Math.min(b.minPos, ceilingShift);
                    b.maxPos = Math.min(b.maxPos, ceilingShift);
                    i++;
                }

                // Only after the release list has been empty for 0.1 s is the first bubble pulled
                // toward its column's centre, by 0.35% of the distance and at most 0.2 units per
                // pass. This is how a column whose index changed in a pop slides over.
                if (bubbles.size > 0 && spawner.offset > 0.1f) {
                    Bubble lowest = bubbles.get(0);
                    float targetX = grid.columnX(lowest.column);
                    float desiredX = (targetX - lowest.x) * 0.0035f;
                    lowest.x += MathUtil.clampValue(desiredX, -0.2f, 0.2f);
                }

                for (i = 0; i < bubbles.size - 1; i++) {
                    Bubble upper = bubbles.get(i + 1);
                    Bubble lower = bubbles.get(i);

                    // Any overlap is split evenly: an overlap of 4 moves each end by 2.
                    if (upper.maxPos > lower.minPos) {
                        float overlap = upper.maxPos - lower.minPos;
                        upper.maxPos -= overlap / 2;
                        lower.minPos += overlap / 2;
                    }

                    // Each bubble also drifts 1% of the way toward the x of the bubble before it,
                    // so the column lines up behind its first bubble.
                    upper.x += (lower.x - upper.x) * 0.01f;
                }

                // displace start values
                for (i = 0; i < bubbles.size - 2; i++) {
                    // Bubbles two apart pull together unevenly: the later one moves 0.7% of the x
                    // difference toward the earlier one, which moves 0.3% toward it.
                    Bubble low = bubbles.get(i + 2);
                    Bubble high = bubbles.get(i);
                    float diff = (high.x - low.x);
                    low.x += 0.7f * diff * 0.01f;
                    high.x -= diff * 0.3f * 0.01f;
                }

            }

        }
        // The timers advance once per frame, after all columns, by the clamped step.
        impactCooldown += dt;
        shakeTime -= dt;

        frameTime = Gdx.input.getAccelerometerX();
    }

    @Override
    public final void onResize(int width, int height) {
    }

    @Override
    public final float getProgress() {
        return 0;
    }

    @Override
    public final Screen getTheme() {
        return null;
    }

    @Override
    public final GameMode getType() {
        return GameMode.POPPER;
    }

    /**
     * Reloads the board at the next level number.
     */
    @Override
    public final void saveState() {
        loadLevel(this.level + 1);
    }

    /**
     * Reports the current level number.
     */
    @Override
    public final int getShotCount() {
        return this.level;
    }

    /**
     * Reports the total number of levels from LevelLoader.
     */
    @Override
    public final int getScore() {
        return LevelLoader.getLevelCount();
    }

    /**
     * With no touch held, this draws the animated scene from the column lists; while a touch is
     * held, it draws the logical grid directly at cell centres.
     */
    @Override
    public final void draw(Batch sb, float deltaTime) {
        if (!Gdx.input.isTouched()) {
            // borders
            {
                float borderWidth = 12;
                float h = grid.height;
                // The right border reuses the same region with a negative width, which draws it
                // mirrored; the top border is mirrored vertically in the same way.
                sb.draw(borderVertical, grid.x - borderWidth, grid.getTop() - h + 10 - borderWidth, borderWidth, borderWidth + h);
                sb.draw(borderVertical, borderWidth + (grid.x + grid.width), grid.getTop() - h + 10 - borderWidth, -borderWidth, borderWidth + h);
                sb.draw(borderHorizontal, grid.x - 7, grid.getTop() + borderWidth - 2, 14 + grid.width, -borderWidth);
                sb.draw(borderHorizontal, grid.x - 7, grid.y - 2, 14 + grid.width, borderWidth);
            }

            // shadow of the first visible bubble of each column
            {
                // For each column only the first visible bubble in list order gets a shadow,
                // placed on the grid's top edge. Example: a bubble touching the top gives distance
                // 50, a 50×15 shadow and alpha 0.55; at 50 units below it gives 25×7.5 and alpha
                // 0.32.
                for (int i = 0; i < columns.length; i++) {
                    Array<Bubble> bubbles = columns[i];
                    for (Bubble b : bubbles) {
                        if (b.scale > 0.01f) {
                            float ySize = (grid.getTop() - b.maxPos);
                            float distance = (50 + ySize);
                            float width = 2500 / distance * b.scale;   // lower value in here => narrower
                            float height = 750 / distance * b.scale;
                            sb.setColor(0, 0, 0, 38.5f / (ySize + 70));
                            sb.draw(shadow,
                                    b.x - width / 2,
                                    grid.getTop() - height / 2,
                                    width, height);
                            break;
                        }
                    }
                }
            }

            // bubbles
            {
                sb.setColor(1f, 1f, 1f, 1f);
                for (int k = 0; k < columns.length; k++) {

                    Array<Bubble> bubbles = columns[k];

                    for (Bubble b : bubbles) {
                        final float maxSize = bubbleRadius;
                        float bubbleSize = maxSize * maxSize * 4 * (2 * maxSize);
                        // Works out to the diameter squared divided by the current height, so
                        // width times height stays at the diameter squared. Example with radius
                        // 20: a height of 40 gives width 40 and a squashed height of 32 gives 50.
                        // The clamp keeps the width between r and 3r.
                        float uncompressedSize = bubbleSize / ((maxSize * 2) * (b.maxPos - b.minPos));
                        float size = MathUtil.clampValue(uncompressedSize, maxSize, maxSize * 3);

                        // With growth at 0 the scale stays where it is. Once growth is 1, the
                        // scale eases toward 1 by 15% of the remaining gap each frame.
                        b.scale += MathUtil.clamp01((1 - b.scale) * 0.15f * (b.growth));

                        final float G = 0.97f;
                        final float S = 0.99f;
                        size *= G * b.scale;

                        float sizeY = (b.maxPos - b.minPos) * (S * b.scale);

                        // A growing bubble is drawn centred on its range, so it swells from the
                        // middle; at full scale it is drawn from minPos.
                        if (b.scale > 0.01f) {
                            if (b.scale < 1) {
                                sb.draw(b.sprite, b.x - size / 2, b.getCenter() - sizeY / 2, size, sizeY);

                            } else {
                                sb.draw(b.sprite, b.x - size / 2, b.minPos, size, sizeY);
                            }
                        }
                    }
                }
            }

        } else {
            for (int i = 0; i < BOARD_SIZE; i++) {
                for (int j = 0; j < BOARD_SIZE; j++) {
                    Bubble b = cells[i][j];
                    if (b != null) {
                        float radius = bubbleRadius;
                        sb.draw(colorTextures[b.colorIndex],
                                grid.columnX(i) - radius,
                                grid.rowY(j) - radius,
                                bubbleRadius * 2, bubbleRadius * 2);
                    }
                }
            }
        }
    }

    /**
     * The better of the stored high score for this level and the score of the running attempt.
     */
    public final int bestScore() {
        return Math.max(highScore, score);
    }

    @Override
    public final void onBack() {

        // The exit event goes out first; then a fresh POPPER-mode screen from the factory replaces
        // this one.
        ExitLevelEvent exitEvent = PooledEvent.obtain(ExitLevelEvent.class);
        exitEvent.level = level;
        eventBus.dispatch(exitEvent);

        BubblesGame.instance.setScreen(ScreenFactory.createScreen(GameMode.POPPER));
    }

    /**
     * Steps back one pop. In the RESTART state it restarts the level instead, and with no history
     * it does nothing. Example of the undo count: three moves followed by two undos in a row raise
     * undoCount by 1.
     */
    public final void undo() {
        if (popperState == PopperState.RESTART) {
            onStart();
            return;
        }
        if (history.size <= 0) {
            return;
        }

        if (comboMoves > 0) {
            undoCount++;
            comboMoves = 0;
        }

        Snapshot previous = history.pop();
        Bubble[][] cells = previous.cells;

        // Marks the settler as running and gives it the snapshot grid; update then eases the
        // changed columns back.
        settler.started = true;
        settler.markedCells = cells;

        for (int i = 0; i < BOARD_SIZE; i++) {
            settler.columns[i].clear();
            settler.flags[i] = false;

            for (int j = 0; j < BOARD_SIZE; j++) {
                Bubble b = cells[i][j];
                // Only columns whose cells differ from the snapshot are flagged, so untouched
                // columns keep their normal physics.
                if (settler.cells[i][j] != b) {
                    settler.cells[i][j] = b;
                    settler.flags[i] = true;
                }

                if (b != null) {
                    settler.columns[i].add(b);
                    // Removal by identity takes a restored bubble back out of the pool of removed
                    // bubbles.
                    bubblePool.removeValue(b, true);

                    // A bubble that was already released is hidden, with scale 0 and no growth,
                    // and placed on its row with half a cell as its half-height. update gives it
                    // growth again once its column is nearly settled.
                    if (b.falling) {
                        b.scale = 0;
                        b.growth = 0;
                        b.setRange(settler.grid.rowY(j), settler.grid.cellSize / 2);
                    }
                    b.falling = false;

                    // The column is reset because the Snapshot shares Bubble objects with the
                    // board, and a pop may have changed it.
                    b.column = i;
                }
            }
        }

        // Score and moves come back from the snapshot; undoCount and comboMoves do not.
        score = previous.score;
        moves = previous.moves;

        // update score (during restore)
        UpdateScoreEvent updateScoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
        updateScoreEvent.score = score;
        eventBus.dispatch(updateScoreEvent);

        UndoStep undoStep = PooledEvent.obtain(UndoStep.class);
        eventBus.dispatch(undoStep);
    }

    @Override
    public final void pause() {

    }
}
