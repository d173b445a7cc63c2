// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface LifecycleListener {
    void pause();
    void resume();
    void dispose();
}

