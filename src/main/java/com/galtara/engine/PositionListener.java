package com.galtara.engine;

/**
 * Told each new position by a Mover.
 */
public interface PositionListener
{
    /**
     * x and y arrive in separate calls, so a listener sees one updated before the other.
     */
    void setX( float x );

    void setY( float y );
}
