/*
 * Moves falling bubble particles each frame and retires those that pass their cutoff. update adds
 * gravity to each bubble's vertical velocity, lets BubbleUtils advance it, and when its y exceeds
 * its own fallSpeed value removes it from the array passed in at construction, which the caller
 * shares. When a dispatcher was given, each removal also sends a dying IndividualDieEvent carrying
 * the bubble's type and position.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.utils.Array;
import com.galtara.physics.Vectors.Point;
import com.galtara.physics.Vectors.Position;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

import java.util.Iterator;

public final class ParticleSystem {
    private PoolReturnDispatcher<PooledEvent> eventBus;
    private Array<BubbleUtils.Bubble> particles;
    private float gravity;

    public ParticleSystem(PoolReturnDispatcher<PooledEvent> eventBus, Array<BubbleUtils.Bubble> particles, float gravity) {
        this.eventBus = eventBus;
        this.particles = particles;
        this.gravity = gravity;
    }

    public void update(float delta) {
        Iterator<BubbleUtils.Bubble> iter = particles.iterator();
        while (iter.hasNext()) {
            BubbleUtils.Bubble bubble = iter.next();

            Point pos = bubble.position;
            Position velocity = bubble.velocity;
            velocity.x += 0.0f * delta;
            // Gravity is scaled by the frame time: gravity 600 with delta 0.02 adds 12 to the y
            // velocity this frame.
            velocity.y = gravity * delta + velocity.y;
            BubbleUtils.advanceBubble(bubble, delta);

            if (bubble.position.y > bubble.fallSpeed) {
                iter.remove();

                // The eventBus may be null, and then bubbles are removed without sending any
                // event.
                if (eventBus != null) {
                    IndividualDieEvent individualDieEvent = PooledEvent.obtain(IndividualDieEvent.class);
                    individualDieEvent.bubble = bubble.type;
                    individualDieEvent.x = pos.x;
                    individualDieEvent.y = pos.y;
                    individualDieEvent.dying = true;
                    eventBus.dispatch(individualDieEvent);
                }
            }
        }
    }
}
