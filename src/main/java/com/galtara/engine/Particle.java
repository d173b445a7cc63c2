/*
 * Simulates a pooled point particle with position, radius, velocity and acceleration. update
 * applies acceleration to velocity before moving, so the new velocity is used within the same
 * step. isOutside and bounceInside both test the center against a rectangle inset by radius plus
 * padding. isOutside only reports, while bounceInside also pushes the particle back to the inset
 * edge and flips velocity.
 */
package com.galtara.engine;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

public class Particle implements Pool.Poolable, Updatable
{
    public float x;

    public float y;

    public float radius;

    public float velX;

    public float velY;

    public float accelX;

    public float accelY;

    /**
     * Starts from the zeroed state that reset also restores when a pool reuses the particle.
     */
    public Particle()
    {
        this.reset();
    }

    public Particle( float x, float y, byte type )
    {
        super();
        this.x = x;
        this.y = y;

        this.radius = 0.0f;
        this.velX = 0.0f;
        this.velY = 0.0f;
        this.accelX = 0.0f;
        this.accelY = 0.0f;
    }

    public final Particle setPosition( float x, float y )
    {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * opreste miscarea orizontala si seteaza viteza verticala
     */
    public Particle setVerticalSpeed( float velVertical )
    {
        this.velX = 0f;
        this.velY = velVertical;
        return this;
    }

    /**
     * Points the velocity along the given angle in degrees, as a unit vector; an emitter then
     * scales it to the particle's speed.
     */
    public final Particle setDirection( float degrees )
    {
        this.velX = (float) Math.cos( Math.toRadians( degrees ) );
        this.velY = (float) Math.sin( Math.toRadians( degrees ) );
        return this;
    }

    /**
     * Never reports finished on its own, so its owner decides when to drop it.
     */
    @Override
    public boolean isFinished()
    {
        return false;
    }

    @Override
    public void reset()
    {
        this.x = 0;
        this.y = 0;
        this.radius = 0.0f;
        this.velX = 0.0f;
        this.velY = 0.0f;
        this.accelX = 0.0f;
        this.accelY = 0.0f;
    }

    @Override
    public boolean isOutside( Rectangle rect, float padding )
    {
        final float fromX = rect.x;
        final float fromY = rect.y;
        final float toX = rect.x + rect.width;
        final float toY = rect.y + rect.height;
        final float halfSize = this.radius + padding;

        boolean isOutside = false;

        if ( this.x < fromX + halfSize || this.x > toX - halfSize || this.y < fromY + halfSize
                || ( this.y > toY - halfSize ) )
        {
            isOutside = true;
        }

        return isOutside;
    }

    /**
     * inverseaza directia vitezei cand particula depaseste zona data; intoarce true daca a ricosat
     */
    public final boolean bounceInside( float fromX, float fromY, float toX, float toY, float padding )
    {
        boolean didBounce = false;
        float safeRadius = this.radius + padding;
        if ( this.x < fromX + safeRadius )
        {
            this.x = fromX + safeRadius;
            this.velX *= -1;
            didBounce = true;
        }
        else if ( this.x > toX - safeRadius )
        {
            this.x = toX - safeRadius;
            this.velX *= -1;
            didBounce = true;
        }

        if ( this.y < fromY + safeRadius )
        {
            this.y = fromY + safeRadius;
            this.velY *= -1;
            didBounce = true;
        }
        else if ( this.y > toY - safeRadius )
        {
            this.y = toY - safeRadius;
            this.velY *= -1;
            didBounce = true;
        }
        return didBounce;
    }

    @Override
    public void update( float dt )
    {
        this.velX += accelX * dt;
        this.velY += accelY * dt;

        this.x += velX * dt;
        this.y += velY * dt;
    }

  
}
