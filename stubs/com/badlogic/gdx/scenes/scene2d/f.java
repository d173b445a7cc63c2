// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.scenes.scene2d;

/** InputEvent (also carries change events). */
public class f {
    public enum Type { touchDown, touchUp, touchDragged, keyDown, keyUp, changed }
    public Type type;
    /** listener actor: the actor the listener being notified is attached to */
    public b_2 b;
    public b_2 target;
    public h stage;
    public float stageX, stageY;
    public int pointer, button, keyCode;
    public boolean handled, stopped;
}
