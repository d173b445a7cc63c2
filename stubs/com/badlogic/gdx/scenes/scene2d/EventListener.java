// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.scenes.scene2d;

/** Receives events dispatched through the scene graph. */
public interface EventListener {
    boolean handle(f event);
}

