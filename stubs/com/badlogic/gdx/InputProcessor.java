// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

/** What the host delivers raw input to (the Stage implements it). Screen coordinates: origin top-left, y down. */
public interface InputProcessor {
    boolean keyDown(int keycode);
    boolean keyUp(int keycode);
    boolean touchDown(int screenX, int screenY, int pointer, int button);
    boolean touchUp(int screenX, int screenY, int pointer, int button);
    boolean touchDragged(int screenX, int screenY, int pointer);
}

