// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// AddAction: adds d to the target (default: its actor).
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class b extends a_2 {
    public a_2 d;
    private b_2 target;
    /** setTarget */
    public void b(b_2 target) { this.target = target; }
    public boolean a(float delta) { (target != null ? target : c()).a(d); return true; }
}
