// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// RemoveActorAction: removes its actor from the parent, once.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;

public class k extends a_2 {
    private boolean removed;
    public boolean a(float delta) {
        if (!removed) { removed = true; c().d(); }
        return true;
    }
    public void v_() { removed = false; }
}
