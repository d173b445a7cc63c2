/*
 * Moves a point along a straight line at a fixed speed, pushing each new position to an optional
 * listener. reset stores the start, the unit direction and the total length; update advances the
 * travelled distance by speed times dt and seekTo clamps it at the length. Position is always
 * recomputed as start plus direction times travelled, so for (0,0) to (300,400) at speed 500, half
 * a second gives (150,200).
 */
package com.galtara.engine;

/**
 * muta cu viteza constanta de la pozitia A la pozitia B
 */
public final class LinearMover implements Mover
{
    float startX;

    float startY;

    float dirX;

    float dirY;

    float length;

    float speed;

    float travelled;
    private PositionListener listener;

    boolean running;

    /**
     * Builds a zero-length mover with speed 0, which isDone reports as finished straight away.
     */
    public LinearMover()
    {
        this.reset( 0f, 0f, 0f, 0f, 0f );

    }

    public LinearMover( float beginX, float beginY, float finalX, float finalY )
    {
        this.reset( 500, beginX, beginY, finalX, finalY );
    }

    /**
     * A zero length keeps the direction at zero, which avoids dividing by zero and pins the
     * position to the start.
     */
    private void reset( float speed, float beginX, float beginY, float finalX, float finalY )
    {
        this.listener = null;
        this.travelled = 0;
        this.length = (float) Math.sqrt( ( finalX - beginX ) * ( finalX - beginX ) + ( finalY - beginY ) * ( finalY - beginY ) );
        this.speed = speed;
        this.startX = beginX;
        this.startY = beginY;
        if ( this.length > 0.0f )
        {
            this.dirX = ( finalX - beginX ) / this.length;
            this.dirY = ( finalY - beginY ) / this.length;
        }
        else
        {
            this.dirX = 0.0f;
            this.dirY = 0.0f;
        }

        this.running = true;
    }

    private void seekTo( float value )
    {
        this.travelled = value;
        if ( this.travelled >= this.length )
        {
            this.travelled = length;
        }
        if ( listener != null )
        {
            listener.setX( getX() );
            listener.setY( getY() );
        }
    }

    @Override
    public final void finish()
    {
        seekTo( this.length );
    }

    @Override
    public final void update( float dt )
    {
        if ( this.running )
        {
            seekTo( this.travelled + this.speed * dt );
        }
    }

    @Override
    public final void setListener( PositionListener listener )
    {
        this.listener = listener;
    }

    /**
     * Rewinds to the start without notifying the listener; it sees the position only on the next
     * update or finish.
     */
    @Override
    public final void restart()
    {
        this.running = true;
        this.travelled = 0;
    }

    @Override
    public final float getX()
    {
        return this.startX + this.dirX * this.travelled;
    }

    @Override
    public final float getY()
    {
        return this.startY + this.dirY * this.travelled;
    }

    /**
     * The small tolerance lets float rounding still count as arrival.
     */
    @Override
    public final boolean isDone()
    {
        return this.length - this.travelled < 0.000001f;
    }
}
