/*
 * Releases queued dying bubbles at a paced rate. Each update pops whole bubbles off pending as
 * timer accumulates dropRate per second. Each released bubble is announced with an
 * IndividualDieEvent and pushes its six hex neighbours away from it. A BatchDeathEnd is sent when
 * the queue drains. A BATCH_DEATH_START on the same bus resets dropRate for the coming batch from
 * the number of popped bubbles.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.utils.Array;
import com.galtara.physics.Vectors.Point;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.events.BatchDeathEnd;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.events.EventListener;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.ui2.MathUtil;

public final class BubbleAnimator implements EventListener {

    private PoolReturnDispatcher<PooledEvent> eventBus;
    /**
     * Releases owed but not yet performed. update spends the integer part and carries the fraction
     * to the next frame.
     */
    public float timer = 0.0f;
    private float dropRate;
    private HexGrid<Bubble> grid;
    float speed = MathUtil.randomBetween(0.5f, 1.5f);
    float elapsed = 0.0f;
    public float idleTime = 0.0f;

    public Array<Bubble> pending;

    public BubbleAnimator (PoolReturnDispatcher<PooledEvent> eventBus, HexGrid<Bubble> grid,
                           Array<Bubble> pending, float dropRate) {

        this.eventBus = eventBus;
        this.pending = pending;
        this.dropRate = dropRate;
        this.grid = grid;

        // Registering here is what lets onEvent receive BATCH_DEATH_START with no further wiring.
        eventBus.addListener(this);
    }

    public final void update(float dt){

        int old = pending.size;

        // Zeroing while idle keeps time spent with an empty queue from turning into a burst when
        // the next batch arrives.
        if(pending.size == 0) timer = 0;

        // The integer part of timer is spent this frame. With dropRate 14 and dt 0.1, frames pop
        // 0, 1, 1, 2 bubbles as timer goes 0, 1.4, 1.8, 2.2.
        for(int i=0, n=Math.min((int)timer, pending.size);i<n;i++) {
            // pop takes from the end of the array, so the last bubble queued dies first.
            Bubble b = pending.pop();
            Point pos = b.position;

            if (eventBus != null) {
                IndividualDieEvent e = PooledEvent.obtain(IndividualDieEvent.class);
                e.bubble = b.type;
                e.x = pos.x;
                e.y = pos.y;
                eventBus.dispatch(e);

                //this is where neighbors get the shockwave

                for (int j = 0; j < 6; j++) {
                    int col = HexGrid.neighborX(b.cell.column, b.cell.row, j);
                    int row = HexGrid.neighborY(b.cell.row, j);

                    Bubble neighbor = grid.cellAt(col, row);
                    if (neighbor != null) {

                        float sx = grid.cellCenterX(col, row);
                        float sy = grid.rowCenter(row);

                        float sdist = (float) Math.sqrt((sx - pos.x) * (sx - pos.x) + (sy - pos.y) * (sy - pos.y));

                        float focus = 300;

                        // Adds 300 along the unit vector from the dying bubble's position to the
                        // neighbour's cell centre, pushing the neighbour outward.
                        neighbor.velocity.x += (sx - pos.x) / (sdist) * focus;
                        neighbor.velocity.y += (sy - pos.y) / (sdist) * focus;

                    }

                }

            }
        }

        // Comparing with the size captured before popping makes this fire once, on the frame the
        // queue goes from non-empty to empty.
        if(old != 0 &&
                pending.size == 0 && eventBus != null) {
            BatchDeathEnd e = PooledEvent.obtain(BatchDeathEnd.class);
            eventBus.dispatch(e);
        }

        // The carry is kept before this frame's rate is added, so partial releases accumulate
        // across frames.
        timer -= (int)timer;
        timer += dropRate * dt;
        elapsed += dt;

        // Counts continuous time with nothing pending. Any queued bubble resets it.
        if(pending.size == 0) idleTime += dt;
        else idleTime = 0;
    }


    @Override
    public final void onEvent(Object o) {

        PooledEvent event = (PooledEvent) o;

        if(event.getType() instanceof BubbleEventType){
        switch ((BubbleEventType) event.getType()) {
            case BATCH_DEATH_START:
                BatchDeathStart e = (BatchDeathStart)event;
                // index 3 gives 14 per second, and index 6 would give 28, capped to 20.
                dropRate = Math.min(14 * (e.index / 3.0f), 20);
                break;
        }
        }

    }
}
