package com.galtara.engine;

/**
 * Moves a point along a path over time and reports each position to its listener.
 */
public interface Mover
{
    void finish();

    /**
     * Advances along the path by dt and passes the new position to the listener.
     */
    void update( float dt );

    void setListener( PositionListener listener );

    void restart();

    float getX();

    float getY();

    boolean isDone();
}
