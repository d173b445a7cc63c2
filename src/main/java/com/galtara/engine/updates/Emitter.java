package com.galtara.engine.updates;

import com.galtara.engine.Particle;
import com.galtara.engine.Updatable;
import com.galtara.ui2.MathUtil;

/**
 * Emits rate particles per second into its pool from (x, y), spread spreadX to either side, in
 * directions between minAngle and maxAngle at speeds between minSpeed and maxSpeed.
 * accumulator carries the fraction of a particle left over from the last frame.
 */
public abstract class Emitter<T extends Updatable>
{
    public final Pool<T> pool;

    public float rate;

    public float delay;

    public float spreadX;

    public float spreadY;

    public float minSpeed;

    public float maxSpeed;

    public float minAngle;

    public float maxAngle;

    public float x;

    public float y;

    public float accumulator;

    public Emitter( Pool<T> pool )
    {
        this.pool = pool;
    }

    /**
     * Sets up a particle just emitted.
     */
    public abstract void initialize( Particle particle );

    /**
     * Takes a particle that is placed and pointed: gives it its speed, then initialize.
     */
    public final void add( Particle particle )
    {
        // velX and velY must hold a unit direction, and they are scaled in place. For example,
        // (0.6, 0.8) at speed 200 becomes (120, 160). Calling add twice multiplies by the speed
        // twice.
        final float speed = MathUtil.randomBetween( minSpeed, maxSpeed );
        particle.velX *= speed;
        particle.velY *= speed;
        // initialize sees the final velocity.
        initialize( particle );
    }
}
