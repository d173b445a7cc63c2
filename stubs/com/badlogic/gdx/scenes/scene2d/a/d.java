// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// DelayAction: waits d seconds, then runs its action (if any) with the leftover time.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class d extends a_2 {
    public float d;
    private float time;
    private a_2 action;
    /** setAction */
    public void a(a_2 action) { this.action = action; action.a(c()); }
    public void a(b_2 actor) { super.a(actor); if (action != null) action.a(actor); }
    public boolean a(float delta) {
        if (time < d) {
            time += delta;
            if (time < d) return false;
            delta = time - d;
        }
        return action == null || action.a(delta);
    }
    public void v_() { time = 0; if (action != null) action.v_(); }
}
