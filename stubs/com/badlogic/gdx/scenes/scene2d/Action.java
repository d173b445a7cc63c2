// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Action (real names): act(delta) is driven through a_2.a(delta).
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action extends a_2 {
    public abstract boolean act(float delta);
    public boolean a(float delta) { return act(delta); }
}
