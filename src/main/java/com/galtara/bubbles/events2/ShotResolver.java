/*
 * Moves shots in flight, lands them on the hex grid and resolves what each landing removes. add
 * queues a shot and announces it, and resolve is called each frame to advance every flying bubble.
 * A normal landing places the bubble, pops its same-colour group into toDrop and detached bubbles
 * into recovery, then sends BatchDeathStart or ShotParkEvent. A bomb landing clears its cell and
 * the six neighbours and blasts nearby bubbles. Counters and flags on the instance summarise the
 * last call and the game so far until reset.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.ShootEvent;
import com.galtara.bubbles.events.ShotBounceEvent;
import com.galtara.bubbles.events.ShotParkEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.ui2.MathUtil;

import java.util.Iterator;

public final class ShotResolver {
    /**
     * Bubbles added to toDrop and recovery during the last resolve call.
     */
    public int removedCount;
    /**
     * Shots queued through add since the last reset.
     */
    public int placedCount;
    /**
     * True only when the last resolve started with shots in flight and ended with none.
     */
    public boolean cleared;
    public boolean lastWasBomb;

    private int startCount;

    /**
     * Each of these counts shots, not bubbles: shots that popped a group, shots that detached
     * bubbles, and shots that removed nothing.
     */
    public int matchCount = 0;
    public int dropCount = 0;
    public int missCount = 0;


    private PoolReturnDispatcher<PooledEvent> bus;

    public final void reset() {

        removedCount = 0;
        placedCount = 0;
        dropCount = 0;
        matchCount = 0;
        missCount = 0;

        cleared = false;
        lastWasBomb = false;

        // Any shots still in flight are discarded along with the counters.
        flying.clear();
        startCount = 0;
    }

    public Array<Bubble> flying;

    public ShotResolver(PoolReturnDispatcher<PooledEvent> eventBus) {
        bus = eventBus;
        flying = new Array<>(4);
    }

    public final void resolve(Array<Bubble> toDrop,
                        Array<Bubble> recovery,
                        HexGrid<Bubble> grid,
                        FloodFillGrid<Bubble> groups,
                        float speed,
                        float sx, float sy, final float dt) {

        // Sizes before resolving let cleared and removedCount describe just this call.
        int was = flying.size;
        int old = toDrop.size + recovery.size;

        for (Iterator<Bubble> it = flying.iterator(); it.hasNext(); ) {

            // number of sub-steps for this frame
            int n = (int) Math.ceil(speed * dt / sy);

            Bubble b = it.next();

            for (int i = 0; i < n; i++) {
                BubbleUtils.advanceBubble(b, dt / n);


                float cell = grid.scaledCellSize();
                float minX = cell / 2.0f;
                // A bounce event goes out for each sub-step that ends within half a cell of either
                // side edge.
                if (!MathUtil.inRange(b.position.x, minX, grid.pixelWidth() - minX)) {

                    if (bus != null) {
                        ShotBounceEvent bounceE = PooledEvent.obtain(ShotBounceEvent.class);
                        bus.dispatch(bounceE);
                    }

                }

            // Landing is tested after every sub-step. Each break below leaves only the sub-step
            // loop, so the remaining flying bubbles are still resolved this frame.
            HexGrid.Index idx = BubbleLogic.landBubble(b, grid, sx);

            if (idx != null) {
                // Set on every landing, so it describes only the most recent shot.
                lastWasBomb = b.type == BubbleUtils.BubbleType.BOMB;

                // The bomb itself is never placed in the grid. It takes its landing cell's
                // occupant and the six neighbours into toDrop, then drops whatever became
                // detached. No score or park event is sent for it.
                if(b.type == BubbleUtils.BubbleType.BOMB){

                    it.remove();
                    int c = idx.column,  r = idx.row;

                    if(grid.cellAt(c,r) != null) {
                        toDrop.add(grid.cellAt(c, r));
                        grid.setCell(c,r, null);
                    }


                    for(int j = 0; j < 6; j++){
                        int neighborColumn = HexGrid.neighborX(c,r,j);
                        int neighborRow = HexGrid.neighborY(r, j);

                        if(grid.cellAt(neighborColumn, neighborRow) != null) {
                            toDrop.add(grid.cellAt(neighborColumn, neighborRow));
                            grid.setCell(neighborColumn, neighborRow, null);
                        }
                    }

                    BubbleLogic.dropDetachedBubbles(recovery, groups, grid);

                    // Scans a 6 by 6 block of cells around the landing cell, from offset -3 up to
                    // +2 in each direction.
                    for(int k = -3; k < 3; k++){
                        for(int l = -3; l < 3; l++){
                            Bubble bub = grid.cellAt(c + l, r + k);

                            if(bub != null) {

                                float bx = bub.position.x - grid.cellCenterX(c,r);
                                float by = bub.position.y - grid.rowCenter(r);

                                float dist = (float)Math.sqrt(bx*bx + by*by);

                                // The push has magnitude 100000 / dist away from the landing cell
                                // centre. A bubble 100 units away gains 1000.
                                bub.velocity.x += bx/(dist*dist) * 100000;
                                bub.velocity.y += by/(dist*dist) * 100000;

                            }

                        }
                    }

                    break;
                }

                // The cell must be set on the bubble before popConnectedBubbles so the group
                // search starts from it.
                b.cell = new BubbleUtils.GridCell(idx.column, idx.row);
                grid.setCell(idx.column, idx.row, b);
                it.remove();
                int popC = BubbleLogic.popConnectedBubbles(toDrop, groups, grid, idx.column, idx.row, b.color);
                int dropC = BubbleLogic.dropDetachedBubbles(recovery, groups, grid);
                matchCount += (popC > 0) ? 1:0;
                dropCount += (dropC > 0) ? 1:0;

                    if (popC + dropC > 0) {

                        if (bus != null) {
                            // ScoreTracker, BubbleAnimator and SoundPlayer all react to this
                            // event, using index as the popped count and size as the dropped
                            // count.
                            BatchDeathStart e = PooledEvent.obtain(BatchDeathStart.class);
                            e.size = dropC;
                            e.index = popC;
                            e.batch = b.color;
                            bus.dispatch(e);

                        }
                    } else {
                        missCount++;
                        if (bus != null) {
                            ShotParkEvent e = PooledEvent.obtain(ShotParkEvent.class);
                            // parked is true when this was the last shot in flight, read after
                            // this bubble left the list.
                            e.parked = (flying.size == 0);
                            bus.dispatch(e);
                        }

                    }
                break;
            }

            }

        }

        cleared = was != 0 && flying.size == 0;
        removedCount = toDrop.size + recovery.size - old;
    }

    public final void add(Bubble b){

        if(bus != null) {
            ShootEvent e = PooledEvent.obtain(ShootEvent.class);
            e.bubble = b.type;
            // shotIndex is zero-based because placedCount is incremented after dispatch.
            e.shotIndex = placedCount;
            bus.dispatch(e);
        }

        flying.add(b);
        placedCount++;
    }
}
